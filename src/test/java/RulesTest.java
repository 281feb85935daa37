/*
 * JUnit tests, run inside the emulator base class, that check the rules behind the lesson jobs:
 * which box a card lands in by level and age, the delay until the next expiry, a batch's cursor
 * insertion and picking order, the negative action codes a lesson context returns, the order of
 * style lookup keys, counted stream reads, and focus, scrolling and alert timeouts on the display.
 * Each test builds its own objects, but Constants.styleRegistry, StreamUtil.bufferSize and the
 * current display are static and shared between tests. startMidlet runs before every test so that
 * a MIDlet is current.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.TextBox;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The rules the jobs rest on: boxes, batches, action codes, style lookup, counted reads, focus.
 */
public class RulesTest extends Emulator {

    /**
     * One day in milliseconds, used to age a card's learned time, as in now - 3 * DAY.
     */
    private static final long DAY = 86400000L;

    @Before
    public void startMidlet() throws Exception {
        // Starts the emulator only when no MIDlet is current or a different one is, so the tests
        // reuse a single running MIDlet.
        if (MIDletBridge.getCurrentMIDlet() == null || MIDletBridge.getCurrentMIDlet() != Constants.midlet) {
            start();
        }
    }

    @Test
    public void cardsGoToTheBoxOfTheirLevelUntilTheyExpire() {
        CardScheduler s = new CardScheduler();
        long now = Clock.now();
        // A level-2 card learned one day ago is expected in box 3, while the same card learned
        // three days ago counts as expired.
        Card fresh = new Card("a", "A", 2, now - DAY);
        Card due = new Card("b", "B", 2, now - 3 * DAY);
        // A learned time of 0 sends the card to the not-learned box whatever its level.
        Card never = new Card("c", "C", 3, 0);
        Card archived = new Card("d", "D", 1, now);
        archived.setArchived(true);
        assertSame(s.getBoxes()[3], s.selectBox(fresh));
        assertSame(s.getExpiredBox(), s.selectBox(due));
        assertSame(s.getNotLearnedBox(), s.selectBox(never));
        assertEquals(null, s.selectBox(archived));
        // After the level is raised to 5, updateCard moves the card into box 6 and sets its
        // learned time to now or later.
        due.setLevel(5);
        s.updateCard(due);
        assertSame(due, s.getBoxes()[6].getCards().get(0));
        assertTrue(due.learnedTime() >= now);
    }

    @Test
    public void nextDueDelayIsTheNearestExpiryOfAtLeastAMinute() {
        CardScheduler s = new CardScheduler();
        long now = Clock.now();
        // The later assertion shows that a level-1 card expires 84000000 ms after it was learned,
        // so this card expires in about 30 s; being under a minute, it leaves nextDueDelay at
        // Long.MAX_VALUE.
        s.selectBox(new Card("a", "A", 1, now - 84000000L + 30000));
        assertEquals(Long.MAX_VALUE, s.nextDueDelay());
        s.selectBox(new Card("b", "B", 2, now));
        s.selectBox(new Card("c", "C", 1, now - 3600000L));
        long delay = s.nextDueDelay();
        // Card c learned an hour ago is nearest: 84000000 - 3600000 = 80400000 ms, with 5 s
        // allowed for elapsed time.
        assertTrue(delay <= 84000000L - 3600000L && delay > 84000000L - 3600000L - 5000);
    }

    @Test(expected = IllegalStateException.class)
    public void addCardsRefusesTheBoxItFillsItself() {
        CardScheduler s = new CardScheduler();
        // This never-learned card fills the not-learned box, so passing that same box to addCards
        // throws.
        s.selectBox(new Card("a", "A", 0, 0));
        s.addCards(s.getNotLearnedBox());
    }

    @Test
    public void batchInsertsAtItsCursorAndPicksInsertedCardsFirst() {
        Batch b = new Batch("b", true);
        Card a = new Card("a", "A", 0, 0);
        Card c = new Card("c", "C", 0, 0);
        Card x = new Card("x", "X", 0, 0);
        Card y = new Card("y", "Y", 0, 0);
        b.add(a);
        b.add(c);
        // pick(true) returns inserted cards first, in insertion order, then pick(false) and next
        // continue with the added cards; an emptied batch picks null.
        b.insert(x);
        b.insert(y);
        assertSame(x, b.pick(true));
        assertSame(y, b.pick(true));
        assertSame(a, b.pick(false));
        assertSame(c, b.next());
        assertEquals(null, b.pick(true));
        // Inserting a card again and taking it with next removes it, so contains is false
        // afterwards.
        b.insert(a);
        assertSame(a, b.next());
        assertFalse(b.contains(a));
    }

    @Test
    public void actionCodesFollowTheSession() throws Exception {
        Context c = new Context();
        c.getHelpSource().setRandom(false);
        // The two records with zeros end up in the not-learned box, as the size check below
        // confirms.
        HelpSource.writeRecord("codes", "0\t0\ta\tA\n0\t0\tb\tB\n2\t1000\tc\tC\n".getBytes("UTF-8"));
        c.openLesson("codes");
        assertEquals(-9, c.getLearnAction());
        assertEquals(0, c.getPassedCount());
        c.getMemorisedCards().add(c.getSessionCards().next());
        // With session time set to 0, moving one card to the memorised batch changes the learn
        // code from -9 to -7.
        c.getHelpSource().setSessionTime(0);
        assertEquals(-7, c.getLearnAction());
        c.getSessionCards().insert(c.getMemorisedCards().next());
        assertEquals(-6, c.getLearnAction());
        assertEquals(2, c.getSchedule().getNotLearnedBox().size());
        assertEquals(-8, c.getExpiredAction());
        c.getSchedule().updateCard(c.getSessionCards().next());
        assertEquals(-6, c.getExpiredAction());
        // A second call returns the same -6, so reading the expired code does not change it.
        assertEquals(-6, c.getExpiredAction());
        assertEquals(-999, c.getPassedCount());
        assertEquals(-999, c.getFailedCount());
        assertEquals(-8, c.getRepeatAction());
    }

    @Test
    public void styleLookupTriesItsKeysInOrderAndKeepsTheFirstResult() {
        Constants.styleRegistry.put("t1", Constants.buttonStyle);
        // The keys cover a plain tag, a descendant rule and a child rule. For an item directly in
        // an ItemForm the child rule "container>t1" wins over the other two.
        Constants.styleRegistry.put("container t1", Constants.sideAStyle);
        Constants.styleRegistry.put("container>t1", Constants.sideBStyle);
        Constants.styleRegistry.put("other t1", Constants.menuStyle);
        ItemForm view = new ItemForm("t", null);
        TextItem item = new TextItem(null, "x");
        item.tag = "t1";
        view.addItem(item);
        assertSame(Constants.sideBStyle, Constants.resolveStyle(item));
        // A matching key added later does not replace the result already found by an earlier key.
        Constants.styleRegistry.put("form t1", Constants.menuStyle);
        assertSame(Constants.sideBStyle, Constants.resolveStyle(item));
        ItemForm other = new ItemForm("t", null);
        other.styleName = "other";
        TextItem second = new TextItem(null, "y");
        second.tag = "t1";
        other.addItem(second);
        assertSame(Constants.menuStyle, Constants.resolveStyle(second));
        ChoiceGroup group = new ChoiceGroup(null, Choice.EXCLUSIVE, null);
        ListItem nested = new ListItem("z", null, Choice.EXCLUSIVE, null);
        nested.tag = "t1";
        group.add(nested);
        view.addItem(group);
        // An item inside a choice group falls back to the plain tag style.
        nested.owner = view;
        assertSame(Constants.buttonStyle, Constants.resolveStyle(nested));
        assertSame(Constants.defaultStyle, Constants.lookupStyle(view));
    }

    @Test
    public void countedReadsStopAtTheCount() throws Exception {
        byte[] data = { 1, 2, 3, 4, 5 };
        // A 2-byte buffer forces each read across several chunks; the counted read still stops at
        // 3 of the 5 bytes.
        StreamUtil.bufferSize = 2;
        assertEquals(3, StreamUtil.readAll(new ByteArrayInputStream(data), 3).length);
        assertEquals(5, StreamUtil.readAll(new ByteArrayInputStream(data)).length);
        BufferedStream record = new BufferedStream(data);
        // The stream keeps its position, so the second read of 4 gets only the 1 byte left.
        assertEquals(4, StreamUtil.readAll(record, 4).length);
        assertEquals(1, StreamUtil.readAll(record, 4).length);
        // Restored because the buffer size is static and shared by later reads.
        StreamUtil.bufferSize = 4096;
    }

    @Test
    public void focusMovesScrollsAndFireSelects() throws Exception {
        HelpForm form = new HelpForm("t", ServiceHolder.getShared().getHelpSource(), Listeners.form);
        ChoiceGroup exclusive = new ChoiceGroup("e", Choice.EXCLUSIVE, Listeners.choice);
        exclusive.append("x", null, Listeners.choiceItem);
        exclusive.append("y", null, Listeners.choiceItem);
        ChoiceGroup multiple = new ChoiceGroup("m", Choice.MULTIPLE, Listeners.choice);
        multiple.append("z", null, Listeners.choiceItem);
        TextField field = new TextField("", "12", 2, javax.microedition.lcdui.TextField.NUMERIC, Listeners.field);
        form.addItem(exclusive);
        form.addItem(multiple);
        form.addItem(field);
        for (int i = 0; i < 40; i++) {
            form.addText("line " + i);
        }
        Display.getDisplay().setCurrent(form);
        // Each DOWN moves focus one item: fires select y in the exclusive group, toggle z on and
        // off, then open a text box for the field.
        key(Canvas.DOWN);
        key(Canvas.FIRE);
        key(Canvas.DOWN);
        key(Canvas.FIRE);
        assertEquals(1, exclusive.getSelectedIndex());
        assertFalse(exclusive.isSelected(0));
        key(Canvas.DOWN);
        key(Canvas.FIRE);
        assertTrue(multiple.isSelected(0));
        key(Canvas.FIRE);
        assertFalse(multiple.isSelected(0));
        key(Canvas.DOWN);
        key(Canvas.FIRE);
        ((TextBox) current()).setString("34");
        // Cancel discards the edited "34", so the field keeps "12".
        command("Cancel");
        assertEquals("12", field.getString());
        assertEquals(0, form.scroll);
        // Forty moves past the text lines scroll the form so the focused item stays inside the
        // visible height.
        for (int i = 0; i < 40; i++) {
            key(Canvas.DOWN);
        }
        assertTrue(form.scroll > 0);
        assertTrue(form.focus.top + form.focus.height <= form.scroll + form.getHeight());
        int bottom = form.scroll;
        // LEFT scrolls up by one page step and RIGHT scrolls back down by the same amount.
        key(Canvas.LEFT);
        assertEquals(bottom - ServiceHolder.getShared().getHelpSource().getPageStep(), form.scroll);
        key(Canvas.RIGHT);
        assertEquals(bottom, form.scroll);
    }

    @Test
    public void anAlertWithATimeoutGoesBackToTheScreenBefore() throws Exception {
        ItemForm before = new ItemForm("before", null);
        Display.getDisplay().setCurrent(before);
        assertSame(before, current());
        Alert alert = new Alert("t", "text", null, null);
        alert.setTimeout(100);
        Display.getDisplay().setCurrent(alert);
        assertSame(alert, current());
        // The wait of 400 ms leaves a margin over the 100 ms timeout before checking that the
        // earlier screen is back.
        Thread.sleep(400);
        assertSame(before, current());
    }
}
