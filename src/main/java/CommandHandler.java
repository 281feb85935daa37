import javax.microedition.lcdui.Command;

/**
 * Invoked when a command is activated on the given element.
 */
public interface CommandHandler {

    /**
     * Handles the activation of a command for a certain element.
     *
     * @param command
     * @param element
     */

    void handle(Command command, Element element);

}
