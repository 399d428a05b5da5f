/*
 * The player's car sprite, cut into seven frames. load picks the car or blur image, and reset cuts
 * the loaded image. place sets the sprite's position and move steers it sideways.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import elteto.DriveCanvas;
import elteto.ImageUtil;

public class Player {
	private static int FRAMES = 7; // playerFrame 0 to 6
	private DriveCanvas canvas;
	private Image image;
	private Sprite sprite;

	public Player(DriveCanvas canvas) {
		this.canvas = canvas;
	}

	// 1 car, 2 blur
	public void load(int kind) {
		if (kind == 1) {
			this.image = ImageUtil.load("/res/player/car.png");
		} else {
			this.image = ImageUtil.load("/res/player/blur.png");
		}
	}

	public void reset() {
		this.sprite = ImageUtil.frames(this.image, FRAMES);
	}

	public void place(int x, int y) {
		this.sprite.setPosition(x, y);
	}

	// +1 right, -1 left
	public void move(int dir) {
		// Each step is a sixtieth of the screen width: on a 240-pixel screen, move(1) shifts 4
		// pixels right and move(-1) shifts 4 pixels left.
		this.sprite.move(dir * this.canvas.screenWidth / 60, 0);
	}

	public int getX() {
		return this.sprite.getX();
	}

	public void draw(Graphics g) {
		this.sprite.paint(g);
	}

	public Sprite getSprite() {
		return this.sprite;
	}
}
