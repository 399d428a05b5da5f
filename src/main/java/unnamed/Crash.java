/*
 * Builds a single-frame marker sprite. init loads the image, and loadImages builds a hidden sprite
 * from it. The two must run in that order before setActive or setPosition is called.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import elteto.DriveCanvas;
import elteto.ImageUtil;

// the marker placed on what the player hit
public class Crash {
	private Image image;
	private Sprite sprite;

	public Crash(DriveCanvas canvas) {
	}

	public void init() {
		this.image = ImageUtil.load("/res/crash/crash.png");
	}

	public void loadImages() {
		this.sprite = new Sprite(this.image);
		this.sprite.setVisible(false);
	}

	public void setActive(boolean active) {
		this.sprite.setVisible(active);
	}

	public void setPosition(int x, int y) {
		this.sprite.setPosition(x, y);
	}

	public Sprite getSprite() {
		return this.sprite;
	}
}
