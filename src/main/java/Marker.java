/**
 * Marks a style as a marker style; kept as a value of the style, not interpreted.
 */
public class Marker
{
}
