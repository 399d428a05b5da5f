/*
 * Starts the game. The first startApp builds the canvas and resets the game, and every startApp
 * shows that canvas. pauseApp leaves "menu" as the pending action, and exit ends the MIDlet.
 */
package elteto;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class ElteToMidlet extends MIDlet {
	/**
	 * Package-visible so that MenuScreen can reset the game through the MIDlet.
	 */
	DriveCanvas canvas; // for MenuScreen

	protected void startApp() {
		// firstStart
		if (this.canvas == null) {
			this.canvas = new DriveCanvas(this);
			this.canvas.resetGame();
		}
		Display.getDisplay(this).setCurrent(this.canvas);
	}

	protected void pauseApp() {
		// phoneTookScreen
		MenuScreen.pendingAction = "menu";
	}

	protected void destroyApp(boolean unconditional) {
	}

	public void exit() {
		destroyApp(true);
		notifyDestroyed();
	}
}
