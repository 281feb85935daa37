/**
 * Marks a style as a tag style; kept as a value of the style, not interpreted.
 */
public class StyleTag
{
}
