/*
 * Builds an editable form of user preferences from the session's help source and, on Save, writes
 * the edited values back through a Settings object. The constructor stores the session and
 * navigator and then calls init, which creates the form with Back and Save commands and appends
 * labels, numeric fields and choice groups, each showing the current value. Back simply returns
 * through the navigator. Save parses all three numeric fields first, applies every value to
 * Settings, calls build and only then goes back. A field that does not parse leaves the screen
 * open with nothing saved.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public class PreferencesScreen extends BaseScreen {

    /** Back command */
    private static final Command backCommand = new Command("Back", Command.CANCEL,
            1);

    /** Save command */

    private static final Command saveCommand = new Command("Save",
            Command.OK, 0);

    /** session with help source */

    private final Context session;

    /** navigation */

    private final Navigator navigator;

    /** set of user preferences */

    private ItemForm form;

    /** minutes */

    private TextField sessionTimeField;

    /** seconds */

    private TextField memoriseTimeField;

    /** A^B, B^A choice */

    private ChoiceGroup directionChoice;

    /** draw order choice */

    private ChoiceGroup drawOrderChoice;

    /** autoload choice */

    private ChoiceGroup autoLoadChoice;

    /** Page step */

    private TextField pageStepField;

    /**
     * Creates a new instance of Preferences
     * 
     * @param navigator
     * @param session
     */

    public PreferencesScreen(Navigator navigator, Context session) {

        this.session = session;
        this.navigator = navigator;

        // init reads the session field, so both fields must be assigned before this call.
        init();
    }

    /**
     * initialisation
     */

    protected void init() {
        HelpSource help = session.getHelpSource();
        // buildForm must run first, because every add method below appends to the form it creates;
        // the order of the calls that follow is the order of the items on screen.
        buildForm();
        // minutes
        addSessionTime(help);
        // seconds
        addMemoriseTime(help);
        // learning direction
        addDirectionChoice(help);
        // draw order
        addDrawOrderChoice(help);
        // autoload
        addAutoLoadChoice(help);
        // page up/down
        addPageStepField(help);

    }

    /**
     * build form
     */

    private void buildForm() {

        form = new ItemForm("User Preferences", Listeners.form);

        form.addCommand(backCommand);
        form.addCommand(saveCommand);
        // Both commands arrive at this object's commandAction.
        form.setCommandListener(this);
    }

    /**
     * add session time
     * 
     * @param help
     */

    private void addSessionTime(HelpSource help) {
        form.addText(" Time (min) per session");
        // The current value is shown as text; saveSettings reads it back with Integer.parseInt.
        sessionTimeField = new TextField("",
                "" + help.getSessionTime(), 2,
                javax.microedition.lcdui.TextField.NUMERIC, Listeners.field);
        form.addItem(sessionTimeField);
    }

    /**
     * add memorise time
     * 
     * @param help
     */

    private void addMemoriseTime(HelpSource help) {
        form.addText(" Time (sec) for memorising");
        memoriseTimeField = new TextField("", "" + help.getMemoriseTime(), 2,
                javax.microedition.lcdui.TextField.NUMERIC, Listeners.field);

        form.addItem(memoriseTimeField);
    }

    /**
     * add form choice
     * 
     * @param help
     */

    private void addDirectionChoice(HelpSource help) {

        directionChoice = new ChoiceGroup(" Learning direction:",
                Choice.EXCLUSIVE, Listeners.choice);
        directionChoice.setFitPolicy(Choice.TEXT_WRAP_OFF);

        directionChoice.append("Side A - Side B", null,
                Listeners.choiceItem);

        directionChoice.append("Side B - Side A", null,
                Listeners.choiceItem);

        // The index is chosen by reading the label at position 0 instead of assuming it, so the
        // matching entry is selected even if the append order changes. For example, with isSideAB
        // true and entry 0 reading "Side A - Side B", index 0 is selected; had the entries been
        // swapped, index 1 would be selected.
        if (help.isSideAB()) {

            if ("Side A - Side B".equals(directionChoice.getString(0))) {

                directionChoice.setSelectedIndex(0, true);
            } else {
                directionChoice.setSelectedIndex(1, true);
            }
        } else {

            if ("Side B - Side A".equals(directionChoice.getString(0))) {

                directionChoice.setSelectedIndex(0, true);
            } else {
                directionChoice.setSelectedIndex(1, true);
            }
        }
        form.addItem(directionChoice);
    }

    /**
     * draw order
     * 
     * @param help
     */

    private void addDrawOrderChoice(HelpSource help) {
        drawOrderChoice = new ChoiceGroup(" Draw cards:", Choice.EXCLUSIVE,
                Listeners.choice);
        drawOrderChoice.setFitPolicy(Choice.TEXT_WRAP_OFF);

        drawOrderChoice.append("Sequentially", null, Listeners.choiceItem);
        drawOrderChoice.append("Randomly", null, Listeners.choiceItem);

        // This uses the same label check as the direction choice: with isRandom true and entry 0
        // reading "Sequentially", index 1 ("Randomly") is selected.
        if (help.isRandom()) {

            if ("Randomly".equals(drawOrderChoice.getString(0))) {
                drawOrderChoice.setSelectedIndex(0, true);
            } else {
                drawOrderChoice.setSelectedIndex(1, true);
            }
        } else {

            if ("Sequentially".equals(drawOrderChoice.getString(0))) {
                drawOrderChoice.setSelectedIndex(0, true);
            } else {
                drawOrderChoice.setSelectedIndex(1, true);
            }
        }
        form.addItem(drawOrderChoice);
    }

    /**
     * autoload
     * 
     * @param help
     */

    private void addAutoLoadChoice(HelpSource help) {
        // A MULTIPLE group with a single entry acts as a checkbox, and saveSettings reads it with
        // isSelected(0).
        autoLoadChoice = new ChoiceGroup("", Choice.MULTIPLE,
                Listeners.choice);
        autoLoadChoice.setFitPolicy(Choice.TEXT_WRAP_OFF);

        autoLoadChoice.append("Load last lesson upon startup", null,
                Listeners.choiceItem);

        if (help.isAutoLoad()) {
            autoLoadChoice.setSelectedIndex(0, true);
        }
        form.addItem(autoLoadChoice);
    }

    /**
     * add page step
     * 
     * @param help
     */

    private void addPageStepField(HelpSource help) {
        form.addText(" Page Up/Down adjustment [px]");
        // This value is parsed with Short.parseShort on save, so it must fit the short range as
        // well as being numeric.
        pageStepField = new TextField("", "" + help.getPageStep(), 3,
                javax.microedition.lcdui.TextField.NUMERIC, Listeners.field);
        form.addItem(pageStepField);
    }

    /** {@inheritDoc} */

    protected void onClose() {
        // empty

    }

    /** {@inheritDoc} */

    public Displayable getDisplayable() {
        return form;
    }

    /** {@inheritDoc} */

    public void commandAction(Command cmd, Displayable displayable) {

        if (cmd == backCommand) { // back

            navigator.back();

        } else if (cmd == saveCommand) { // save

            // saveSettings throws before navigator.back runs, so bad input keeps this screen
            // shown.
            try {
                saveSettings();
                navigator.back();
            } catch (NumberFormatException e) {
                // An empty or non-numeric field saves nothing, and the screen stays open.
            }
        }
    }

    /**
     * save settings
     */

    private void saveSettings() {
        HelpSource help = session.getHelpSource();
        // The numbers are parsed before any setter runs, so a field that does not parse changes
        // nothing.
        int sessionTime = Integer.parseInt(sessionTimeField.getString());
        int memoriseTime = Integer.parseInt(memoriseTimeField.getString());
        // All parsing happens before the Settings object exists. For example, an empty
        // session-time field throws here, and no setter is reached.
        short pageStep = Short.parseShort(pageStepField.getString());
        Settings settings = new Settings(help);
        settings.setSessionTime(sessionTime);
        settings.setMemoriseTime(memoriseTime);

        // The selected label is compared with the exact strings appended in addDirectionChoice; if
        // a label matches neither string, the direction setters are not called.
        String option = directionChoice.getString(directionChoice
                .getSelectedIndex());

        if (option.equals("Side A - Side B")) {
            settings.setSideAB();
        } else if (option.equals("Side B - Side A")) {
            settings.setSideBA();
        }

        option = drawOrderChoice.getString(drawOrderChoice.getSelectedIndex());

        if (option.equals("Sequentially")) {
            settings.setRandom(false);
        } else if (option.equals("Randomly")) {
            settings.setRandom(true);
        }

        settings.setPageStep(pageStep);
        settings.setAutoLoad(autoLoadChoice.isSelected(0));
        // build is called only after every setter has run, so it sees the complete set of edited
        // values.
        settings.build();
    }
}
