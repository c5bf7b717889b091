package javax.microedition.lcdui;

import java.util.Vector;

/**
 * For tests: sends a screen's command to its listener, as the soft key of that label would.
 */
public class Commands {

	public static void press(Displayable screen, String label) {
		Vector commands = screen.getCommands();
		for (int i = 0; i < commands.size(); i++) {
			Command command = (Command) commands.elementAt(i);
			if (command.getLabel().equals(label)) {
				screen.getCommandListener().commandAction(command, screen);
				return;
			}
		}
		throw new AssertionError("no command " + label);
	}
}
