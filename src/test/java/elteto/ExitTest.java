/*
 * Starts a run, sends key -7, and checks that the MIDlet is no longer the one the phone runs.
 */
package elteto;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExitTest {
	@Test
	public void theRightSoftKeyEndsTheMidlet() throws Exception {
		Phone.start("240", "320");
		Phone.newRun();
		Phone.frames(42);
		Phone.display.keyPressed(-7);
		assertTrue(Phone.ended());
	}
}
