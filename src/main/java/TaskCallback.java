/**
 * Reacts to the Task passed as the callback argument. Status 0 logs that the task runs in the
 * background and shows the logger through the notifier. Status 2 clears the notifier and restarts
 * the stored application. Any other status does nothing.
 */
class TaskCallback implements Callback {

    /**
     * application scope
     */

    private final Application app;

    /**
     * Creates a new instance of TaskCallback
     * 
     * @param app
     */

    TaskCallback(Application app) {
        this.app = app;
    }

    public void call(Object object) {

        Task task = (Task) object;

        String reason = "INFO The task '" + task.getName()
                + "' is running in the background,"
                + " see Statistics for detail.";

        switch (task.getStatus()) {
            case 0:
                // show info (backpressing possible)
                Application.getLogger().log(reason);
                Application.getNotifier().show(Application.getLogger(), Listeners.info);

                break;

            case 2:
                // after finishing
                Application.getNotifier().show(null);
                
                // restart application
                Application.restart(app);

                break;
        }
    }
}
