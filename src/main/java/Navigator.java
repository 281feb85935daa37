/*
 * Builds the learning menu, the lesson list and the statistics form as new screens, remembers the
 * one shown in view, and handles all their commands as their single command listener. Menu entries
 * hand off to LearnMenu by their index. A chosen lesson starts a background Task, and Exit saves
 * the lesson before ending the MIDlet. The last Task is kept so the statistics can report its
 * status.
 */
import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

/**
 * The learning menu, the lesson list and the statistics.
 */
public class Navigator extends BaseScreen {

    private static final Command exitCommand = new Command("Exit", Command.EXIT, 1);

    private static final Command backCommand = new Command("Back", Command.BACK, 1);

    /** menu entries, in the order of the actions in commandAction */

    private static final String[] entries = { "Open lesson", "Learn new cards",
            "Repeat unlearned cards", "Repeat expired cards", "Expired cards", "Statistics", "Info",
            "Settings" };

    private final Application app;

    private final LearnMenu learnMenu;

    /** learning menu */

    private ItemList menu;

    /** lesson list */

    private ItemList lessons;

    /** what is shown */

    private Displayable view;

    /** the task started last */

    private Task task;

    public Navigator(Application app) {
        this.app = app;
        learnMenu = new LearnMenu(this);
    }

    /**
     * Shows the learning menu afresh.
     */

    public void back() {
        String lesson = ServiceHolder.getShared().getLessonName();
        // A new list is built on each call, so code that waits for the menu can tell a fresh one
        // from the previous screen by identity.
        menu = new ItemList(lesson == null ? "Learning menu" : "Lesson: " + lesson, Choice.IMPLICIT,
                Listeners.choiceItem);
        for (int i = 0; i < entries.length; i++) {
            menu.addItemWithImage(entries[i], null, Listeners.choiceItem);
        }
        menu.addCommand(exitCommand);
        menu.setCommandListener(this);
        view = menu;
        show();
    }

    /**
     * Returns to the learning menu.
     *
     * @param confirm not used
     */

    public void pop(boolean confirm) {
        back();
    }

    /**
     * Shows the card counts of the boxes and the last task.
     */

    public void showStatistics() {
        BatchStats stats = ServiceHolder.getShared().getSchedule().getStatistics();
        ItemForm form = new ItemForm("Statistics", Listeners.form);
        // Ten rows: index 0 is Not learned, 1 is Expired, and each index i from 2 up shows as Box
        // i-1, so index 4 prints "Box 3" and the last row "Box 8".
        for (int i = 0; i < 10; i++) {
            form.addText((i == 0 ? "Not learned" : i == 1 ? "Expired" : "Box " + (i - 1)) + ": "
                    + stats.get(i));
        }
        // The status indexes this array (0 running, 1 failed, 2 done), so a finished task reads
        // "Task 'Open x': done".
        form.addText(task == null ? "No task" : "Task '" + task.getName() + "': "
                + new String[] { "running", "failed", "done" }[task.getStatus()]);
        form.addCommand(backCommand);
        form.setCommandListener(this);
        view = form;
        show();
    }

    private void showLessons() {
        Vector names = ServiceHolder.getShared().getLessonNames();
        lessons = new ItemList("Open lesson", Choice.IMPLICIT, Listeners.choiceItem);
        for (int i = 0; i < names.size(); i++) {
            lessons.addItemWithImage((String) names.elementAt(i), null, Listeners.choiceItem);
        }
        lessons.addCommand(backCommand);
        lessons.setCommandListener(this);
        view = lessons;
        show();
    }

    /**
     * Opens a lesson as a task; the program restarts when it is done.
     */

    void openLesson(final String name) {
        // The Task constructor starts its thread at once; keeping it in task lets showStatistics
        // report it later.
        task = new Task("Open " + name, new Runnable() {
            public void run() {
                ServiceHolder.getShared().openLesson(name);
            }
        }, new TaskCallback(app));
    }

    public Displayable getDisplayable() {
        return view;
    }

    public void commandAction(Command cmd, Displayable displayable) {
        if (cmd == exitCommand) {
            // The lesson is saved before the MIDlet is told it is destroyed.
            ServiceHolder.getShared().saveLesson();
            Constants.midlet.notifyDestroyed();
        } else if (cmd == backCommand) {
            back();
        } else if (displayable == lessons) {
            openLesson(lessons.getLabel(lessons.getSelectedIndex()));
        } else {
            // Any remaining command comes from the menu; the selected index follows the order of
            // entries, so index 0 shows the lessons and index 5 goes to LearnMenu's statistics
            // rather than to showStatistics here.
            switch (menu.getSelectedIndex()) {
            case 0:
                showLessons();
                break;
            case 1:
                learnMenu.startLearning();
                break;
            case 2:
                learnMenu.startRepeating();
                break;
            case 3:
                learnMenu.startExpiredRepeat();
                break;
            case 4:
                learnMenu.showExpiredCards();
                break;
            case 5:
                learnMenu.showStatistics();
                break;
            case 6:
                learnMenu.showInfo();
                break;
            case 7:
                learnMenu.showSettings();
                break;
            }
        }
    }
}
