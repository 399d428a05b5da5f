/*
 * Holds the two link addresses and the top and bottom banner images, which load when the class
 * initialises; an image is null if its load failed.
 */
package elteto;

import javax.microedition.lcdui.Image;

public final class Links {
	public static final String TOP_URL = "http://localhost/elteto/top";
	public static final String BOTTOM_URL = "http://localhost/elteto/bottom";
	// bannersInMargins
	public static Image topImage = ImageUtil.load("/res/top.png");
	public static Image bottomImage = ImageUtil.load("/res/bottom.png");
}
