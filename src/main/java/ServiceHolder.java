/**
 * Holds the program's one shared context.
 */
public class ServiceHolder {

    /** shared context */

    private static Context shared;

    /**
     * @return the shared context, created on first use
     */

    public static synchronized Context getShared() {
        // Synchronized so two threads cannot create two contexts.
        if (shared == null) {
            shared = new Context();
        }
        return shared;
    }
}
