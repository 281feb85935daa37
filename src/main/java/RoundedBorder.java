/*
 * Fills a rounded rectangle, then draws a Padding line with the same arcs over its edge.
 */
import javax.microedition.lcdui.Graphics;

/**
 * A filled rounded rectangle with a border line.
 */
public class RoundedBorder extends ItemPainter
{
	private final int color, arcWidth, arcHeight;
	private final Padding border;

	public RoundedBorder(int color, int arcWidth, int arcHeight, int borderColor, int borderWidth)
	{
		this.color = color;
		this.arcWidth = arcWidth;
		this.arcHeight = arcHeight;
		this.border = new Padding(borderColor, borderWidth, arcWidth, arcHeight);
	}

	public void paint(Graphics g, int x, int y, int w, int h)
	{
		g.setColor(color);
		// The fill comes first so that the border line stays on top.
		g.fillRoundRect(x, y, w, h, arcWidth, arcHeight);
		border.paint(g, x, y, w, h);
	}
}
