package unnamed;

import javax.microedition.lcdui.Image;

import elteto.DriveCanvas;
import elteto.ImageUtil;

// drawn in the middle after a crash
public class ExitIcon {
	private Image image;

	public ExitIcon(DriveCanvas canvas) {
	}

	public void init() {
		this.image = ImageUtil.load("/res/exiticon.png");
	}

	public Image getImage() {
		return this.image;
	}
}
