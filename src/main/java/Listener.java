import javax.microedition.lcdui.Font;

/**
 * A style: margins, paddings, layout, font and colour, background and border, and further values
 * by key. Key 1 holds the style used while the element has focus.
 */
public class Listener
{
	/**
	 * A value that many styles share.
	 */
	public static Object sharedValue = new Object();

	//registry name
	public String name;

	public final int marginLeft, marginRight, marginTop, marginBottom;
	public final int paddingLeft, paddingRight, paddingTop, paddingBottom, paddingVertical, paddingHorizontal;

	//lcdui Item.LAYOUT_* bits
	public final int layout;
	public final int fontColor;
	public final SolidColor color;
	public final Font font;
	public final ItemPainter background;
	public final Background border;
	private final short[] keys;
	private final Object[] values;

	//focused style, once looked up
	private Listener focused;
	/**
	 * This separates not looked up from looked up and null, so a style without key 1 scans its
	 * keys only once.
	 */
	private boolean resolved;

	public Listener(int marginLeft, int marginRight, int marginTop, int marginBottom, int paddingLeft,
			int paddingRight, int paddingTop, int paddingBottom, int paddingVertical, int paddingHorizontal,
			int layout, int fontColor, Font font, ItemPainter background, Background border, short[] keys,
			Object[] values)
	{
		// No colour object is passed, so rgb falls back to fontColor.
		this(marginLeft, marginRight, marginTop, marginBottom, paddingLeft, paddingRight, paddingTop,
				paddingBottom, paddingVertical, paddingHorizontal, layout, fontColor, null, font, background,
				border, keys, values);
	}

	public Listener(int marginLeft, int marginRight, int marginTop, int marginBottom, int paddingLeft,
			int paddingRight, int paddingTop, int paddingBottom, int paddingVertical, int paddingHorizontal,
			int layout, int fontColor, SolidColor color, Font font, ItemPainter background, Background border,
			short[] keys, Object[] values)
	{
		this.marginLeft = marginLeft;
		this.marginRight = marginRight;
		this.marginTop = marginTop;
		this.marginBottom = marginBottom;
		this.paddingLeft = paddingLeft;
		this.paddingRight = paddingRight;
		this.paddingTop = paddingTop;
		this.paddingBottom = paddingBottom;
		this.paddingVertical = paddingVertical;
		this.paddingHorizontal = paddingHorizontal;
		this.layout = layout;
		this.fontColor = fontColor;
		this.color = color;
		this.font = font;
		this.background = background;
		this.border = border;
		this.keys = keys;
		this.values = values;
	}

	/**
	 * @return the style under key 1, or null
	 */
	public Listener focusedStyle()
	{
		if (!resolved)
		{
			// keys and values are parallel arrays. A null keys means no further values, and the
			// last entry with key 1 wins.
			for (int i = 0; keys != null && i < keys.length; i++)
			{
				if (keys[i] == 1)
					focused = (Listener) values[i];
			}
			resolved = true;
		}
		return focused;
	}

	/**
	 * @return the font colour as RGB
	 */
	public int rgb()
	{
		// A colour object takes precedence over fontColor; with the first constructor color is
		// null and fontColor is used.
		return color != null ? color.rgb : fontColor;
	}

	/**
	 * Drops what was looked up; safe to call again.
	 */
	public void reset()
	{
		// The next focusedStyle call scans the keys again.
		focused = null;
		resolved = false;
	}
}
