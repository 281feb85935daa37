import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;

/**
 * What a view shows: text in a style, with its background, border, font, colour and paddings.
 */
public abstract class Element
{
	//the view showing this element
	public CanvasView owner;

	public Element parent;

	//name in the style registry
	public String tag;

	public boolean fullWidth;

	//focus the first element when shown
	public boolean autoFocus;

	protected Listener listener;

	protected String text;

	protected Image image;

	//top and height of the last layout, in the view's content
	int top, height;

	public void setListener(Listener listener)
	{
		this.listener = listener;
	}

	/**
	 * @return a tag for an element that has none: its class name in lower case
	 */
	public String computeTag()
	{
		return getClass().getName().toLowerCase();
	}

	/**
	 * @return the text shown
	 */
	protected String displayText()
	{
		return text;
	}

	/**
	 * @return false when the text stays on one line
	 */
	protected boolean wraps()
	{
		return true;
	}

	/**
	 * Acts on the fire key while focused.
	 */
	protected void fire()
	{
	}

	/**
	 * Adds the elements that can take the focus, in order.
	 */
	void collect(Vector focusable)
	{
		focusable.addElement(this);
	}

	/**
	 * @return whether e is this element or inside it
	 */
	boolean holds(Element e)
	{
		// Walks the parent links up, so a container holding the focus is styled as focused too.
		for (; e != null; e = e.parent)
		{
			if (e == this)
				return true;
		}
		return false;
	}

	/**
	 * The own listener, else the style resolved from the registry; the focused style (key 1)
	 * while it holds the focus.
	 */
	Listener style(boolean focused)
	{
		// The tag is fixed at the first styling; a ListItem gets "listitem".
		if (tag == null)
			tag = computeTag();
		Listener s = listener != null ? listener : Constants.resolveStyle(this);
		// Without a focused style the normal one is used.
		Listener f = focused ? s.focusedStyle() : null;
		return f != null ? f : s;
	}

	/**
	 * Paints what is inside, below the text; returns its height.
	 */
	int paintChildren(Graphics g, int x, int y, int w, Element focus)
	{
		return 0;
	}

	/**
	 * Lays the element out at x, y in width w and paints it unless g is null.
	 *
	 * @return the height taken, margins included
	 */
	int paint(Graphics g, int x, int y, int w, Element focus)
	{
		Listener s = style(holds(focus));
		Font font = s.font;
		x += s.marginLeft;
		y += s.marginTop;
		w -= s.marginLeft + s.marginRight;
		int pads = s.paddingLeft + s.paddingRight;
		int imageWidth = image == null ? 0 : image.getWidth() + s.paddingHorizontal;
		// Text that does not wrap gets unlimited width and stays on one line.
		Vector lines = wrap(displayText(), font, wraps() ? w - pads - imageWidth : Integer.MAX_VALUE);
		int textWidth = 0;
		for (int i = 0; i < lines.size(); i++)
			textWidth = Math.max(textWidth, font.stringWidth((String) lines.elementAt(i)));
		// The text area is at least as high as the image.
		int textHeight = Math.max(lines.size() * font.getHeight(), image == null ? 0 : image.getHeight());

		int bw = w;
		// Only expanding, full-width or container elements take the whole width; width 200, text
		// 80 and paddings 4 and 4 give a box of 88.
		if ((s.layout & Item.LAYOUT_EXPAND) == 0 && !fullWidth && !(this instanceof Container))
			bw = Math.min(w, textWidth + imageWidth + pads);
		int align = s.layout & Item.LAYOUT_CENTER;
		// LAYOUT_CENTER is LAYOUT_LEFT | LAYOUT_RIGHT, so the mask yields left, right, center or
		// none; centred, the 88 box above starts at 56.
		int bx = x + (align == Item.LAYOUT_CENTER ? (w - bw) / 2 : align == Item.LAYOUT_RIGHT ? w - bw : 0);
		int tx = bx + s.paddingLeft;
		int ty = y + s.paddingTop;
		// Children are measured without painting first, because background and border need the
		// full height before anything is drawn.
		int h = s.paddingTop + textHeight + paintChildren(null, tx, ty + textHeight, bw - pads, focus) + s.paddingBottom;
		// top and height leave out the margins; CanvasView scrolls by them.
		top = y;
		height = h;
		if (g != null)
		{
			if (s.background != null)
				s.background.paint(g, bx, y, bw, h);
			if (s.border != null)
				s.border.paint(g, bx, y, bw, h);
			if (image != null)
				g.drawImage(image, tx, ty, Graphics.TOP | Graphics.LEFT);
			g.setFont(font);
			g.setColor(s.rgb());
			for (int i = 0; i < lines.size(); i++)
			{
				String line = (String) lines.elementAt(i);
				// Clamped at 0 when a line is wider than the box.
				int free = Math.max(0, bw - pads - imageWidth - font.stringWidth(line));
				int lx = tx + imageWidth + (align == Item.LAYOUT_CENTER ? free / 2 : align == Item.LAYOUT_RIGHT ? free : 0);
				g.drawString(line, lx, ty + i * font.getHeight(), Graphics.TOP | Graphics.LEFT);
			}
			paintChildren(g, tx, ty + textHeight, bw - pads, focus);
		}
		// Margins are included, so the container stacks the next element after them.
		return s.marginTop + h + s.marginBottom;
	}

	/**
	 * Breaks a text into lines at its line breaks and between words to fit the width.
	 */
	static Vector wrap(String text, Font font, int width)
	{
		Vector lines = new Vector();
		// Null or empty text gives no lines and so no text height.
		if (text == null || text.length() == 0)
			return lines;
		int start = 0;
		while (start < text.length())
		{
			int end = text.indexOf('\n', start);
			if (end < 0)
				end = text.length();
			String rest = text.substring(start, end);
			// Cuts at the last space that fits and drops it: "one two three" becomes "one two" and
			// "three" when only "one two" fits.
			while (font.stringWidth(rest) > width)
			{
				int cut = rest.lastIndexOf(' ');
				while (cut > 0 && font.stringWidth(rest.substring(0, cut)) > width)
					cut = rest.lastIndexOf(' ', cut - 1);
				// A first word wider than the box is cut off at the next space; the search starts
				// at 1 so a leading space cannot give cut 0.
				if (cut <= 0)
					cut = rest.indexOf(' ', 1);
				// Without any space the line is kept whole even if wider than the box.
				if (cut <= 0)
					break;
				lines.addElement(rest.substring(0, cut));
				rest = rest.substring(cut + 1);
			}
			lines.addElement(rest);
			start = end + 1;
		}
		return lines;
	}
}
