/*
 * Holds the shared UI state of a MIDP application: fonts, border painters, the Listener style
 * constants built once at class load, the OK and Cancel commands, and static references to the
 * current display, MIDlet, canvas and container. The static block registers each Listener constant
 * in styleRegistry under a lowercase key, adds digit aliases for some of them, and then sets each
 * style's name to its key. resolveStyle and lookupStyle read that table. resolveStyle also writes
 * derived results back into it as a cache, so the registry grows at run time. resetStyles clears
 * styleCache and calls reset on every value in styleRegistry, cached entries included.
 */
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

/**
 * Everything here is static and shared by the whole application, so a change to any mutable field
 * is seen by every screen at once.
 */
public final class Constants
{

	/**
	 * Nothing in this class assigns it, so it may still be null when resetStyles runs, which is
	 * why that method checks first.
	 */
	protected static Hashtable styleCache; //cleared in resetStyles when present

	//predefined fonts;
	public static final Font baseFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM); //for all styles used in menus.

	/**
	 * baseFont, altFont and labelFont make the same request.
	 */
	public static final Font altFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

	//highlight borders
	public static final ItemPainter highlightBorder = new RoundedBorder(0xD4CFA3, 8, 8, 0x848F60, 2);
	/**
	 * Same colours and corner sizes as highlightBorder; only the last argument differs, 4 here
	 * against 2.
	 */
	public static final ItemPainter shadowBorder = new RoundedBorder(0xD4CFA3, 8, 8, 0x848F60, 4);

	//label font
	public static final Font labelFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

	/**
	 * These are named nulls, so defaultStyle reads as having no border and no background; both are
	 * passed straight to its constructor.
	 */
	public static final ItemPainter emptyBorder = null;
	public static final Background emptyBackground = null;

	/**
	 * This is the fallback for every lookup that finds nothing. resolveStyle also returns it for
	 * elements without an owner, and currentStyle starts as it.
	 */
	public static final Listener defaultStyle = new Listener(0, 0, 0, 0, 1, 1, 1, 1, 1, 1,
		0, 0x000000, null, labelFont, 
		emptyBorder, 
		emptyBackground, 
		null, null);

	/**
	 * Both trailing arrays hold seven entries. Every style here that passes such arrays gives them
	 * equal lengths, so an entry added to one should get its partner at the same index in the
	 * other.
	 */
	public static final Listener progressStyle = new Listener(0, 0, 0, 0, 1, 1, 1, 1, 1, 1,
		2051, 0x000000, null, labelFont, 
		null, 
		null,
		new short[] {
			39,
			263,
			262,
			288,
			273,
			264,
			265
			}, 
			new Object[] {
			new StyleTag(), 
			new SolidColor(0x265F9E, false), 
			new SolidColor(0x56A5FF, false), 
			new Integer(200),
			new SolidColor(0x15355F, false),
			new Integer(8),
			new Integer(3)
			});

	/**
	 * Like the other browser styles, this passes the single shared object Listener.sharedValue
	 * under key 209 rather than a new object of its own.
	 */
	public static final Listener browserTextBoldItalicStyle = new Listener(0,0,0, 0,1,1,1,1,1,1,0,0, Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_MEDIUM), null , null, new short[] {
			209}, new Object[] {Listener.sharedValue});

	public static final Listener messageBoxStyle = new Listener(0,0,0, 0,1,1,1,1,1,1,2049,0x420101,new SolidColor(0x420101, false),Font.getDefaultFont(),new GradientPaint(new SolidColor(0xD4CFA3, false), new SolidColor(0xD4CFA3, false), 1), null, null, null);

	public static final Listener myTextStyle = new Listener(0,0,0, 0,1,1,1,1,1,1, 2051, 0x420101,new SolidColor(0x420101, false),Font.getDefaultFont(), new GradientPaint(new SolidColor(0xFFFFFF, false), new SolidColor(0xD4CFA3, false), 1), null, null, null);

	public static final Listener textFieldStyle = new Listener(3,3,3, 0,4,4,4,4,4,4, 2049,0x420101,new SolidColor(0x420101, false),Font.getDefaultFont(), new RoundedBorder(0xD4CFA3, 8, 8, 0x420101, 2), null, 
			new short[] {30, 29}, new Object[] {new SolidColor(0xFF0000, false), Listener.sharedValue});


	public static final Listener menuItemHighlightedStyle = new Listener(3,3,3, 0,2,2,2,2,2,2, 2051,0xC10505,new SolidColor(0xC10505, false),Font.getDefaultFont(), new ShadowBorder(0xFFFFFF, 8, 8), null, null, null);

	public static final Listener browserTextBoldStyle = new Listener(0,0,0, 0,1,1,1,1,1,1,0,0, new SolidColor(0x00, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), null, null, new short[] {
			209}, new Object[] {Listener.sharedValue});

	public static final Listener mainMenuTickerStyle = new Listener(3,3,0, 3,1,1,1,1,1,5,48,0x420101, new SolidColor(0x420101, false),Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), null, null, new short[] {114, 35}, new Object[] {new Integer(0), new Integer(1)});


	public static final Listener myMenuItemStyle = new Listener(3,3,3, 0,2,2,2,2,2,2,2051,0x420101,new SolidColor(0x420101, false),Font.getDefaultFont(), new ShadowBorder(0xFFFFFF, 8, 8), null, null, null);

	public static final Listener browserTextItalicStyle = new Listener(0,0,0, 0,1,1,1,1,1,1,0,0, Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_MEDIUM), null , null, new short[] {
			209}, new Object[] {Listener.sharedValue});

	/**
	 * Only titleStyle uses altFont; the rest use baseFont, labelFont or Font.getDefaultFont.
	 */
	public static final Listener titleStyle = new Listener(0,0,0, 2,0,0,0,0,0,0,2051,0x420101,null,altFont, new ColorBackground(new SolidColor(0x848F60, false)), null, null, null);
	public static final Listener browserOptionStyle = new Listener(0,0,0, 0,1,1,1,1,1,1,2049, 0x000000,null,labelFont, null, null, new short[] {
			209}, new Object[] {Listener.sharedValue});
	public static final Listener scrollbarStyle = new Listener(0,0,0, 0,1,1,1,1,1,1,0,0, null, labelFont, new ColorBackground(new SolidColor(0xFFFFFF, false)), null, new short[] {
			209,
			119,
			120
			}, new Object[] {
			Listener.sharedValue, 
			new Integer(3),
			new SolidColor(0xC0C0C0, false)
			});

	public static final Listener browserOptionItemStyle = new Listener(0,0,0, 0,1,1,1,1,1,1,0,0, null, labelFont, null, null, new short[] {
			209}, new Object[] {Listener.sharedValue});


	public static final Listener standardChoiceGroupItemStyle = new Listener(3,3,3, 0,2,2,2,2,2,2,2051,0x420101,new SolidColor(0x420101, false),Font.getDefaultFont(), new ShadowBorder(0xFFFFFF, 8, 8), null, null, null);

	public static final Listener browserStyle = new Listener(0,0,0, 0,1,1,1,1,1,1,0,0, null, labelFont, null, null, new short[] {
			209}, new Object[] {Listener.sharedValue});

	public static final Listener mySubtitleStyle = new Listener(3,0,3, 0,1,1,1,1,1,1,0,0x808080,new SolidColor(0x808080, false),Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), null, null, null, null);
	public static final Listener rssDescriptionAlertStyle = new Listener(0,0,0, 0,1,1,1,1,1,1,0,0, null, labelFont, null, null, new short[] {
			209}, new Object[] {Listener.sharedValue});

	public static final Listener helpTextStyle = new Listener(3,3,3, 0,4,4,4,4,4,4,2049,0x420101,new SolidColor(0x420101, false),Font.getDefaultFont(), new RoundedBorder(0xD4CFA3, 8, 8, 0x848F60, 4), null, null, null);
	public static final Listener myTitleStyle = new Listener(3,3,3, 0,4,4,4,4,4,4,3,0x420101, new SolidColor(0x420101, false),Font.getDefaultFont(), shadowBorder, null, null, null);

	public static final Listener menuStyle = new Listener(0,0,0, 0,1,1,1,1,1,1,0,0x420101,null,baseFont, new GradientPaint(new SolidColor(0x848F60, false), new SolidColor(0x000000, false), 0), null, new short[] {16}, new Object[] {new SolidColor(0x848F60, false)});

	public static final Listener browserTextStyle = new Listener(0,0,0, 0,1,1,1,1,1,1,0,0, null, labelFont, null, null, new short[] {
			209}, new Object[] {Listener.sharedValue});
	/**
	 * Gets its own new Marker instance, unlike the browser styles, which share
	 * Listener.sharedValue.
	 */
	public static final Listener buttonListStyle = new Listener(0,0,0, 0,1,1,1,1,1,1,0,0, null,labelFont, null, null, new short[] {
			39,
			}, new Object[] {
			new Marker()});

	public static final Listener focusedStyle = new Listener(3,3,3, 0,4,4,4,4,4,4,2048,0x420101,new SolidColor(0x420101, false),Font.getDefaultFont(), new RoundedBorder(0xD4CFA3, 8, 8, 0xDAF2D8, 2), null, null, null);

	public static final Listener sideAStyle = new Listener(3,3,3,3, 4,4,4,4,4,4,2048,0x420101,new SolidColor(0x420101, false),Font.getDefaultFont(), new ColorBackground(new SolidColor(0xF2E8C4, false)), new Padding(0,2,10,10), null, null);
	public static final Listener sideBStyle = new Listener(3,3,3, 3,4,4,4,4,4,4,2048,0x420101,new SolidColor(0x420101, false),Font.getDefaultFont(), new ColorBackground(new SolidColor(0xDAF2D8, false)), new Padding(0,2,10,10), null, null);

	public static final Listener menuItemFocusedStyle = new Listener(0,0,0, 0,1,1,1,1,1,1,2049,0x420101,null,baseFont, new RoundedBorder(0x848F60, 8, 8, 0xDAF2D8, 1), null, null, null);

	public static final Listener browserLinkFocusedStyle = new Listener(0,0,0, 0,1,1,1,1,1,1,0,0xFF0000, new SolidColor(0xff0000, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), null , null, new short[] {
			209}, new Object[] {Listener.sharedValue});

	public static final Listener standardChoiceGroupFocusedStyle = new Listener(3,3,3, 0,2,2,2,2,2,2,2051,0x420101,new SolidColor(0x420101, false),Font.getDefaultFont(), new RoundedBorder(0x848F60, 8, 8, 0xDAF2D8, 1), null, null, null);
	public static final Listener browserInputFocusedStyle = new Listener(0,0,0, 0,1,1,1,1,1,1,2049, 0x000000,null, labelFont, null, new Padding(0x142850, 2,10,10), new short[] {
			209}, new Object[] {Listener.sharedValue});
	public static final Listener buttonFocusedStyle = new Listener(1,1,1, 1,4,4,4,4,4,4,1026,0x420101,new SolidColor(0x420101, false),Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
	new ColorBackground(new SolidColor(0xD4CFA3, false)), 
	new Padding(0xDAF2D8,2,10,10), 
	null, null);

	public static final Listener myMenuFocusedStyle = new Listener(3,3,3, 0,2,2,2,2,2,2,2051,0x420101,new SolidColor(0x420101, false),Font.getDefaultFont(), new RoundedBorder(0x848F60, 8, 8, 0xDAF2D8, 1), null, null, null);

	/**
	 * Key 1 points at sideBStyle. Constants.sideBStyle is a qualified name, which Java accepts
	 * even for a field declared further down, but such a field would still read null at this
	 * point. Each style referenced this way must therefore stay declared above the style that uses
	 * it.
	 */
	public static final Listener sideBFocuslessStyle = new Listener(3,3,3, 3,4,4,4,4,4,4,2048,0x420101,new SolidColor(0x420101, false),Font.getDefaultFont(), new ColorBackground(new SolidColor(0xDAF2D8, false)), new Padding(0,2,10,10), new short[] {1}, new Object[] {Constants.sideBStyle});

	/**
	 * The same ordering rule holds here: standardChoiceGroupFocusedStyle is declared above.
	 */
	public static final Listener standardChoiceGroupStyle = new Listener(3,3,3, 0,2,2,2,2,2,2,2051,0x420101,new SolidColor(0x420101, false),Font.getDefaultFont(), 
		highlightBorder,
		null, new short[] {1}, new Object[] {Constants.standardChoiceGroupFocusedStyle});

	public static final Listener myMenuStyle = new Listener(3,3,3, 0,2,2,2,2,2,2,2051,0x420101,new SolidColor(0x420101, false),Font.getDefaultFont(), shadowBorder, null, new short[] {1}, new Object[] {Constants.myMenuFocusedStyle});

	public static final Listener buttonStyle = new Listener(1,1,1, 1,4,4,4,4,4,4,1026,0x420101,new SolidColor(0x420101, false),Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
	new ColorBackground(new SolidColor(0xD4CFA3, false)), 
	new Padding(0x848F60,2,10,10), 
	new short[] {1}, new Object[] {Constants.buttonFocusedStyle});

	public static final Listener sideAFocuslessStyle = new Listener(3,3,3, 3,4,4,4,4,4,4,2048,0x420101,new SolidColor(0x420101, false),Font.getDefaultFont(), new ColorBackground(new SolidColor(0xF2E8C4, false)), new Padding(0,2,10,10), new short[] {1}, new Object[] {Constants.sideAStyle});
	/**
	 * Pairs two keys with two values. browserInputFocusedStyle must stay declared above this line
	 * for the reason given at sideBFocuslessStyle.
	 */
	public static final Listener browserInputStyle = new Listener(0,0,0, 0,2,2,2,2,2,2,2049, 0x000000,null, labelFont, null, new Padding(0x1E5556, 1,10,10), new short[] {
			209, 1}, new Object[] {Listener.sharedValue, Constants.browserInputFocusedStyle});

	public static final Listener menuItemStyle = new Listener(0,0,0, 0,1,1,1,1,1,1,1,0x420101,null,baseFont, new GradientPaint(new SolidColor(0x848F60, false), new SolidColor(0x848F60, false), 1), null, 
		new short[] {1}, new Object[] {Constants.menuItemFocusedStyle});

	/**
	 * browserLinkFocusedStyle is declared above, so this reference reads a built object and not
	 * null.
	 */
	public static final Listener browserLinkStyle = new Listener(0,0,0, 0,1,1,1,1,1,1,0,255, new SolidColor(255, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), null , null, new short[] {
			209, 1}, new Object[] {Listener.sharedValue, Constants.browserLinkFocusedStyle});

	/**
	 * This is a mutable global that starts as defaultStyle, which already exists here because it
	 * is declared earlier.
	 */
	public static Listener currentStyle = Constants.defaultStyle; //global variable

	//style name -> style; also caches resolved element styles.
	static final Hashtable styleRegistry = new Hashtable(41);

	/**
	 * Nothing in this class assigns these static references, so they stay null until something
	 * sets them.
	 */
	public static CanvasView currentContainer;

	public static Display mainDisplay;
	public static MIDlet midlet;
	public static RootCanvas currentCanvas;

	static {
		// This block runs after all field initializers above it, so every style and styleRegistry
		// already exist. Keys are lowercase names, which lookupStyle and resolveStyle match
		// against a canvas styleName or an element tag.
		Constants.styleRegistry.put("progress", progressStyle);
		Constants.styleRegistry.put("browsertextbolditalic", browserTextBoldItalicStyle);
		Constants.styleRegistry.put("messagebox", messageBoxStyle);
		Constants.styleRegistry.put("mytext", myTextStyle);
		Constants.styleRegistry.put("tf", textFieldStyle);
		Constants.styleRegistry.put("mymenuitemhighlighted", menuItemHighlightedStyle);
		Constants.styleRegistry.put("browsertextbold", browserTextBoldStyle);
		Constants.styleRegistry.put("mainmenuticker", mainMenuTickerStyle);
		Constants.styleRegistry.put("mymenuitem", myMenuItemStyle);
		Constants.styleRegistry.put("browsertextitalic", browserTextItalicStyle);
		Constants.styleRegistry.put("title", titleStyle);
		Constants.styleRegistry.put("browseroption", browserOptionStyle);
		Constants.styleRegistry.put("scrollbar", scrollbarStyle);
		Constants.styleRegistry.put("browseroptionitem", browserOptionItemStyle);
		Constants.styleRegistry.put("standardchoicegroupitem", standardChoiceGroupItemStyle);
		Constants.styleRegistry.put("browser", browserStyle);
		Constants.styleRegistry.put("mysubtitle", mySubtitleStyle);
		Constants.styleRegistry.put("rssdescriptionalert", rssDescriptionAlertStyle);
		Constants.styleRegistry.put("helptext", helpTextStyle);
		Constants.styleRegistry.put("mytitle", myTitleStyle);
		Constants.styleRegistry.put("menu", menuStyle);
		Constants.styleRegistry.put("browsertext", browserTextStyle);
		Constants.styleRegistry.put("default", defaultStyle);
		Constants.styleRegistry.put("buttonlist", buttonListStyle);
		Constants.styleRegistry.put("focused", focusedStyle);
		Constants.styleRegistry.put("sidea", sideAStyle);
		Constants.styleRegistry.put("sideb", sideBStyle);
		Constants.styleRegistry.put("menuitemfocused", menuItemFocusedStyle);
		Constants.styleRegistry.put("browserlinkfoc", browserLinkFocusedStyle);
		Constants.styleRegistry.put("standardchoicegroupfocused", standardChoiceGroupFocusedStyle);
		Constants.styleRegistry.put("browserinputfoc", browserInputFocusedStyle);
		Constants.styleRegistry.put("buttonfocused", buttonFocusedStyle);
		Constants.styleRegistry.put("mymenufocused", myMenuFocusedStyle);
		Constants.styleRegistry.put("sidebfocusless", sideBFocuslessStyle);
		Constants.styleRegistry.put("standardchoicegroup", standardChoiceGroupStyle);
		Constants.styleRegistry.put("mymenu", myMenuStyle);
		Constants.styleRegistry.put("button", buttonStyle);
		Constants.styleRegistry.put("sideafocusless", sideAFocuslessStyle);
		Constants.styleRegistry.put("browserinput", browserInputStyle);
		Constants.styleRegistry.put("menuitem", menuItemStyle);
		Constants.styleRegistry.put("browserlink", browserLinkStyle);

		//numeric aliases
		Constants.styleRegistry.put("0", sideBStyle);
		// Like key 0 above, these digit keys point at the same objects that are registered by
		// name, so a reset or change to one reaches both keys.
		Constants.styleRegistry.put("1", standardChoiceGroupFocusedStyle);
		Constants.styleRegistry.put("2", myMenuFocusedStyle);
		Constants.styleRegistry.put("3", buttonFocusedStyle);
		Constants.styleRegistry.put("4", sideAStyle);
		Constants.styleRegistry.put("5", browserInputFocusedStyle);
		Constants.styleRegistry.put("6", menuItemFocusedStyle);
		Constants.styleRegistry.put("7", browserLinkFocusedStyle);
		Constants.styleRegistry.put("6", menuItemFocusedStyle);

		// Each name is set to the same string the style is registered under above, so a new style
		// needs matching entries in both lists.
		defaultStyle.name = "default";
		progressStyle.name = "progress";
		browserTextBoldItalicStyle.name = "browsertextbolditalic";
		messageBoxStyle.name = "messagebox";
		myTextStyle.name = "mytext";
		textFieldStyle.name = "tf";
		menuItemHighlightedStyle.name = "mymenuitemhighlighted";
		browserTextBoldStyle.name = "browsertextbold";
		mainMenuTickerStyle.name = "mainmenuticker";
		myMenuItemStyle.name = "mymenuitem";
		browserTextItalicStyle.name = "browsertextitalic";
		titleStyle.name = "title";
		browserOptionStyle.name = "browseroption";
		scrollbarStyle.name = "scrollbar";
		browserOptionItemStyle.name = "browseroptionitem";
		standardChoiceGroupItemStyle.name = "standardchoicegroupitem";
		browserStyle.name = "browser";
		mySubtitleStyle.name = "mysubtitle";
		rssDescriptionAlertStyle.name = "rssdescriptionalert";
		helpTextStyle.name = "helptext";
		myTitleStyle.name = "mytitle";
		menuStyle.name = "menu";
		browserTextStyle.name = "browsertext";
		buttonListStyle.name = "buttonlist";
		focusedStyle.name = "focused";
		sideAStyle.name = "sidea";
		sideBStyle.name = "sideb";
		menuItemFocusedStyle.name = "menuitemfocused";
		browserLinkFocusedStyle.name = "browserlinkfoc";
		standardChoiceGroupFocusedStyle.name = "standardchoicegroupfocused";
		browserInputFocusedStyle.name = "browserinputfoc";
		buttonFocusedStyle.name = "buttonfocused";
		myMenuFocusedStyle.name = "mymenufocused";
		sideBFocuslessStyle.name = "sidebfocusless";
		standardChoiceGroupStyle.name = "standardchoicegroup";
		myMenuStyle.name = "mymenu";
		buttonStyle.name = "button";
		sideAFocuslessStyle.name = "sideafocusless";
		browserInputStyle.name = "browserinput";
		menuItemStyle.name = "menuitem";
		browserLinkStyle.name = "browserlink";

		// These are blank finals declared below. Java lets a static block assign them before their
		// declaration as long as it does not read them. The third argument is the MIDP priority,
		// where a lower value ranks first, so OK comes before Cancel.
		okCommand = new Command("OK", Command.OK, 2);
		cancelCommand = new Command("Cancel", Command.CANCEL, 3);

	}

	public static final Command okCommand;
	
	public static final Command cancelCommand;


	//resolves an element's style from its canvas style, parent tag and own tag;
	//results for elements with at most one parent are cached under the full key.
	public static Listener resolveStyle(Element element)
	{
		// An element without an owner has no canvas style to build a key from, so it gets
		// defaultStyle and nothing is cached.
		if (element.owner == null)
			return Constants.defaultStyle;

		String tag = element.tag;

		String canvasStyle = element.owner.styleName;

		Listener result = null;

		String mainKey = null;

		StringBuffer keyBuffer = new StringBuffer();
		// Example keys: with canvas style "menu" and tag "menuitem", a top-level element builds
		// "menu>menuitem", and one whose parent tag is "p" builds "menu>p>menuitem". StringBuffer
		// appends a null canvas style as the text "null".
		keyBuffer.append(canvasStyle);
		// Only two depths build a key: elements with no parent, and children of such an element.
		if (element.parent == null)
		{
			keyBuffer.append('>').append(tag);

			mainKey = keyBuffer.toString();

			// A hit here is a result cached by an earlier call, so all the other lookups are
			// skipped.
			result = (Listener) Constants.styleRegistry.get(mainKey);
			if (result != null)
			{
				return result;
			}

			// A top-level element tries only this descendant form before the bare-tag fallback
			// below.
			result = (Listener) Constants.styleRegistry.get(canvasStyle + " " + tag);

		}
		else if (element.parent.parent == null)
		{
			Element parent = element.parent;
			String parTag = parent.tag;

			// The parent's tag may be unset. computeTag supplies it so that the key and the
			// parent-based lookups have a value to use.
			if (parTag == null)
				parTag = parent.computeTag();

			keyBuffer.append('>').append(parTag).append('>').append(tag);
			mainKey = keyBuffer.toString();

			result = (Listener) Constants.styleRegistry.get(mainKey);
			if (result != null)
				return result; //use the cache'd result directly.

			// Lookup order for a child: the canvas descendant key, the canvas "*" key, the parent
			// key joined with '>', and then the parent key joined with a space. The first hit wins
			// and the later forms are not tried.
			String descKey = canvasStyle + " " + tag; //possible format for descendant style.

			result = (Listener) Constants.styleRegistry.get(descKey);

			//try "*" format
			if (result == null)
			{
				String strictKey = canvasStyle + "*" + tag;
				result = (Listener) Constants.styleRegistry.get(strictKey);

				//now: keys based on the parent's tag
				if (result == null)
				{

					strictKey = parTag + ">" + tag; //strict derivation
					result = (Listener) Constants.styleRegistry.get(strictKey);

					if (result == null)
					{
						strictKey = parTag + " " + tag; //format for non-strict derivation.
						result = (Listener) Constants.styleRegistry.get(strictKey);

					}

				}
			}
			//else : will be cached below.

		}
		// This fallback serves all depths: a style registered under the bare tag, else
		// defaultStyle. The tag must not be null here, since Hashtable.get throws
		// NullPointerException on a null key. Trace: with canvas "menu" and top-level tag
		// "menuitem", and with no "menu>menuitem" or "menu menuitem" entries, this step finds
		// menuItemStyle and caches it under "menu>menuitem", so the next call returns at the first
		// lookup.
		if (result == null)
		{
			result = (Listener) Constants.styleRegistry.get(tag);
			if (result == null)
				result = Constants.defaultStyle;

		}

		//deeper nested elements have no key and are not cached.
		if (mainKey != null && result != null)
			Constants.styleRegistry.put(mainKey, result);

		// Because the cache lives in styleRegistry, replacing a style under its name later leaves
		// the '>' keys already cached for it pointing at the old object.
		return result;
	}

	public static Listener lookupStyle(CanvasView c)
	{
		// This looks up the canvas styleName directly, with no composed key and no caching. The
		// name must not be null, since Hashtable.get throws NullPointerException on a null key.
		Listener result = (Listener) Constants.styleRegistry.get(c.styleName);

		if (result == null)
		{
			result = Constants.defaultStyle;
		}
		return result;
	}

	/**
	 * Shows screen on the given display. An Alert without a return screen gets the screen being
	 * left as its return screen. A WrapperScreen is unwrapped first, so the Alert returns to the
	 * screen it wraps. An Alert that already has a return screen keeps it.
	 */
	public static void setCurrentScreen(Display display, Displayable screen)
	{
		Displayable current = display.getCurrent();
		if (current instanceof WrapperScreen)
			current = ((WrapperScreen) current).wrapped;

		if (screen instanceof Alert)
		{
			Alert a = (Alert) screen;
			// Display.getCurrent returns null when no screen has been shown yet, and in that case
			// the Alert's returnScreen stays null.
			if (a.returnScreen == null)
				a.returnScreen = current;
		}
		display.setCurrent(screen);
	}

	public static void resetStyles()
	{
		if (styleCache != null)
			styleCache.clear();
		
		// This enumerates values, not keys, so a style stored under several keys (its name, a
		// digit alias, cached '>' keys) gets reset once for each key.
		Enumeration styles = styleRegistry.elements();
		while (styles.hasMoreElements())
		{
			((Listener) styles.nextElement()).reset();

		}
	}
}
