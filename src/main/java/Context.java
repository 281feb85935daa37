import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.rms.RecordStoreException;

/**
 * Application scope: preferences, the open lesson in its boxes and the running session.
 */
public class Context {

    /** preferences */

    private final HelpSource help = new HelpSource();

    /** boxes of the open lesson */

    private final CardScheduler schedule = new CardScheduler();

    /** name of the open lesson, null for none */

    private String lessonName;

    /** cards of the running session left to memorise or check, null when none runs */

    private Batch session;

    /** memorised cards waiting for the check */

    private Batch memorised;

    /** start of the running session */

    private long sessionStart;

    /** cards passed and failed in the session, -999 when it found no cards */

    private int passed;

    private int failed;

    /** the learn screen created last */

    private LearnScreen screen;

    public HelpSource getHelpSource() {
        return help;
    }

    public CardScheduler getSchedule() {
        return schedule;
    }

    public String getLessonName() {
        return lessonName;
    }

    public Batch getSessionCards() {
        return session;
    }

    public Batch getMemorisedCards() {
        return memorised;
    }

    public int getPassedCount() {
        return passed;
    }

    public int getFailedCount() {
        return failed;
    }

    public void setScreen(LearnScreen screen) {
        this.screen = screen;
    }

    /**
     * Counts an answer of the running session.
     *
     * @param knew whether the card was known
     */

    public void countAnswer(boolean knew) {
        if (knew) {
            passed++;
        } else {
            failed++;
        }
    }

    /**
     * Next step of learning new cards: -9 memorise, -7 check the memorised cards, -6 results.
     *
     * @return action code
     */

    public int getLearnAction() {
        // The first call draws the not-learned box into a session; later calls continue it.
        if (session == null) {
            open(schedule.getNotLearnedBox());
        }
        if (session.size() > 0
                && Clock.now() - sessionStart < help.getSessionTime() * 60000) {
            return -9;
        }
        if (memorised.size() > 0) {
            return -7;
        }
        // Results come only after all memorised cards are checked; closeSession hands back what is
        // left.
        closeSession();
        return -6;
    }

    /**
     * Next step of repeating the not learned cards: -8 check, -6 results.
     *
     * @return action code
     */

    public int getRepeatAction() {
        return repeat(schedule.getNotLearnedBox());
    }

    /**
     * Next step of repeating the expired cards: -8 check, -6 results.
     *
     * @return action code
     */

    public int getExpiredAction() {
        return repeat(schedule.getExpiredBox());
    }

    public int getStatisticsAction() {
        return -5;
    }

    public int getInfoAction() {
        return -4;
    }

    public int getSettingsAction() {
        return -3;
    }

    /**
     * A running session of another kind is continued, not replaced, until closeSession ends it.
     */
    private int repeat(Batch box) {
        if (session == null) {
            open(box);
        }
        if (session.size() > 0) {
            return -8;
        }
        closeSession();
        return -6;
    }

    /**
     * Opens a session of all cards of a box, in the drawing order of the preferences.
     */

    private void open(Batch box) {
        session = new Batch("session", true);
        memorised = new Batch("memorised", true);
        // Drawn until pick returns null; closeSession later returns unfinished cards to the
        // schedule.
        for (Card c = box.pick(help.isRandom()); c != null; c = box.pick(help.isRandom())) {
            session.add(c);
        }
        // -999 in both counts marks a session that found no cards, telling it apart from one
        // without answers yet.
        passed = failed = session.size() == 0 ? -999 : 0;
        sessionStart = Clock.now();
    }

    /**
     * Closes the running session; its unfinished cards go back to their boxes unchanged.
     */

    public void closeSession() {
        // Without a session nothing happens; memorised cards are returned together with the
        // session's.
        if (session != null) {
            schedule.addCards(session);
            schedule.addCards(memorised);
            session = null;
        }
    }

    /**
     * Opens a lesson: the copy saved in the record store, else the bundled one.
     *
     * @param name of the lesson
     */

    public void openLesson(String name) {
        InputStream in;
        // Without a saved record this throws RecordStoreException and the bundled lesson is read
        // instead.
        try {
            in = HelpSource.openRecord(name);
        } catch (RecordStoreException e) {
            in = getClass().getResourceAsStream("/lessons/" + name + ".txt");
        }
        Vector lines = readLines(in);
        CardList cards = new CardList();
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            // Lines read level, time, front, back separated by tabs, as Card.describe writes;
            // "2\t0\tcat\tKatze" gives level 2, never learned. Lines with fewer than three tabs
            // throw.
            int t1 = line.indexOf('\t');
            int t2 = line.indexOf('\t', t1 + 1);
            int t3 = line.indexOf('\t', t2 + 1);
            cards.append(new Card(line.substring(t2 + 1, t3), line.substring(t3 + 1),
                    Integer.parseInt(line.substring(0, t1)), Long.parseLong(line.substring(t1 + 1, t2))));
        }
        // The old session is closed before the boxes are set up again for the new lesson.
        closeSession();
        schedule.initBoxes();
        schedule.addCardList(cards);
        lessonName = name;
        // The name is kept so the next start can reopen this lesson when autoload is on.
        help.setLastLesson(name);
        help.finish();
        Application.getLogger().log("INFO Lesson '" + name + "' opened: " + cards.size() + " cards.");
    }

    /**
     * Saves the open lesson in the record store, without archived cards.
     */

    public void saveLesson() {
        // With no lesson open nothing is saved.
        if (lessonName == null) {
            return;
        }
        StringBuffer out = new StringBuffer();
        Batch[] boxes = schedule.getBoxes();
        for (int i = 0; i < boxes.length; i++) {
            CardList cards = boxes[i].getCards();
            for (int j = 0; j < cards.size(); j++) {
                if (!cards.get(j).isArchived()) {
                    out.append(cards.get(j).describe()).append('\n');
                }
            }
        }
        try {
            // Written in UTF-8, the encoding readLines expects; any failure is only logged.
            HelpSource.writeRecord(lessonName, out.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            Application.getLogger().log("ERROR saving lesson '" + lessonName + "': " + e);
        }
    }

    /**
     * @return names of the bundled lessons
     */

    public Vector getLessonNames() {
        // One lesson name per line.
        return readLines(getClass().getResourceAsStream("/lessons/index.txt"));
    }

    /**
     * Reads the non-empty lines of a text in UTF-8.
     */

    private static Vector readLines(InputStream in) {
        Vector lines = new Vector();
        try {
            String text = new String(StreamUtil.readAll(in), "UTF-8");
            // Splits at '\n' and skips empty lines: "a\n\nb\n" gives "a" and "b"; a '\r' stays
            // part of its line.
            for (int start = 0, end; start < text.length(); start = end + 1) {
                end = text.indexOf('\n', start);
                if (end < 0) {
                    end = text.length();
                }
                if (end > start) {
                    lines.addElement(text.substring(start, end));
                }
            }
        } catch (IOException e) {
            // Rethrown unchecked, keeping only the exception's text.
            throw new RuntimeException(e.toString());
        }
        return lines;
    }
}
