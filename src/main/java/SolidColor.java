/**
 * A colour value of a style.
 */
public class SolidColor
{
	public final int rgb;

	/**
	 * @param rgb colour
	 * @param dynamic not interpreted here
	 */
	public SolidColor(int rgb, boolean dynamic)
	{
		// dynamic is not kept.
		this.rgb = rgb;
	}
}
