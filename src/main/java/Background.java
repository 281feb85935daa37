import javax.microedition.lcdui.Graphics;

/**
 * Paints the border around an element.
 */
public abstract class Background
{
	/**
	 * Draws within the rectangle whose top left corner is x, y.
	 */
	public abstract void paint(Graphics g, int x, int y, int width, int height);
}
