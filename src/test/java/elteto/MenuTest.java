package elteto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

// a run that goes on after the phone paused the MIDlet ends in the menu
public class MenuTest {
	@Test
	public void afterAPauseTheCrashLeadsToTheMenu() throws Exception {
		Phone.start("240", "320");
		MIDletAccess phone = MIDletBridge.getMIDletAccess(Phone.midlet);
		Phone.newRun();
		Phone.frames(42);
		phone.pauseApp();
		phone.startApp();
		Phone.sync();
		assertTrue(Display.getDisplay(Phone.midlet).getCurrent() == Phone.canvas);
		crashIntoTheMenu();
		assertEquals(0x191919, Phone.pixel(5, 5));
		// a tap on PLAY starts a new run
		Phone.tap(120, 155);
		assertEquals(DriveCanvas.STATE_GAME, DriveCanvas.state);
		assertEquals(Phone.READY, Phone.pixel(120, 160));
		// without a pause the crash ends on the game-over screen
		Phone.frames(42);
		crash();
		Phone.frames(70);
		assertEquals(DriveCanvas.STATE_GAME, DriveCanvas.state);
		// down and select take EXIT
		Phone.newRun();
		Phone.frames(42);
		phone.pauseApp();
		crashIntoTheMenu();
		Phone.press(-2);
		Phone.press(-1);
		Phone.press(-2);
		Phone.display.keyPressed(-5);
		assertTrue(Phone.ended());
	}

	private static void crash() throws Exception {
		for (int i = 0; i < 2000 && !((Boolean) Phone.get(Phone.canvas, "isCollision")).booleanValue(); i++) {
			Phone.frames(1);
		}
	}

	private static void crashIntoTheMenu() throws Exception {
		crash();
		for (int i = 0; i < 70 && DriveCanvas.state != DriveCanvas.STATE_MENU; i++) {
			Phone.frames(1);
		}
		assertEquals(DriveCanvas.STATE_MENU, DriveCanvas.state);
		Phone.frames(1);
	}
}
