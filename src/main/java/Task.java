/**
 * Work that runs on its own thread and reports each change of its status to a callback.
 */
public class Task implements Runnable {

    private final String name;

    private final Runnable work;

    private final Callback callback;

    /** 0 running, 1 failed, 2 done */

    private int status = 0;

    /**
     * Creates the task and starts it.
     *
     * @param name of the task
     * @param work to run
     * @param callback told of each status
     */

    public Task(String name, Runnable work, Callback callback) {
        this.name = name;
        this.work = work;
        this.callback = callback;
        // The thread starts before the constructor returns, so the callback may run before the
        // creator holds the task.
        new Thread(this).start();
    }

    public void run() {
        // Called once with status 0, and again after the work with status 1 or 2.
        callback.call(this);
        try {
            work.run();
            status = 2;
        } catch (RuntimeException e) {
            status = 1;
            Application.getLogger().log("ERROR " + name + ": " + e);
        }
        callback.call(this);
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }
}
