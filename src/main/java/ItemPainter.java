import javax.microedition.lcdui.Graphics;

/**
 * Paints the background of an element.
 */
public abstract class ItemPainter
{
	/**
	 * Paints within the rectangle at x, y of the given width and height.
	 */
	public abstract void paint(Graphics g, int x, int y, int width, int height);
}
