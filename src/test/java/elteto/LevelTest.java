/*
 * Drives one run through three score thresholds. Each time it writes the canvas's private score
 * field just below the threshold and paints frames, then checks the level image pixel. Along the
 * way it checks the cars' images and speeds, that levelUp ends, and that coins show in the bonus
 * level.
 */
package elteto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

// the three level windows, reached by setting the score just below each
public class LevelTest {
	private static final int LEVEL_IMAGE = 0x781478;

	@Test
	public void speedBoostThenLevelUpThenBonusLevel() throws Exception {
		Phone.start("240", "320");
		Phone.newRun();
		Phone.frames(42);
		Phone.steerTo(66); // between the left and the middle lane

		Phone.set(Phone.canvas, "score", new Double(600));
		Phone.frames(2);
		// Going from 600 to 611 in two frames adds more than the one point per frame that RunTest
		// measures on a plain road.
		assertEquals(611, Phone.score(), 0);
		assertEquals(LEVEL_IMAGE, Phone.pixel(45, 145));
		Phone.frames(30);
		assertEquals(0xc86400, colour((Image) Phone.get(Phone.car(0), "image")));
		assertEquals(0xc80064, colour((Image) Phone.get(Phone.car(1), "image")));
		for (int i = 0; i < 3; i++) {
			// The expected speed: 320 / 35 is 9, plus 1 gives 10, plus 2 gives 12.
			assertEquals(320 / 35 + 1 + 2, Phone.car(i).getSpeed()); // tick 0, then the boost
		}

		Phone.set(Phone.canvas, "score", new Double(1200));
		Phone.frames(2);
		assertEquals(LEVEL_IMAGE, Phone.pixel(45, 145));
		Phone.frames(29);
		assertTrue(!((Boolean) Phone.get(Phone.canvas, "levelUp")).booleanValue());
		assertEquals(320 / 35 + 1 + 2, Phone.car(2).getSpeed());

		Phone.set(Phone.canvas, "score", new Double(2400));
		Phone.frames(2);
		assertEquals(LEVEL_IMAGE, Phone.pixel(45, 145));
		boolean coins = false;
		// Checks coin visibility after every single frame, so that a coin that shows and goes
		// between checks is not missed.
		for (int i = 0; i < 570; i++) {
			Phone.frames(1);
			coins |= Phone.coin(0).getSprite().isVisible();
		}
		assertTrue(coins);
		Phone.frames(30);
		assertEquals(LEVEL_IMAGE, Phone.pixel(45, 145));
		assertTrue(Phone.car(0).getSprite().isVisible());
	}

	private static int colour(Image image) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, 0, 0, 1, 1);
		return rgb[0] & 0xffffff;
	}
}
