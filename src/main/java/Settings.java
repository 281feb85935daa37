/**
 * Sets up a HelpSource through chained calls. Each setter forwards its value to the HelpSource
 * passed to the constructor and returns this builder, with setSideAB passing true and setSideBA
 * false. build calls finish on that same object and returns it, so callers get back the object
 * they supplied rather than a new one.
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
	public Settings setSessionTime(long sessionTime)
	{
		current.setSessionTime(sessionTime);
		return this;
	}
	public Settings setMemoriseTime(long memoriseTime)
	{
		current.setMemoriseTime(memoriseTime);
		return this;
	}
	public Settings setSideAB()
	{
		current.setSideAB(true);
		return this;
	}
	public Settings setSideBA()
	{
		current.setSideAB(false);
		return this;
	}
	public Settings setRandom(boolean random)
	{
		current.setRandom(random);
		return this;
	}
	public Settings setAutoLoad(boolean autoLoad)
	{
		current.setAutoLoad(autoLoad);
		return this;
	}
	public Settings setPageStep(short pageStep)
	{
		current.setPageStep(pageStep);
		return this;
	}
	public HelpSource build()
	{
		current.finish();
		return current;
	}
}
