/**
 * A flash card: two sides, the box level (0 not learned, 1-8) and when it was last learned.
 */
public class Card {

    /** side A */
    private final String front;

    /** side B */
    private final String back;

    /** box level */
    private int level;

    /** last learned (ms), 0: never */
    private long learned;

    /** deleted, left out when the lesson is saved */
    private boolean archived;

    /**
     * Creates a new instance of Card
     *
     * @param front side A
     * @param back side B
     * @param level box level
     * @param learned time it was last learned, 0 for never
     */

    public Card(String front, String back, int level, long learned) {
        // The level is not checked here; callers keep it within 0 to 8.
        this.front = front;
        this.back = back;
        this.level = level;
        this.learned = learned;
    }

    /**
     * Marks the card as learned now.
     */

    public void touch() {
        // Times go through Clock so card times and session times share one clock.
        learned = Clock.now();
    }

    public long learnedTime() {
        return learned;
    }

    public int level() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isArchived() {
        return archived;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public String getFront() {
        return front;
    }

    public String getBack() {
        return back;
    }

    /**
     * Describes the card as a lesson line.
     *
     * @return level, learned time, front and back, separated by tabs
     */

    public String describe() {
        // Field order matches Context.openLesson; sides must hold no tab or line break to read
        // back. Example: level 2, never learned, "cat", "Katze" gives "2\t0\tcat\tKatze".
        return level + "\t" + learned + "\t" + front + "\t" + back;
    }
}
