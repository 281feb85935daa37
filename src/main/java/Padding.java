/*
 * Draws the border as width nested rounded outlines, each one pixel further in.
 */
import javax.microedition.lcdui.Graphics;

/**
 * A rounded border line of a colour and width.
 */
public class Padding extends Background
{
	private final int color, width, arcWidth, arcHeight;

	public Padding(int color, int width, int arcWidth, int arcHeight)
	{
		this.color = color;
		this.width = width;
		this.arcWidth = arcWidth;
		this.arcHeight = arcHeight;
	}

	public void paint(Graphics g, int x, int y, int w, int h)
	{
		g.setColor(color);
		// Ring i spans w-1-2i plus one pixel; a width of 2 gives rings w-1 and w-3 wide.
		for (int i = 0; i < width; i++)
			g.drawRoundRect(x + i, y + i, w - 1 - 2 * i, h - 1 - 2 * i, arcWidth, arcHeight);
	}
}
