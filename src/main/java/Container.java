/*
 * Stacks child elements top to bottom: each child is laid out at the running total of the heights
 * above it. The container's content height is the sum of its children's heights, margins included.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * An element holding other elements, painted top to bottom.
 */
public class Container extends Element
{
	private final Vector children = new Vector();

	/**
	 * @return index of the added element
	 */
	public int add(Element element)
	{
		// Element.holds walks up through parent, so a container holding the focused child is
		// styled as focused too.
		element.parent = this;
		children.addElement(element);
		return children.size() - 1;
	}

	public Element get(int index)
	{
		return (Element) children.elementAt(index);
	}

	public int size()
	{
		return children.size();
	}

	public void clear()
	{
		children.removeAllElements();
	}

	void collect(Vector focusable)
	{
		for (int i = 0; i < size(); i++)
			get(i).collect(focusable);
	}

	int paintChildren(Graphics g, int x, int y, int w, Element focus)
	{
		int h = 0;
		for (int i = 0; i < size(); i++)
		{
			Element child = get(i);
			// Each layout passes the container's view down, because add does not set owner.
			child.owner = owner;
			h += child.paint(g, x, y + h, w, focus);
		}
		return h;
	}
}
