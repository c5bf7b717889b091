/*
 * Edits one entry of Settings.colors with a gauge from 0 to 255. Save stores the gauge value, any
 * other command leaves it unchanged, and both return to the parent SettingsScreen.
 */
package book;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;

class ColorScreen extends Form implements CommandListener {

	private Command cmdSave;
	private int colorKey;
	private Gauge gauge;
	private SettingsScreen parent;

	ColorScreen(String title, int key, SettingsScreen settingsScreen) {
		super(title);
		parent = settingsScreen;
		colorKey = key;
		cmdSave = new Command("Сохранить", Command.OK, 1);
		addCommand(cmdSave);
		addCommand(new Command("Назад", Command.BACK, 1));
		setCommandListener(this);
		// Starts at 0 and is then set to the stored value, so colorKey must be a valid
		// Settings.colors index.
		gauge = new Gauge("Оттенок серого", true, 255, 0);
		gauge.setValue(Settings.colors[key]);
		append(gauge);
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == cmdSave) {
			Settings.colors[colorKey] = gauge.getValue();
		}
		parent.open();
	}

	void open() {
		BookMIDlet.setCurrent(this);
	}

}
