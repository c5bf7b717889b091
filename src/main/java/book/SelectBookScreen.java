/*
 * Lists every book by name with the current one preselected. Choosing a book sets Book.index and
 * opens its chapter list; Выход quits.
 */
package book;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

class SelectBookScreen extends List implements CommandListener {

	private Command cmdExit;

	SelectBookScreen() {
		super(Book.TITLE, List.IMPLICIT);
		for (int i = 0; i < Book.books.length; i++) {
			append(Book.books[i].name, null);
		}
		// Preselecting means going back, or a restart, lands on the last book chosen, as the test
		// expects for index 7.
		setSelectedIndex(Book.index, true);
		cmdExit = new Command("Выход", Command.EXIT, 1);
		addCommand(cmdExit);
		setCommandListener(this);
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == cmdExit) {
			BookMIDlet.quitApp();
		} else {
			// Any command but exit, including SELECT_COMMAND, counts as choosing a book.
			Book.index = getSelectedIndex();
			new IndexScreen().open();
		}
	}

	void open() {
		BookMIDlet.setCurrent(this);
	}

}
