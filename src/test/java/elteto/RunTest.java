/*
 * Plays runs on one 240 by 320 phone that is started once for the class. Each test begins from a
 * new run drawn from a fixed seed. It checks the ready screen, road scrolling and lanes, the
 * steering clamps, coin pickup, the crash and game over, and the stored high score. The test
 * paints every frame itself, so frame counts mark exact points in a run.
 */
package elteto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Coin;
import unnamed.Crash;

// start, drive, steer, coins, crash and game over
public class RunTest {
	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.start("240", "320");
	}

	@Before
	public void newRun() throws Exception {
		Phone.newRun();
	}

	@Test
	public void readyThenTheRunStartsWithTrackOne() throws Exception {
		Phone.frames(1);
		assertEquals(Phone.READY, Phone.pixel(120, 160));
		// After 1 plus 40 frames the run still waits, and the 42nd frame starts it. That is why
		// the other tests paint 42 frames first.
		Phone.frames(40);
		assertTrue(!DriveCanvas.running);
		Phone.frames(1);
		assertTrue(DriveCanvas.running);
		Phone.frames(1);
		assertTrue(Phone.pixel(120, 160) != Phone.READY);
		assertEquals(Player.STARTED, Phone.sound());
		// a tap starts it at once
		Phone.newRun();
		// A tap on the ready screen starts the run without waiting out those frames.
		Phone.tap(120, 160);
		assertTrue(DriveCanvas.running);
	}

	@Test
	public void theRoadScrollsAndTrafficComesDownItsLanes() throws Exception {
		Phone.frames(42);
		Phone.steerTo(66); // between the left and the middle lane
		int road = Phone.pixel(230, 250);
		double score = Phone.score();
		Phone.frames(2);
		// On a plain road each frame adds exactly one point, so two frames add 2.
		assertEquals(score + 2, Phone.score(), 0);
		assertTrue(Phone.pixel(230, 250) != road);
		assertTrue(Phone.whiteIn(100, 50, 40, 20) > 0);
		// the segment of tick 0
		boolean segment = false;
		for (int y = 50; y < 270; y++) {
			// Scans one column for the segment's colour anywhere between y 50 and 270.
			segment |= Phone.pixel(230, y) == 0x6e6e5a;
		}
		assertTrue(segment);
		boolean left = false;
		for (int i = 0; i < 300; i++) {
			Phone.frames(1);
			for (int c = 0; c < 3; c++) {
				Sprite car = Phone.car(c).getSprite();
				if (car.isVisible()) {
					// Every visible car must stand at one of three lane x values and end above the
					// bottom edge. left records whether a car came within 20 pixels of that edge.
					assertTrue(car.getX() == 23 || car.getX() == 111 || car.getX() == 180);
					assertTrue(car.getY() + car.getHeight() < 320);
					left |= car.getY() + car.getHeight() >= 300;
				}
			}
		}
		assertTrue(left);
	}

	@Test
	public void keysAndFingerSteerBetweenTheClamps() throws Exception {
		Phone.frames(42);
		Phone.press(Canvas.KEY_NUM6);
		Phone.frames(30);
		int x = Phone.player().getX();
		// Steps of 4 pixels (240 / 60) over 30 frames would go further than this, so the right
		// clamp holds the car between 180 and 183.
		assertTrue(x >= 180 && x < 184);
		Phone.release(Canvas.KEY_NUM6);
		Phone.display.pointerPressed(20, 160);
		Phone.frames(10);
		// Holding a finger at x 20 for 10 frames moves the car 40 pixels left, 4 per frame, and it
		// stays put once the finger is lifted.
		assertEquals(x - 40, Phone.player().getX(), 1);
		Phone.display.pointerReleased(20, 160);
		Phone.frames(5);
		assertEquals(x - 40, Phone.player().getX(), 1);
		Phone.press(Canvas.KEY_NUM4);
		Phone.frames(40);
		x = Phone.player().getX();
		// After 40 frames of steering left, the car rests at the left clamp, between 13 and 16.
		assertTrue(x > 12 && x <= 16);
		// a key let go during a pause stops it too
		Phone.release(Canvas.KEY_NUM4);
		Phone.press(Canvas.KEY_NUM6);
		Phone.frames(5);
		// Key 6 is let go while the run is paused, so after resuming, x must hold over 5 frames.
		Phone.press(-6);
		Phone.release(Canvas.KEY_NUM6);
		Phone.press(-6);
		x = Phone.player().getX();
		Phone.frames(5);
		assertEquals(x, Phone.player().getX());
	}

	@Test
	public void aCoinTouchedCountsAndLiftsAway() throws Exception {
		Phone.frames(42);
		Phone.steerTo(66);
		Coin coin = Phone.coin(0);
		for (int i = 0; i < 200 && !coin.getSprite().isVisible(); i++) {
			Phone.frames(1);
		}
		Phone.steerTo(coin.getSprite().getX() - 10);
		int coinsCollected = ((Integer) Phone.get(Phone.canvas, "coinsCollected")).intValue();
		double score = Phone.score();
		// score keeps the value from before the pickup frame, so the check below measures that
		// frame's gain alone.
		for (int i = 0; i < 100 && Phone.get(Phone.canvas, "coinsCollected").equals(new Integer(coinsCollected)); i++) {
			score = Phone.score();
			Phone.frames(1);
		}
		assertEquals(coinsCollected + 1, ((Integer) Phone.get(Phone.canvas, "coinsCollected")).intValue());
		// The pickup frame adds 1 for driving plus 3 for the coin.
		assertEquals(score + 1 + 3, Phone.score(), 0);
		// 12 frames after the pickup the coin is hidden.
		Phone.frames(12);
		assertTrue(!coin.getSprite().isVisible());
	}

	@Test
	public void aCrashSwaysTheRoadThenTheGameIsOver() throws Exception {
		Phone.frames(42);
		Sprite crash = ((Crash) Phone.get(Phone.canvas, "crash")).getSprite();
		for (int i = 0; i < 2000 && !crash.isVisible(); i++) {
			Phone.frames(1);
		}
		Phone.frames(2);
		// Two frames after the crash marker shows, the pixel near the left edge at 3,160 is white.
		assertEquals(0xffffff, Phone.pixel(3, 160));
		Phone.frames(11);
		// 13 frames after the marker, the screen centre shows a fixed colour and the run has
		// stopped. 60 more frames bring the game-over screen.
		assertEquals(0x5a0000, Phone.pixel(120, 160));
		assertTrue(!DriveCanvas.running);
		Phone.frames(60);
		assertEquals(0xebebd2, Phone.pixel(20, 160));
	}

	@Test
	public void theHighScoreIsKeptInTheRecordStore() throws Exception {
		// With an empty stored value, the record holds the current score as text after 50 frames.
		Storage.write("highscore", "");
		Phone.frames(50);
		assertEquals("" + Phone.score(), Storage.read("highscore"));
		// one that an earlier start left stands until the score passes it
		Storage.write("highscore", "75.0");
		// A stored 75.0 stays unchanged while the score is below it, and is replaced by the score
		// once the score passes it.
		Phone.frames(10);
		assertEquals("75.0", Storage.read("highscore"));
		Phone.frames(70);
		assertEquals("" + Phone.score(), Storage.read("highscore"));
	}
}
