package elteto;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEMutableImage;

import unnamed.Car;
import unnamed.Coin;

// ElteToMidlet started in MicroEmulator's headless mode and played as a player does. The test paints
// the frames itself, one at a time, so that a run goes the same way every time.
final class Phone {
	static final int READY = 0x008c3c;
	static ElteToMidlet midlet;
	static DriveCanvas canvas;
	static DisplayAccess display;

	static void start(String width, String height) throws Exception {
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "--resizableDevice", width, height,
				"elteto.ElteToMidlet" });
		for (int i = 0; i < 200 && (midlet == null || midlet.canvas == null
				|| Display.getDisplay(midlet).getCurrent() != midlet.canvas); i++) {
			Thread.sleep(50);
			midlet = (ElteToMidlet) MIDletBridge.getCurrentMIDlet();
		}
		canvas = midlet.canvas;
		display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		sync();
		// the canvas's own timer paints the frames; from here on the test does
		boolean advances = ((Boolean) get(canvas, "sameMode")).booleanValue();
		for (int i = 0; i < 100 && advances && ((Integer) get(canvas, "tick")).intValue() < 2; i++) {
			Thread.sleep(50);
		}
		if (advances && ((Integer) get(canvas, "tick")).intValue() < 2) {
			throw new AssertionError("no frame painted by the timer");
		}
		((Timer) get(canvas, "timer")).cancel();
		sync();
	}

	// a new run, its traffic drawn from a fixed seed
	static void newRun() throws Exception {
		canvas.resetGame();
		// a player's crash always runs its 12 frames out; one cut short by the test leaves its count
		set(canvas, "crashFrameCount", new Integer(0));
		set(canvas, "random", new Random(2));
	}

	static double score() throws Exception {
		return ((Double) get(canvas, "score")).doubleValue();
	}

	// the state of track 1's player
	static int sound() throws Exception {
		return ((Player) get(get(canvas, "sound"), "player")).getState();
	}

	static Car car(int i) throws Exception {
		return ((Car[]) get(canvas, "car"))[i];
	}

	static Coin coin(int i) throws Exception {
		return ((Coin[]) get(canvas, "coin"))[i];
	}

	static unnamed.Player player() throws Exception {
		return (unnamed.Player) get(canvas, "player");
	}

	// holds 4 or 6 until the car stands at x
	static void steerTo(int x) throws Exception {
		int key = player().getX() < x ? Canvas.KEY_NUM6 : Canvas.KEY_NUM4;
		press(key);
		for (int i = 0; i < 100 && Math.abs(player().getX() - x) > 2; i++) {
			frames(1);
		}
		release(key);
	}

	static int whiteIn(int x, int y, int w, int h) {
		int count = 0;
		for (int i = x; i < x + w; i++) {
			for (int j = y; j < y + h; j++) {
				if (pixel(i, j) == 0xffffff) {
					count++;
				}
			}
		}
		return count;
	}

	static void frames(int n) {
		for (int i = 0; i < n; i++) {
			canvas.repaint();
			canvas.serviceRepaints();
		}
	}

	// waits until every event posted so far has run
	static void sync() throws Exception {
		final Object done = new Object();
		synchronized (done) {
			Display.getDisplay(midlet).callSerially(new Runnable() {
				public void run() {
					synchronized (done) {
						done.notify();
					}
				}
			});
			done.wait(5000);
		}
		canvas.serviceRepaints();
	}

	// the MIDlet is no longer the one the phone runs
	static boolean ended() throws Exception {
		for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
			Thread.sleep(20);
		}
		return MIDletBridge.getCurrentMIDlet() != midlet;
	}

	static void press(int key) throws Exception {
		display.keyPressed(key);
		sync();
	}

	static void release(int key) throws Exception {
		display.keyReleased(key);
		sync();
	}

	static void tap(int x, int y) throws Exception {
		display.pointerPressed(x, y);
		display.pointerReleased(x, y);
		sync();
	}

	// the colour on the phone's screen
	static int pixel(int x, int y) {
		J2SEMutableImage screen = (J2SEMutableImage) DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage();
		return ((BufferedImage) screen.getImage()).getRGB(x, y) & 0xffffff;
	}

	static Object get(Object target, String name) throws Exception {
		return field(target, name).get(target);
	}

	static void set(Object target, String name, Object value) throws Exception {
		field(target, name).set(target, value);
	}

	private static Field field(Object target, String name) throws Exception {
		for (Class type = target.getClass();; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				if (type.getSuperclass() == null) {
					throw e;
				}
			}
		}
	}
}
