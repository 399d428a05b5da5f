package elteto;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ImageUtil {
	public static Image exitImage = load("/res/exit.png"); // exitIcon

	public static Image load(String path) {
		try {
			return Image.createImage(path);
		} catch (Exception e) {
			System.out.println("Exception in ImageUtil.load " + e);
			return null;
		}
	}

	// nearestPixel
	public static Image scale(Image image, int width, int height) {
		int w = image.getWidth();
		int h = image.getHeight();
		int[] source = new int[w * h];
		image.getRGB(source, 0, w, 0, 0, w, h);
		int[] target = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				target[y * width + x] = source[(y * h / height) * w + x * w / width];
			}
		}
		return Image.createRGBImage(target, width, height, true);
	}

	// The frames stand in a square grid: MicroEmulator's Sprite finds a frame's pixels for a
	// pixel-level collision only there. Cells past count are left out of the sequence.
	public static Sprite frames(Image image, int count) {
		int side = 1;
		while (side * side < count) {
			side++;
		}
		Sprite sprite = new Sprite(image, image.getWidth() / side, image.getHeight() / side);
		if (count < side * side) {
			int[] sequence = new int[count];
			for (int i = 0; i < count; i++) {
				sequence[i] = i;
			}
			sprite.setFrameSequence(sequence);
		}
		return sprite;
	}
}
