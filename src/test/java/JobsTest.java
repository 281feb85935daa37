/*
 * Drives the program through the emulator as a user would. Each test picks menu entries, loads a
 * small lesson into the record store, presses keys and runs commands. It then checks the texts
 * shown, the card boxes, the saved records or the ended MIDlet. The setup before each test puts
 * the shared context and the preferences into a known state and restarts to the menu, so the tests
 * do not depend on each other's order.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The jobs of the program, run from its learning menu as a user runs them.
 */
public class JobsTest extends Emulator {

    private Context shared;

    @Before
    public void showMenu() throws Exception {
        // A test that quits or exits ends the MIDlet, so the emulator is started again only then
        // or when none is running.
        if (MIDletBridge.getCurrentMIDlet() == null || MIDletBridge.getCurrentMIDlet() != Constants.midlet) {
            start();
        }
        shared = ServiceHolder.getShared();
        // Closes any session a prior test left open before the preferences are reset.
        shared.closeSession();
        HelpSource help = shared.getHelpSource();
        help.setSessionTime(15);
        // Sixty seconds of memorising keeps LearnCheck's timer from moving on by itself during a
        // test; only the timed test shortens it.
        help.setMemoriseTime(60);
        help.setSideAB(true);
        help.setRandom(false);
        help.setAutoLoad(false);
        Application.restart((Application) Constants.midlet);
    }

    @Test
    public void startShowsTheLearningMenu() throws Exception {
        String[] entries = { "Open lesson", "Learn new cards", "Repeat unlearned cards",
                "Repeat expired cards", "Expired cards", "Statistics", "Info", "Settings" };
        ItemList menu = (ItemList) current();
        assertEquals(entries.length, menu.size());
        for (int i = 0; i < entries.length; i++) {
            assertEquals(entries[i], menu.getLabel(i));
        }
    }

    @Test
    public void openLessonRunsAsTaskAndRestartsToTheMenu() throws Exception {
        Displayable menu = current();
        choose("Open lesson");
        choose("german");
        // Opening runs as a Task on its own thread, so the test waits for a new menu instead of
        // reading the one shown before.
        menuAfter(menu);
        assertEquals("german", shared.getLessonName());
        assertEquals(6, shared.getSchedule().getNotLearnedBox().size());
        assertTrue(Application.getLogger().toString().contains(
                "INFO The task 'Open german' is running in the background, see Statistics for detail."));
        choose("Statistics");
        // Statistics ends with the last task's status, and status 2 prints as done.
        assertTrue(text().endsWith("Task 'Open german': done\n"));
    }

    @Test
    public void autoloadOpensTheLastLessonAtStart() throws Exception {
        Displayable menu = current();
        shared.getHelpSource().setAutoLoad(true);
        shared.getHelpSource().setLastLesson("capitals");
        // Ends the running MIDlet and starts a fresh one so the auto load at start is seen; the
        // loop polls up to 100 times at 50 ms each.
        Constants.midlet.notifyDestroyed();
        start();
        for (int i = 0; i < 100 && !"capitals".equals(shared.getLessonName()); i++) {
            Thread.sleep(50);
        }
        assertEquals("capitals", shared.getLessonName());
        menuAfter(menu);
    }

    @Test
    public void learningMemorisesChecksAndMemorisesFailedCardsAgain() throws Exception {
        // Each tab-separated line gives a card's level, a time, its front and its back; both cards
        // start not learned at level 0.
        lesson("learn", "0\t0\ta\tA\n0\t0\tb\tB\n");
        choose("Learn new cards");
        assertEquals("a\nA\n", text());
        key5();
        assertEquals("b\nB\n", text());
        key5();
        assertEquals("Now checking learnt cards!\n", text());
        command("OK");
        // Checking shows only the question side; key 5 runs the screen's main command, Show, which
        // reveals the answer.
        assertEquals("a\n", text());
        key5();
        assertEquals("a\nA\n", text());
        command("Knew it");
        key5();
        // A card failed while learning goes back into the session cards, so b is memorised again
        // before it is checked.
        command("Didn't know");
        assertEquals("b\nB\n", text());
        key5();
        command("OK");
        key5();
        command("Knew it");
        assertTrue(text().startsWith("Results of your last session:\n"
                + "2 cards successfully learned/repeated.\n1 cards had to go back!\n"));
        // Cards known while learning go to level 1, which statistics index 2 shows as Box 1, so
        // both cards count there.
        assertEquals(2, shared.getSchedule().getStatistics().get(2));
    }

    @Test
    public void memoriseTimeAndDirectionComeFromThePreferences() throws Exception {
        lesson("timed", "0\t0\ta\tA\n");
        shared.getHelpSource().setMemoriseTime(1);
        shared.getHelpSource().setSideAB(false);
        choose("Learn new cards");
        // With side AB off, side A of the card comes first; after 1.5 s the 1 s memorise timer has
        // moved on to checking.
        assertEquals("A\na\n", text());
        Thread.sleep(1500);
        assertEquals("Now checking learnt cards!\n", text());
    }

    @Test
    public void repeatingMovesKnownCardsUpAndUnknownOnesToNotLearned() throws Exception {
        // Card a at level 4 with a long past time is expired; b at level 0 is not learned.
        lesson("repeat", "4\t1000\ta\tA\n0\t0\tb\tB\n");
        choose("Repeat expired cards");
        key5();
        command("Knew it");
        assertTrue(text().endsWith("1 cards successfully learned/repeated.\n0 cards had to go back!\n"
                + "(Nearest expiration in 53d 11h)\n"));
        command("OK");
        choose("Repeat unlearned cards");
        assertEquals("b\n", text());
        key5();
        command("Didn't know");
        assertTrue(text().contains("0 cards successfully learned/repeated.\n1 cards had to go back!"));
        BatchStats stats = shared.getSchedule().getStatistics();
        assertEquals(1, stats.get(0));
        // Known card a rises from level 4 to 5, counted at index 6 (Box 5); unknown b stays at
        // level 0, index 0.
        assertEquals(1, stats.get(6));
    }

    @Test
    public void withoutCardsTheResultsSayNoMoreCardsAndLeadOn() throws Exception {
        // A card learned just now at level 1 is not due, so learning finds no cards.
        lesson("none", "1\t" + Clock.now() + "\ta\tA\n");
        choose("Learn new cards");
        assertEquals("No (more) cards to learn/repeat!\n(Nearest expiration in 0d 23h)\n", text());
        command("Statistics");
        assertTrue(text().startsWith("Not learned: 0\nExpired: 0\nBox 1: 1\nBox 2: 0\n"));
        command("Back");
        choose("Learn new cards");
        // OK on the results screen leads back to a list.
        command("OK");
        assertTrue(current() instanceof ItemList);
    }

    @Test
    public void deletingAnExpiredCardLeavesItOutOfTheSavedLesson() throws Exception {
        lesson("expired", "2\t1000\ta\tA\n2\t1000\tb\tB\n");
        choose("Expired cards");
        assertEquals("a - A\nb - B\n", text());
        // DOWN moves focus from a to b, the card then deleted.
        key(Canvas.DOWN);
        command("Delete");
        assertEquals("Delete the card: 'b'->'B' upon exit?\n", text());
        command("OK");
        // Delete only marks the card archived; it stays in the box until saving leaves it out.
        assertTrue(shared.getSchedule().getExpiredBox().getCards().get(1).isArchived());
        shared.saveLesson();
        assertEquals("2\t1000\ta\tA\n", record("expired"));
        command("Back");
        assertTrue(current() instanceof ItemList);
    }

    @Test
    public void stopAsksAndPutsTheSessionCardsBackUnchanged() throws Exception {
        lesson("stop", "0\t0\ta\tA\n0\t0\tb\tB\n");
        choose("Learn new cards");
        key5();
        command("Stop");
        assertEquals("Stop learning?\n(Will reset this learning.)\n", text());
        command("Cancel");
        assertEquals("b\nB\n", text());
        command("Stop");
        command("OK");
        assertTrue(current() instanceof ItemList);
        Batch notLearned = shared.getSchedule().getNotLearnedBox();
        // Stopping puts both cards back with learned time 0, as they were before the session.
        assertEquals(2, notLearned.size());
        assertEquals(0, notLearned.getCards().get(0).learnedTime());
    }

    @Test
    public void quitSavesTheLessonWithoutDeletedCardsAndEnds() throws Exception {
        lesson("quit", "0\t0\ta\tA\n3\t1000\tb\tB\n");
        // Archiving the expired card b keeps it out of the record written on quit.
        shared.getSchedule().getExpiredBox().getCards().get(0).setArchived(true);
        choose("Learn new cards");
        command("Quit");
        assertTrue(text().startsWith("Do you really want to SAVE the lesson quit AND QUIT?"));
        command("OK");
        assertEquals("0\t0\ta\tA\n", record("quit"));
        // A different or absent current MIDlet shows the program has ended.
        assertNotSame(Constants.midlet, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void exitSavesTheLessonAndEnds() throws Exception {
        lesson("exit", "0\t0\ta\tA\n");
        shared.getSchedule().getNotLearnedBox().getCards().get(0).setArchived(true);
        command("Exit");
        // With its only card archived, the saved lesson is empty.
        assertEquals("", record("exit"));
        assertNotSame(Constants.midlet, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void settingsShowTheStoredValuesAndSaveThem() throws Exception {
        choose("Settings");
        ItemForm form = (ItemForm) current();
        assertEquals(" Time (min) per session\n15\n Time (sec) for memorising\n60\n"
                + " Learning direction:\n(o) Side A - Side B\n( ) Side B - Side A\n"
                + " Draw cards:\n(o) Sequentially\n( ) Randomly\n"
                + "\n[ ] Load last lesson upon startup\n Page Up/Down adjustment [px]\n40\n", text());
        // Item 3 is the memorise time field and entry 1 of item 5 is the Randomly choice, as the
        // stored values checked below show.
        form.focus = form.getItem(3);
        key(Canvas.FIRE);
        ((TextBox) current()).setString("7");
        command("OK");
        form.focus = ((Container) form.getItem(5)).get(1);
        key(Canvas.FIRE);
        command("Save");
        assertTrue(current() instanceof ItemList);
        // A new HelpSource reads the record store back, proving Save wrote 7 and random while the
        // session time kept 15.
        HelpSource stored = new HelpSource();
        assertEquals(7, stored.getMemoriseTime());
        assertTrue(stored.isRandom());
        assertEquals(15, stored.getSessionTime());
    }

    @Test
    public void aBadTimeFieldSavesNothingAndBackKeepsTheOldValues() throws Exception {
        choose("Settings");
        ItemForm form = (ItemForm) current();
        form.focus = form.getItem(1);
        key(Canvas.FIRE);
        ((TextBox) current()).setString("9");
        command("OK");
        form.focus = form.getItem(3);
        key(Canvas.FIRE);
        ((TextBox) current()).setString("");
        command("OK");
        command("Save");
        assertSame(form, current());
        command("Back");
        assertTrue(current() instanceof ItemList);
        assertEquals(15, shared.getHelpSource().getSessionTime());
    }

    @Test
    public void statisticsShowTheCardsOfEachBox() throws Exception {
        // Level 2 learned now counts as Box 2; level 3 with a long past time counts as Expired,
        // not Box 3.
        lesson("stats", "0\t0\ta\tA\n2\t" + Clock.now() + "\tb\tB\n3\t1000\tc\tC\n");
        choose("Statistics");
        assertTrue(text().startsWith("Not learned: 1\nExpired: 1\nBox 1: 0\nBox 2: 1\nBox 3: 0\n"));
        command("Back");
        assertTrue(current() instanceof ItemList);
    }

    @Test
    public void infoShowsTheLoggedMessagesOverTheScreen() throws Exception {
        Application.getLogger().log("INFO hello");
        Displayable menu = current();
        choose("Info");
        WrapperScreen notice = (WrapperScreen) current();
        // The notice wraps the menu that was showing, and Back returns to that same object.
        assertSame(menu, notice.wrapped);
        assertTrue(notice.notice.displayText().endsWith("INFO hello\n"));
        command("Back");
        assertSame(menu, current());
    }
}
