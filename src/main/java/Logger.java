/**
 * Keeps the messages logged.
 */
public class Logger
{
	/**
	 * Each message is followed by a newline, so toString gives one message per line.
	 */
	private final StringBuffer messages = new StringBuffer();

	public synchronized void log(String message)
	{
		messages.append(message).append('\n');
	}

	public synchronized String toString()
	{
		return messages.toString();
	}
}
