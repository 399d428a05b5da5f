/*
 * A timer task that asks the canvas for one repaint per run.
 */
package elteto;

import java.util.TimerTask;

public final class RefreshTask extends TimerTask {
	private DriveCanvas canvas;

	RefreshTask(DriveCanvas canvas) {
		this.canvas = canvas;
	}

	// nextFrame
	public void run() {
		this.canvas.repaint();
	}
}
