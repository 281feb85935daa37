import javax.microedition.lcdui.Graphics;

/**
 * A filled rounded rectangle with a grey shadow at its lower right.
 */
public class ShadowBorder extends ItemPainter
{
	private final int color, arcWidth, arcHeight;

	public ShadowBorder(int color, int arcWidth, int arcHeight)
	{
		this.color = color;
		this.arcWidth = arcWidth;
		this.arcHeight = arcHeight;
	}

	public void paint(Graphics g, int x, int y, int w, int h)
	{
		g.setColor(0x808080);
		// The shadow is drawn first, 2 px down and right. The body covers it except for a 2 px
		// strip at the right and bottom; both are w - 2 by h - 2.
		g.fillRoundRect(x + 2, y + 2, w - 2, h - 2, arcWidth, arcHeight);
		g.setColor(color);
		g.fillRoundRect(x, y, w - 2, h - 2, arcWidth, arcHeight);
	}
}
