/**
 * Card counts of not learned, expired and the boxes 1 to 8, in that order.
 */
public class BatchStats {

    /** counts */

    private final int[] counts;

    public BatchStats(int notLearned, int expired, int box1, int box2, int box3, int box4,
            int box5, int box6, int box7, int box8) {
        // The order here must match get: 0 not learned, 1 expired, 2 to 9 the boxes 1 to 8.
        counts = new int[] { notLearned, expired, box1, box2, box3, box4, box5, box6, box7, box8 };
    }

    /**
     * @param index 0 not learned, 1 expired, 2-9 the boxes 1 to 8
     * @return number of cards
     */

    public int get(int index) {
        // An index outside 0 to 9 throws ArrayIndexOutOfBoundsException.
        return counts[index];
    }
}
