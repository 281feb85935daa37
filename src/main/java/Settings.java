/**
 * Chained setters that change the root HelpSource directly. current is set to root and never
 * reassigned.
 */
public class Settings
{
	private HelpSource current;
	private final HelpSource root;
	
	public Settings(HelpSource root)
	{
		this.root = root;
		this.current = this.root;
	}
	public Settings setLongA(long longA)
	{
		HelpSource.setLongA(current, longA);
		return this;
	}
	public Settings setLongB(long longB)
	{
		HelpSource.setLongB(current, longB);
		return this;
	}
	public Settings enable()
	{
		HelpSource.setFlagA(current, true);
		return this;
	}
	public Settings disable()
	{
		HelpSource.setFlagA(current, false);
		return this;
	}
	public Settings setBoolA(boolean boolA)
	{
		HelpSource.setFlagB(current, boolA);
		return this;
	}
	public Settings setBoolB(boolean boolB)
	{
		HelpSource.setFlagC(current, boolB);
		return this;
	}
	public Settings setShort(short shortA)
	{
		HelpSource.setShort(current, shortA);
		return this;
	}
	/**
	 * Calls finish and returns the root object itself. Setters or another build called afterwards
	 * still act on that object.
	 */
	public HelpSource build()
	{
		current.finish();
		return current;
	}
}
