import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The user preferences and the last lesson's name, kept in the record store "prefs".
 */
public class HelpSource
{
	private static final String STORE = "prefs";

	private long sessionTime = 15; //minutes
	private long memoriseTime = 10; //seconds
	private boolean sideAB = true;
	private boolean random = false;
	private boolean autoLoad = false;
	private short pageStep = 40; //pixels
	private String lastLesson = "";

	/**
	 * Reads the stored preferences; defaults when none are stored.
	 */
	public HelpSource()
	{
		// The fields are read one by one, so a short record keeps the values read before the
		// failure and the defaults for the rest.
		try
		{
			// This must read in exactly the order finish writes; changing one side alone misreads
			// every later field.
			DataInputStream in = new DataInputStream(openRecord(STORE));
			sessionTime = in.readLong();
			memoriseTime = in.readLong();
			sideAB = in.readBoolean();
			random = in.readBoolean();
			autoLoad = in.readBoolean();
			pageStep = in.readShort();
			lastLesson = in.readUTF();
		}
		catch (Exception e)
		{
			// nothing stored yet
		}
	}

	public long getSessionTime()
	{
		return sessionTime;
	}

	public long getMemoriseTime()
	{
		return memoriseTime;
	}

	public boolean isSideAB()
	{
		return sideAB;
	}

	public boolean isRandom()
	{
		return random;
	}

	public boolean isAutoLoad()
	{
		return autoLoad;
	}

	public short getPageStep()
	{
		return pageStep;
	}

	/**
	 * @return name of the last lesson opened, "" for none
	 */
	public String getLastLesson()
	{
		return lastLesson;
	}

	public void setLastLesson(String lastLesson)
	{
		this.lastLesson = lastLesson;
	}

	public void setSessionTime(long sessionTime)
	{
		this.sessionTime = sessionTime;
	}

	public void setMemoriseTime(long memoriseTime)
	{
		this.memoriseTime = memoriseTime;
	}

	public void setSideAB(boolean sideAB)
	{
		this.sideAB = sideAB;
	}

	public void setRandom(boolean random)
	{
		this.random = random;
	}

	public void setAutoLoad(boolean autoLoad)
	{
		this.autoLoad = autoLoad;
	}

	public void setPageStep(short pageStep)
	{
		this.pageStep = pageStep;
	}

	/**
	 * Stores the preferences.
	 */
	public void finish()
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try
		{
			// Same order as the constructor reads: two longs, three booleans, a short, then the
			// UTF string.
			out.writeLong(sessionTime);
			out.writeLong(memoriseTime);
			out.writeBoolean(sideAB);
			out.writeBoolean(random);
			out.writeBoolean(autoLoad);
			out.writeShort(pageStep);
			out.writeUTF(lastLesson);
			// A failure to store is only logged, and the values stay in memory.
			writeRecord(STORE, bytes.toByteArray());
		}
		catch (Exception e)
		{
			Application.getLogger().log("ERROR saving the preferences: " + e);
		}
	}

	/**
	 * Opens the first record of a record store; an empty record has no bytes to read.
	 *
	 * @throws RecordStoreException when there is no such store
	 */
	static BufferedStream openRecord(String store) throws RecordStoreException
	{
		// With false, a store that does not exist throws instead of being created; the constructor
		// treats that as nothing stored.
		RecordStore rs = RecordStore.openRecordStore(store, false);
		try
		{
			// Record ids start at 1, so this is the first record added to the store.
			byte[] data = rs.getRecord(1);
			return new BufferedStream(data == null ? new byte[0] : data);
		}
		finally
		{
			// The record bytes are fetched before the store is closed on every path.
			rs.closeRecordStore();
		}
	}

	/**
	 * Writes the first record of a record store, creating it when needed.
	 */
	static void writeRecord(String store, byte[] data) throws RecordStoreException
	{
		RecordStore rs = RecordStore.openRecordStore(store, true);
		try
		{
			// An empty store gets its first record as id 1; otherwise record 1 is replaced.
			if (rs.getNumRecords() == 0)
				rs.addRecord(data, 0, data.length);
			else
				rs.setRecord(1, data, 0, data.length);
		}
		finally
		{
			rs.closeRecordStore();
		}
	}
}
