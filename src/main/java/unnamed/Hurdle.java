package unnamed;

import elteto.DriveCanvas;
import elteto.ImageUtil;

// an obstacle: it comes down the road like a car, in one frame
public class Hurdle extends Car {
	public Hurdle(DriveCanvas canvas) {
		super(canvas, 1);
	}

	// 1-2
	public void setType(int type) {
		this.image = ImageUtil.load("/res/hurdle/hurdle" + type + ".png");
	}
}
