/**
 * Sorts cards into the not-learned box, the expired box and eight numbered boxes.
 */
public class CardScheduler
{

	/**
	 * While this is false, initBoxes replaces every box with a new empty Batch. Only
	 * setInitialized changes it.
	 */
	private boolean initialized = false;

	private Batch notLearnedBox;
	private Batch expiredBox;
	private Batch box1;
	private Batch box2;
	private Batch box3;
	private Batch box4;
	private Batch box5;
	private Batch box6;
	private Batch box7;
	private Batch box8;

	public CardScheduler()
	{
		initBoxes();
	}

	/**
	 * Calling this again while initialized is false drops every card held in the boxes.
	 */
	public synchronized void initBoxes()
	{
		if (!this.initialized)
		{
			this.notLearnedBox = new Batch("notLearned", false);
			this.expiredBox = new Batch("expired", false);
			this.box1 = new Batch("#1", false);
			this.box2 = new Batch("#2", false);
			this.box3 = new Batch("#3", false);
			this.box4 = new Batch("#4", false);
			this.box5 = new Batch("#5", false);
			this.box6 = new Batch("#6", false);
			this.box7 = new Batch("#7", false);
			this.box8 = new Batch("#8", false);

		}
	}

	public void setInitialized(boolean initialized)
	{
		this.initialized = initialized;
	}

	synchronized void updateCard(Card c)
	{
		// Unlike selectBox, this picks the box from the level alone. A card that is already due
		// goes to its numbered box, not to the expired box.
		c.touch();
		// Add card to the appropriate box.
		boxForCard(c).add(c);

	}

	/**
	 * Responsible for assigning cards to the correct batch.
	 * Returns null for archived cards.
	 */
	public synchronized Batch selectBox(Card c)
	{
		Batch batch = null;

		if (!c.isArchived())
		{
			long wallclock = Clock.now();
			if (c.learnedTime() <= 0 || c.level() == 0)
			{
				batch = this.notLearnedBox;
			}
			else
			{
				// A negative level with a due time gets the longest interval here. boxForCard then
				// clamps it to the not-learned box unless it has already expired.
				long timeUntilDue = timeUntilDue(c, wallclock);
				batch = timeUntilDue <= 0 ? this.expiredBox : boxForCard(c);
			}

			batch.add(c);

		}

		return batch;
	}

	private long timeUntilDue(Card c, long wallclock)
	{
		// A card is due at its learned time plus the interval of the level below its own. Level 1
		// uses 84,000,000 ms (23 h 20 min). With learned time T and now T + 1 h, 80,400,000 ms
		// remain.
		return (c.learnedTime() + intervalForLevel(c.level() - 1)) - wallclock;
	}

	/**
	 * Iterates over the 8 numbered boxes and returns the smallest delay
	 * of at least one minute until one of their cards is due.
	 */
	public synchronized long nextDueDelay()
	{
		long cand = Long.MAX_VALUE;
		// Cards due in less than this time, overdue ones included, are skipped. The result is
		// Long.MAX_VALUE when no numbered box has a later due card.
		long noticeTime = 60000;

		Batch boxes[] =
			{ box1, box2, box3, box4, box5, box6, box7, box8 };

		for (int i = 0; i < boxes.length; i++)
		{
			Batch box = boxes[i];
			if (box.size() > 0)
			{
				long candI = earliestDueAfter(box, noticeTime);
				if (cand == Long.MAX_VALUE || isInRange(candI, cand, noticeTime))
				{
					cand = candI;
				}
			}
		}
		return cand;
	}

	private boolean isInRange(long delay, long earliest, long noticeTime)
	{
		return noticeTime <= delay && delay < earliest;
	}

	private synchronized long earliestDueAfter(Batch box, long noticeTime)
	{
		long earliestCT = Long.MAX_VALUE;
		long wallclock = Clock.now();
		for (int i = 0; i < box.size(); i++)
		{
			long candT = timeUntilDue(box.getCards().get(i), wallclock);
			if ((noticeTime <= candT && candT < earliestCT))
			{
				earliestCT = candT;
			}

		}
		return earliestCT;
	}

	/**
	 * Assigns the cards of the given batch to their boxes.
	 */
	public synchronized void addCards(Batch b)
	{
		CardList cards = b.getCards();
		for (int i = 0; i < cards.size(); i++)
		{
			Batch box = selectBox(cards.get(i));

			// selectBox has already added the card before this check runs. Archived cards give
			// null and never match.
			if (box == b)
			{
				throw new IllegalStateException("Something is wrong with the code - we are adding cards to the batch that "
						+ "already contains them. The batch is: " + b.getName());
			}
		}

		System.out.println("PaukerCore.addCards(batch) - done.");
	}

	public synchronized void addCardList(CardList list)
	{
		for (int i = 0; i < list.size(); i++)
		{
			selectBox(list.get(i));
		}
	}

	public synchronized Batch[] getBoxes()
	{
		// Order is not learned, expired, then boxes 1 to 8, the same order getStatistics passes to
		// BatchStats.
		return new Batch[]
			{
				this.notLearnedBox, this.expiredBox, this.box1, this.box2, this.box3, this.box4, this.box5, this.box6, this.box7,
				this.box8 };

	}

	public synchronized BatchStats getStatistics()
	{
		return new BatchStats(this.notLearnedBox.size(), this.expiredBox.size(), this.box1.size(), this.box2.size(),
				this.box3.size(), this.box4.size(), this.box5.size(), this.box6.size(), this.box7.size(), this.box8.size());

	}

	public Batch getNotLearnedBox()
	{
		return notLearnedBox;
	}

	public Batch getExpiredBox()
	{
		return expiredBox;
	}

	/**
	 * The argument is level - 1, so case 0 serves level 1. Any value outside 0..6, including the
	 * -1 from level 0, gets the longest interval.
	 */
	private static long intervalForLevel(int currentBox)
	{
		switch (currentBox)
		{
		case 0:
			return 84000000L;
		case 1:
			return 226800000L;
		case 2:
			return 621600000L;
		case 3:
			return 1680000000L;
		case 4:
			return 4620000000L;
		case 5:
			return 12432000000L;
		case 6:
			return 33852000000L;
		default:
			return 92148000000L;
		}

	}

	private Batch boxForCard(Card c)
	{
		int level = c.level();

		// levels outside 0..8 are clamped to that range

		int sanitizedLevel = level < 0 ? 0 : (level > 8 ? 8 : level);

		switch (sanitizedLevel)
		{
		case 0:
			return this.notLearnedBox;
		case 1:
			return this.box1;
		case 2:
			return this.box2;
		case 3:
			return this.box3;
		case 4:
			return this.box4;
		case 5:
			return this.box5;
		case 6:
			return this.box6;
		case 7:
			return this.box7;
		case 8:
			return this.box8;
		default:
			throw new IllegalStateException("Can't map the card's batch nr." + sanitizedLevel
					+ " to any batch. This shouldn't happen for the " + "number was already sanitized! Card A:" + c.describe());
		}
	}

}
