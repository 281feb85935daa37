import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public abstract class LearnScreen extends BaseScreen  {

    /** delegate */

    protected final LearnMenu controller;
    
    /** application scope */
    
    protected final Context session;
    
    /** form */
    
    protected final HelpForm form;
    
    /** quit handler */
    
    private final Callback exitHandler = new ExitCallback(this);
    
    /** stop and quit commands of the learn screens */

    protected static final Command stopCommand = new Command("Stop", Command.STOP, 2);

    protected static final Command quitCommand = new Command("Quit", Command.EXIT, 3);

    /** confirm dialog */
    
    protected final ConfirmDialog stopConfirm; 
    
    /**
     * Creates a new instance of LearnScreen
     *
     * @param controller controlling the current view
     * @param session holding the session
     */
    
    public LearnScreen(LearnMenu controller, Context session) {
        
        this.controller = controller;
        this.session = session;
        // The screen registers itself with the session before the form is built, so the subclass's
        // getTitle() is called during construction.
        session.setScreen(this);
        
        form = createForm();
        
        stopConfirm = createStopConfirm();
    }
    
    /**
     * create stop confirmation dialog
     * 
     * @return 
     */

    private ConfirmDialog createStopConfirm() {

        return new ConfirmDialog(exitHandler,
                "Stop learning?\n(Will reset this learning.)");
    }

    /**
     * create form
     * 
     * @return form
     */

    private HelpForm createForm() {
        // getTitle() runs from the superclass constructor, so subclass fields are not yet set at
        // this point.
        String title = getTitle();
        HelpSource help = session.getHelpSource();

        HelpForm form = new HelpForm(title, help, Listeners.form);
        form.setCommandListener(this);
        bindKeys(form);

        return form;
    }

    /**
     * Provides title.
     *
     * @return the title
     */

    protected abstract String getTitle();

    
    /**
     * bind keys
     *
     * @param form
     */

    private void bindKeys(HelpForm form)  {
        form.bindKey(Canvas.KEY_NUM5, new KeyAction(this));
    }

    /**
     * Confirmation dialog for quit to menu
     */

    protected void confirmQuit()
    {
        // A null lesson name means progress cannot be saved, so the message offers to quit without
        // saving instead.
        String lessonname = session.getLessonName();
        String saving = lessonname == null?
                "Do you really want to QUIT WITHOUT SAVING your progress "
                    + "(there is no current lesson)?"
                : "Do you really want to SAVE the lesson " + lessonname
                    + " AND QUIT?";

        String message = saving + "\n\n(Results of learning that is currently going on"
                            + " will be forgotten while if you're repeating "
                            + "expired/unlearned cards then the changes will be"
                            + " saved with the lesson.)";
        
                             
        ConfirmDialog dialog = new ConfirmDialog(new QuitCallback(this), message);
        dialog.show();
    }
    
    /**
     * The command that key 5 runs.
     *
     * @return the command, null for none
     */

    protected Command mainCommand() {
        return null;
    }

    /** {@inheritDoc} */
    
    public final Displayable getDisplayable() {
        return form;
    }

}
