import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Runs the MIDlet in-process on MicroEmulator's headless device and acts on it as a user does.
 */
public class Emulator {

    static void start() throws Exception {
        // The system class loader lets the MIDlet share the test's classes and statics such as
        // Constants.
        org.microemu.app.Headless.main(new String[] { "--appclassloader", "system", "Application" });
        settle();
    }

    /** Waits until the display has handled what was asked of it (no longer once the MIDlet ended). */
    static void settle() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        // The runnable is queued behind what the display was already asked to do, so its countdown
        // marks those requests handled.
        Constants.mainDisplay.callSerially(new Runnable() {
            public void run() {
                done.countDown();
            }
        });
        // Waits at most one second and ignores the timeout, since an ended MIDlet never runs the
        // runnable.
        done.await(1, TimeUnit.SECONDS);
    }

    static Displayable current() throws Exception {
        settle();
        return Constants.mainDisplay.getCurrent();
    }

    static void key(int gameAction) throws Exception {
        CanvasView view = (CanvasView) current();
        // Maps the game action to this device's key code, as a real key press would arrive.
        view.keyPressed(view.getKeyCode(gameAction));
        settle();
    }

    static void key5() throws Exception {
        ((CanvasView) current()).keyPressed(Canvas.KEY_NUM5);
        settle();
    }

    /** Focuses the entry of the list shown and fires. */
    static void choose(String label) throws Exception {
        ItemList list = (ItemList) current();
        for (int i = 0; i < list.size(); i++) {
            if (list.getLabel(i).equals(label)) {
                // The focus field is set directly; the last matching label wins, and with no match
                // FIRE acts on the old focus.
                list.focus = list.getItemAt(i);
            }
        }
        key(Canvas.FIRE);
    }

    /** Runs the command of the screen shown. */
    static void command(String label) throws Exception {
        Displayable d = current();
        // Both methods are reached by reflection with access forced.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        commands.setAccessible(true);
        listener.setAccessible(true);
        Vector all = (Vector) commands.invoke(d);
        for (int i = 0; i < all.size(); i++) {
            Command c = (Command) all.elementAt(i);
            // The first command with the label runs, so labels must be distinct on a screen.
            if (c.getLabel().equals(label)) {
                ((CommandListener) listener.invoke(d)).commandAction(c, d);
                settle();
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + d);
    }

    /** The texts of the view shown, one a line. */
    static String text() throws Exception {
        return text(((CanvasView) current()).items);
    }

    static String text(Element e) {
        // An element with null display text adds no line; a container's children follow in order,
        // depth first.
        StringBuffer s = new StringBuffer(e.displayText() == null ? "" : e.displayText() + "\n");
        for (int i = 0; e instanceof Container && i < ((Container) e).size(); i++) {
            s.append(text(((Container) e).get(i)));
        }
        return s.toString();
    }

    /** Waits for the learning menu to be shown afresh, after before. */
    static ItemList menuAfter(Displayable before) throws Exception {
        // Polls up to 100 times at 50 ms, about 5 s, because opening a lesson restarts the program
        // from a background task.
        for (int i = 0; i < 100; i++) {
            Displayable d = current();
            // A fresh menu is a different ItemList whose first entry is "Open lesson"; before
            // excludes the menu shown earlier.
            if (d != before && d instanceof ItemList && ((ItemList) d).getLabel(0).equals("Open lesson")) {
                return (ItemList) d;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no fresh menu");
    }

    /** Saves a lesson in the record store and opens it. */
    static void lesson(String name, String lines) throws Exception {
        // The lesson text becomes the first record of a store named after the lesson.
        HelpSource.writeRecord(name, lines.getBytes("UTF-8"));
        ServiceHolder.getShared().openLesson(name);
    }

    static String record(String name) throws Exception {
        // Reads back what a lesson save wrote, as UTF-8 text.
        return new String(StreamUtil.readAll(HelpSource.openRecord(name)), "UTF-8");
    }
}
