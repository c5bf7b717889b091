/*
 * Lists the current book's chapters as "Глава N". Choosing one sets the chapter, starts it at page
 * 1, reads its text and opens the reading screen with this list as parent. Назад opens a new book
 * list.
 */
package book;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * The chapters of the current book.
 */
class IndexScreen extends List implements CommandListener {

	IndexScreen() {
		super(Book.getBook().name, List.IMPLICIT);
		for (int i = 0; i < Book.getBook().chapters.length; i++) {
			append(Book.getBook().chapterText + " " + (i + 1), null);
		}
		addCommand(new Command("Назад", Command.BACK, 1));
		setCommandListener(this);
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == SELECT_COMMAND) {
			// Entries were appended in chapter order, so the selected index is the chapter number.
			Book.getBook().chapterNumber = getSelectedIndex();
			Book.getBook().pageNumber = 1;
			// Must come before ChapterScreen's open, which builds its Chapter from the text read
			// here.
			Book.getBook().readFile();
			new ChapterScreen(this).open();
		} else {
			// A new list, whose constructor preselects Book.index.
			new SelectBookScreen().open();
		}
	}

	void open() {
		BookMIDlet.setCurrent(this);
	}

}
