/*
 * Starts the phone at 320 by 240. After 50 frames it checks the background colour in the corner,
 * some white text in the middle, and that the run is not going.
 */
package elteto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OrientationTest {
	@Test
	public void anotherScreenSizeShowsTheNoticeAndStops() throws Exception {
		Phone.start("320", "240");
		Phone.frames(50);
		assertEquals(0x191919, Phone.pixel(5, 5));
		assertTrue(Phone.whiteIn(60, 55, 200, 20) > 0);
		assertTrue(!DriveCanvas.running);
	}
}
