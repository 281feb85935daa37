import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;

/**
 * A view painting a title and its elements; up/down move the focus, fire goes to the focused
 * element.
 */
public class CanvasView extends RootCanvas
{
	//registry name of the view's style
	public String styleName;

	public Container items;

	//the focused element
	public Element focus;

	//scroll position of the content
	protected int scroll;

	private final TextItem title;
	private final Listener style;
	private CommandListener commandListener;

	/**
	 * @param title
	 * @param style style of the view; null: looked up by styleName
	 * @param createContainer whether to start with an empty container as content
	 */
	public CanvasView(String title, Listener style, boolean createContainer)
	{
		this.title = new TextItem(null, title, Constants.titleStyle);
		this.style = style;
		// kind() runs from this constructor, before a subclass's own fields are set; overrides
		// must return a constant.
		styleName = kind();
		if (createContainer)
			setContent(new Container());
	}

	/**
	 * @return name of the kind of view
	 */
	protected String kind()
	{
		return "view";
	}

	public void setContent(Container content)
	{
		items = content;
		// The owner link lets elements reach the view; focus and scroll are reset because they
		// belong to the old content.
		content.owner = this;
		focus = null;
		scroll = 0;
		repaint();
	}

	public void setCommandListener(CommandListener listener)
	{
		super.setCommandListener(listener);
		// A copy is kept so fireCommand can reach the listener.
		commandListener = listener;
	}

	/**
	 * Hands a command to the command listener.
	 */
	void fireCommand(Command command)
	{
		if (commandListener != null)
			commandListener.commandAction(command, this);
	}

	protected void showNotify()
	{
		Constants.currentContainer = this;
		super.showNotify();
	}

	private int titleHeight()
	{
		// With a null Graphics the title is only laid out; the result is its height.
		return title.paint(null, 0, 0, getWidth(), null);
	}

	protected void paint(Graphics g)
	{
		int w = getWidth();
		int h = getHeight();
		// On the first paint with autoFocus, moveFocus(1) from index -1 lands on the first
		// focusable element.
		if (focus == null && items.autoFocus)
			moveFocus(1);
		g.setClip(0, 0, w, h);
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, w, h);
		// Without an own style the registry is asked on every paint, so a style reset shows at the
		// next repaint.
		Listener s = style != null ? style : Constants.lookupStyle(this);
		if (s.background != null)
			s.background.paint(g, 0, 0, w, h);
		int th = title.paint(g, 0, 0, w, null);
		// Content is clipped below the title and shifted up by the scroll; the second translate
		// undoes the shift.
		g.clipRect(0, th, w, h - th);
		g.translate(0, th - scroll);
		items.paint(g, 0, 0, w, focus);
		g.translate(0, scroll - th);
	}

	protected void keyPressed(int keyCode)
	{
		int action = getGameAction(keyCode);
		if (action == UP || action == DOWN)
			moveFocus(action == DOWN ? 1 : -1);
		else if (action == FIRE && focus != null)
			focus.fire();
		repaint();
	}

	/**
	 * Moves the focus by step elements and scrolls to keep it in sight.
	 */
	void moveFocus(int step)
	{
		Vector focusable = new Vector();
		items.collect(focusable);
		// indexOf gives -1 with no focus, so step 1 picks the first element; a step past either
		// end leaves the focus unchanged.
		int i = focusable.indexOf(focus) + step;
		if (i < 0 || i >= focusable.size())
			return;
		focus = (Element) focusable.elementAt(i);
		// A layout pass without painting updates focus.top and focus.height for the checks below.
		items.paint(null, 0, 0, getWidth(), focus);
		int view = getHeight() - titleHeight();
		// Example: view 200, scroll 0, focus top 180 and height 40 gives scroll 20, putting its
		// bottom at the view's edge.
		if (focus.top < scroll)
			scrollTo(focus.top);
		else if (focus.top + focus.height > scroll + view)
			scrollTo(focus.top + focus.height - view);
	}

	/**
	 * Scrolls to a position within the content.
	 */
	void scrollTo(int position)
	{
		// max is content height minus visible height; when the content fits it is negative and the
		// clamp gives 0.
		int max = items.paint(null, 0, 0, getWidth(), focus) - (getHeight() - titleHeight());
		scroll = Math.max(0, Math.min(position, max));
		repaint();
	}
}
