/*
 * A sprite that comes down the screen. setType loads the image, and reset must follow it to cut
 * that image into count frames and hide the sprite. After that, setX places it at the top,
 * setActive shows it, and each update moves it down by its speed.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import elteto.DriveCanvas;
import elteto.ImageUtil;

public class Car {
	private int count; // frames in the image
	protected Image image;
	private Sprite sprite;
	private int speed;

	public Car(DriveCanvas canvas, int count) {
		this.count = count;
	}

	// 1-3 traffic, 4-5 speedBoost
	public void setType(int type) {
		this.image = ImageUtil.load("/res/car/car" + type + ".png");
	}

	public void reset() {
		// The sprite is rebuilt from whatever image the last setType loaded.
		this.sprite = ImageUtil.frames(this.image, this.count);
		this.sprite.setVisible(false);
	}

	public void setActive(boolean active) {
		this.sprite.setVisible(active);
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public int getSpeed() {
		return this.speed;
	}

	public void speedUp() {
		this.speed++;
	}

	// comeDown
	public void update() {
		// A speed of 3 moves the sprite 3 pixels down per call, and speedUp adds one pixel per
		// call from then on.
		this.sprite.move(0, this.speed);
	}

	// topOfRoad
	public void setX(int x) {
		this.sprite.setPosition(x, 0);
	}

	public void animate() {
		this.sprite.nextFrame();
	}

	public void draw(Graphics g) {
		this.sprite.paint(g);
	}

	public Sprite getSprite() {
		return this.sprite;
	}
}
