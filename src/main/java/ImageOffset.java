/*
 * Pairs an LCDUI image with an integer offset in two public mutable fields.
 */
import javax.microedition.lcdui.Image;

final class ImageOffset {
	public Image image;
	public int offset;

	public ImageOffset(Image img, int offset) {
		this.image = img;
		this.offset = offset;
	}
}
