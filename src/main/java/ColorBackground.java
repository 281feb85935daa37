/*
 * Fills a rectangle with one solid colour, the RGB value of the SolidColor given when constructed.
 */
import javax.microedition.lcdui.Graphics;

/**
 * A plain colour fill.
 */
public class ColorBackground extends ItemPainter
{
	private final SolidColor color;

	public ColorBackground(SolidColor color)
	{
		this.color = color;
	}

	public void paint(Graphics g, int x, int y, int w, int h)
	{
		g.setColor(color.rgb);
		g.fillRect(x, y, w, h);
	}
}
