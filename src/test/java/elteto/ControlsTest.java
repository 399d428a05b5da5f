/*
 * Tests pausing, muting and the banner links on a 240 by 320 phone that the class starts once.
 * Each test begins a new run and paints 42 frames first. A listener collects the text of every
 * message MicroEmulator shows, and request reads those messages to check which URL a link opened.
 */
package elteto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

// pause, sound and links
public class ControlsTest {
	private static Vector messages = new Vector();

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.start("240", "320");
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable throwable) {
				messages.addElement(text);
			}
		});
	}

	@Before
	public void newRun() throws Exception {
		Phone.newRun();
		// The 42nd frame is the one that starts the run, as RunTest shows.
		Phone.frames(42);
	}

	@Test
	public void pauseStopsTheRunAndTheSoundUntilResumed() throws Exception {
		Phone.press(-6);
		assertEquals(0x005aa0, Phone.pixel(45, 135));
		assertEquals(0xe67800, Phone.pixel(5, 295));
		assertTrue(Phone.sound() != Player.STARTED);
		// The score is a double, so an equality check with delta 0 shows that no frame raised it
		// while the run was paused.
		double score = Phone.score();
		Phone.frames(5);
		assertEquals(score, Phone.score(), 0);
		Phone.press(-6);
		assertEquals(Player.STARTED, Phone.sound());
		Phone.frames(5);
		assertTrue(Phone.score() > score);
		// select resumes too, and a tap on the icon does both
		Phone.press(-6);
		Phone.press(-5);
		assertTrue(DriveCanvas.running);
		// The tap lands on the icon near the bottom-left corner, and two taps pause and then
		// resume.
		Phone.tap(10, 300);
		assertTrue(!DriveCanvas.running);
		Phone.tap(10, 300);
		assertTrue(DriveCanvas.running);
	}

	@Test
	public void starOrTheIconMutesAndUnmutes() throws Exception {
		assertEquals(0x28aa28, Phone.pixel(215, 60));
		Phone.press(Canvas.KEY_STAR);
		assertEquals(0xaa2828, Phone.pixel(215, 60));
		assertTrue(Phone.sound() != Player.STARTED);
		Phone.press(Canvas.KEY_STAR);
		assertEquals(Player.STARTED, Phone.sound());
		Phone.tap(220, 60);
		assertEquals(0xaa2828, Phone.pixel(215, 60));
	}

	@Test
	public void linksAreChosenWithUpAndDownAndOpened() throws Exception {
		Phone.press(-1);
		// This pixel check confirms that the top link is the one chosen. Select then opens it and
		// stops the run.
		assertEquals(0x00ff00, Phone.pixel(120, 50));
		Phone.press(-5);
		assertTrue(!DriveCanvas.running);
		request(Links.TOP_URL);
		// After two presses of -2, the choice rests on the bottom link.
		Phone.press(-2);
		Phone.press(-2);
		assertEquals(0x00ff00, Phone.pixel(120, 268));
		Phone.press(-5);
		request(Links.BOTTOM_URL);
		Phone.tap(120, 20);
		request(Links.TOP_URL);
		Phone.tap(120, 300);
		request(Links.BOTTOM_URL);
	}

	// MicroEmulator shows the URL in a message
	private static void request(String url) throws Exception {
		// Waits up to about 2 seconds (100 waits of 20 ms), then takes the oldest message, so each
		// check uses up exactly one.
		for (int i = 0; i < 100 && messages.isEmpty(); i++) {
			Thread.sleep(20);
		}
		assertTrue(messages.remove(0).toString().endsWith(url));
	}
}
