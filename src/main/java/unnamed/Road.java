/*
 * A scrolling road: one tile repeated down the screen and up to four segment images that come down
 * with it. scroll moves the tile offset and every live segment by a thirty-second of the screen
 * height. spawnSegment starts a free segment above the top, move shifts the whole drawing, and
 * draw paints the tiles first, then the segments.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import elteto.DriveCanvas;
import elteto.ImageUtil;

public class Road {
	private DriveCanvas canvas;
	private Image tile; // repeats down the screen
	private Image segment;
	/**
	 * A slot at or past screenHeight is free. scroll stops moving a slot once it gets there, even
	 * if it went past.
	 */
	private int[] segmentY = new int[4]; // screenHeight when gone
	private int offset; // scrolled within the tile
	private int x; // drawShift
	private int y;

	public Road(DriveCanvas canvas) {
		this.canvas = canvas;
	}

	public void loadImages() {
		this.tile = ImageUtil.load("/res/road/road.png");
		this.segment = ImageUtil.load("/res/road/segment.png");
	}

	public void reset() {
		this.offset = 0;
		this.x = 0;
		this.y = 0;
	}

	// noSegments
	public void init() {
		for (int i = 0; i < this.segmentY.length; i++) {
			this.segmentY[i] = this.canvas.screenHeight;
		}
	}

	public void scroll() {
		// On a 320-pixel screen this is 10 pixels per call. The modulo keeps offset below one tile
		// height.
		int speed = this.canvas.screenHeight / 32;
		this.offset = (this.offset + speed) % this.tile.getHeight();
		for (int i = 0; i < this.segmentY.length; i++) {
			if (this.segmentY[i] < this.canvas.screenHeight) {
				this.segmentY[i] += speed;
			}
		}
	}

	// fromTheTop
	public void spawnSegment() {
		for (int i = 0; i < this.segmentY.length; i++) {
			if (this.segmentY[i] >= this.canvas.screenHeight) {
				// A segment starts its full height above the screen, so it slides in rather than
				// appearing. When every slot is in use, the call does nothing.
				this.segmentY[i] = -this.segment.getHeight();
				return;
			}
		}
	}

	public void move(int dx, int dy) {
		this.x += dx;
		this.y += dy;
	}

	public int getOffset() {
		return this.offset;
	}

	public void draw(Graphics g) {
		int h = this.tile.getHeight();
		int top = (this.offset + this.y) % h;
		// Moving a positive top up by one tile height starts the first tile at or above 0, so no
		// gap shows at the top. For example, h 64 and offset plus y of 10 give top -54.
		if (top > 0) {
			top -= h;
		}
		for (int ty = top; ty < this.canvas.screenHeight; ty += h) {
			g.drawImage(this.tile, this.x, ty, Graphics.TOP | Graphics.LEFT);
		}
		for (int i = 0; i < this.segmentY.length; i++) {
			if (this.segmentY[i] < this.canvas.screenHeight) {
				g.drawImage(this.segment, this.x, this.segmentY[i] + this.y, Graphics.TOP | Graphics.LEFT);
			}
		}
	}
}
