/*
 * A spinning coin sprite of four frames. reset loads the image and init builds a hidden sprite
 * from it, so init must follow reset. spawn and move then place the coin, and update turns it to
 * the next frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import elteto.DriveCanvas;
import elteto.ImageUtil;

public class Coin {
	private static int FRAMES = 4; // spin
	private Image image;
	private Sprite sprite;

	public Coin(DriveCanvas canvas) {
	}

	public void reset() {
		this.image = ImageUtil.load("/res/coin/coin.png");
	}

	public void init() {
		// frames reads the loaded image's size, so it needs the image that reset loaded.
		this.sprite = ImageUtil.frames(this.image, FRAMES);
		this.sprite.setVisible(false);
	}

	public void setActive(boolean active) {
		this.sprite.setVisible(active);
	}

	public void spawn(int x, int y) {
		this.sprite.setPosition(x, y);
	}

	public void move(int dx, int dy) {
		this.sprite.move(dx, dy);
	}

	// nextFrame
	public void update() {
		this.sprite.nextFrame();
	}

	public void draw(Graphics g) {
		this.sprite.paint(g);
	}

	public Sprite getSprite() {
		return this.sprite;
	}
}
