/*
 * Draws a two-item menu and handles input for it. layout must run before draw or a tap, since it
 * sets the sizes both use. Keys or a tap move the selection, and choose acts on it: the first item
 * clears the pending action, sets the shared game state and resets the canvas's game, and the
 * other ends the MIDlet.
 */
package elteto;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MenuScreen {
	public static String pendingAction; // set when the phone took the screen
	private static String[] items = new String[] { "PLAY", "EXIT" };
	private ElteToMidlet midlet;
	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
	private int selected;
	private int width;
	private int height;
	private int top; // first item
	private int itemHeight;

	public MenuScreen(ElteToMidlet midlet) {
		this.midlet = midlet;
	}

	public void layout(int w, int h) {
		this.width = w;
		this.height = h;
		this.itemHeight = this.font.getHeight() * 2;
		// The first item starts one item height above the centre. With h 320 and a font 20 high,
		// itemHeight is 40, so the items start at y 120 and 160.
		this.top = h / 2 - this.itemHeight;
	}

	public void draw(Graphics g) {
		g.setColor(25, 25, 25);
		g.fillRect(0, 0, this.width, this.height);
		g.setFont(this.font);
		for (int i = 0; i < items.length; i++) {
			// selectedItem
			if (i == this.selected) {
				g.setColor(0, 255, 0);
			} else {
				g.setColor(255, 255, 255);
			}
			g.drawString(items[i], this.width / 2, this.top + i * this.itemHeight, Graphics.HCENTER | Graphics.TOP);
		}
	}

	public void keyPressed(int keyCode) {
		// Key -1 moves the choice toward the first item and -2 toward the last, and each stops at
		// the end.
		if (keyCode == -1 && this.selected > 0) {
			this.selected--;
		} else if (keyCode == -2 && this.selected < items.length - 1) {
			this.selected++;
		} else if (keyCode == -5) {
			choose();
		}
	}

	public void pointerReleased(int x, int y) {
		// Integer division picks the row. With top 120 and itemHeight 40, y 155 gives item 0 and y
		// 165 gives item 1. The y >= top test is needed because a tap up to 39 pixels above top
		// also divides to 0.
		int item = (y - this.top) / this.itemHeight;
		if (y >= this.top && item < items.length) {
			this.selected = item;
			choose();
		}
	}

	private void choose() {
		if (this.selected == 0) {
			// play
			pendingAction = null;
			DriveCanvas.state = DriveCanvas.STATE_GAME;
			this.midlet.canvas.resetGame();
		} else {
			this.midlet.exit();
		}
	}
}
