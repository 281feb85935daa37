/**
 * The time the scheduler works with.
 */
public class Clock {

    /**
     * @return now in milliseconds
     */

    public static long now() {
        // Milliseconds since the epoch; learned times and session starts are compared on this
        // scale.
        return System.currentTimeMillis();
    }
}
