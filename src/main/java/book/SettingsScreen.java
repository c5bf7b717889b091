/*
 * Lists the two colour settings. Choosing one opens a ColorScreen titled by that entry, with the
 * entry's index as its key into Settings.colors and this list as its parent. Назад returns to
 * whichever screen opened the settings.
 */
package book;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

class SettingsScreen extends List implements CommandListener {

	private Displayable parent;

	SettingsScreen(Displayable parent) {
		super("Настройки", List.IMPLICIT);
		this.parent = parent;
		// The entry's index is the key of its colour in Settings.colors.
		append("Цвет текста", null);
		append("Цвет фона", null);
		addCommand(new Command("Назад", Command.BACK, 1));
		setCommandListener(this);
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == SELECT_COMMAND) {
			int key = getSelectedIndex();
			new ColorScreen(getString(key), key, this).open();
		} else {
			// The screen is shown again as it was, so a reading screen keeps its layout.
			BookMIDlet.setCurrent(parent);
		}
	}

	void open() {
		BookMIDlet.setCurrent(this);
	}

}
