/*
 * A fixed layout size of 240 by 320 pixels.
 */
package elteto;

public final class ScreenSize {
	// layoutSize
	public static final int WIDTH = 240;
	public static final int HEIGHT = 320;
}
