/*
 * Paints a linear gradient one line at a time, blending the red, green and blue bytes separately.
 */
import javax.microedition.lcdui.Graphics;

/**
 * A gradient from one colour to another: direction 0 top to bottom, else left to right.
 */
public class GradientPaint extends ItemPainter
{
	private final SolidColor from, to;
	private final int direction;

	public GradientPaint(SolidColor from, SolidColor to, int direction)
	{
		this.from = from;
		this.to = to;
		this.direction = direction;
	}

	public void paint(Graphics g, int x, int y, int w, int h)
	{
		int n = direction == 0 ? h : w;
		for (int i = 0; i < n; i++)
		{
			int rgb = 0;
			for (int shift = 0; shift < 24; shift += 8)
			{
				int a = (from.rgb >> shift) & 0xFF;
				int b = (to.rgb >> shift) & 0xFF;
				rgb |= (a + (b - a) * i / n) << shift;
			}
			g.setColor(rgb);
			if (direction == 0)
				g.drawLine(x, y + i, x + w - 1, y + i);
			else
				g.drawLine(x + i, y, x + i, y + h - 1);
		}
	}
}
