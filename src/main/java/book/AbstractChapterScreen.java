/*
 * Shows the current chapter as pages on a Canvas while a separate thread lays those pages out.
 * open builds the Chapter from the book's text and hashItalic, so readFile must run first. The
 * layout thread reports each finished page through ready and checks closed so that it stops once
 * the screen is left. pageNumber lives on the shared book and counts from 1. Keys move it and
 * paint draws that page. The commands open the settings, go back to the parent or quit.
 */
package book;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Shows the current chapter of the current book page by page, from page pageNumber.
 */
abstract class AbstractChapterScreen extends Canvas implements CommandListener {

	/**
	 * The layout calls closed to learn whether to stop early, and calls ready with the zero-based
	 * index of each page it finishes.
	 */
	interface ChapterCallback {

		boolean closed();

		void ready(int pageIndex);
	}

	/**
	 * Lays the chapter out on a thread of its own, until the screen is left.
	 */
	private class Layout implements Runnable, ChapterCallback {

		/**
		 * Reads the screen's flag, which every command except Настройки sets.
		 */
		public boolean closed() {
			return closed;
		}

		/**
		 * pageIndex counts from 0 and pageNumber from 1, so only the page on screen triggers a
		 * repaint: when resuming on page 2, only ready(1) repaints.
		 */
		public void ready(int pageIndex) {
			if (pageIndex == Book.getBook().pageNumber - 1) {
				repaint();
			}
		}

		public void run() {
			Font font = Settings.getFont();
			// The last two arguments are the full width and the width less a hyphen's width.
			chapter.calculatePages(linesOnPage(), font.charWidth(' '), getWidth(), getWidth() - font.charWidth('-'), this);
		}
	}

	/**
	 * Made in open, so paint and keyPressed must not run before it.
	 */
	Chapter chapter;
	/**
	 * Set on the UI thread and read by the layout thread through Layout.closed.
	 */
	private boolean closed;
	private Command cmdExit;
	private Command cmdSettings;
	private Displayable parent;

	AbstractChapterScreen(Displayable parent) {
		this.parent = parent;
		// The chapter number counts from 1 here: chapterNumber 2 of Руфь gives "Руфь 3".
		setTitle(Book.getBook().shortName + " " + (Book.getBook().chapterNumber + 1));
		// No field holds Назад, so commandAction treats any command that is neither settings nor
		// exit as back.
		addCommand(new Command("Назад", Command.BACK, 1));
		cmdSettings = new Command("Настройки", Command.SCREEN, 1);
		addCommand(cmdSettings);
		cmdExit = new Command("Выход", Command.EXIT, 1);
		addCommand(cmdExit);
		setCommandListener(this);
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == cmdSettings) {
			// Returns without setting closed, so the layout goes on and SettingsScreen later
			// returns to this same screen.
			new SettingsScreen(this).open();
			return;
		}
		// Set before either way out, so the layout thread stops in both cases.
		closed = true;
		if (command == cmdExit) {
			BookMIDlet.quitApp();
		} else {
			// 0 is never a valid reading page, and save stores it this way.
			Book.getBook().pageNumber = 0;
			BookMIDlet.setCurrent(parent);
		}
	}

	/**
	 * countPages counts only the pages laid out so far, so paging forward cannot pass the last
	 * ready page: with 3 pages counted and pageNumber 3, RIGHT leaves it at 3. Paging back stops
	 * at 1.
	 */
	protected void keyPressed(int keyCode) {
		int action = getGameAction(keyCode);
		AbstractBook book = Book.getBook();
		if ((action == RIGHT || action == DOWN || action == FIRE) && book.pageNumber < chapter.countPages()) {
			book.pageNumber++;
		} else if ((action == LEFT || action == UP) && book.pageNumber > 1) {
			book.pageNumber--;
		}
		repaint();
	}

	void open() {
		// Built before setCurrent, because paint can run as soon as the screen is shown.
		chapter = new Chapter(Book.getBook().text, Book.getBook().hashItalic);
		BookMIDlet.setCurrent(this);
		new Thread(new Layout()).start();
	}

	protected void paint(Graphics g) {
		g.setGrayScale(Settings.colors[1]);
		// The background is filled first, so a page that is not laid out yet shows blank until
		// ready repaints it.
		g.fillRect(0, 0, getWidth(), getHeight());
		int page = Book.getBook().pageNumber - 1;
		if (page >= chapter.countPages()) {
			return;
		}
		String text = Book.getBook().text;
		Font font = Settings.getFont();
		g.setGrayScale(Settings.colors[0]);
		Vector[] lines = chapter.getChars(page);
		int y = font.getBaselinePosition();
		for (int i = 0; i < lines.length; i++) {
			int x = 0;
			// After the inner loop this holds the line's last character, for the hyphen check.
			Chapter.Char ch = null;
			for (int j = 0; j < lines[i].size(); j++) {
				ch = (Chapter.Char) lines[i].elementAt(j);
				// Each character carries its own font: plain, italic or small.
				g.setFont(ch.font);
				g.drawChar(ch.ch, x, y, Graphics.BASELINE | Graphics.LEFT);
				x += ch.width;
			}
			// A line that ends inside a word gets a hyphen.
			if (letter(ch.ch) && ch.index + 1 < text.length() && letter(text.charAt(ch.index + 1))) {
				// The hyphen uses the text font and goes right where the last character ended.
				g.setFont(font);
				g.drawChar('-', x, y, Graphics.BASELINE | Graphics.LEFT);
			}
			y += font.getHeight();
		}
		// On the page's last line, which the layout narrowed for it, even where a short page ends
		// higher.
		g.setFont(Settings.getFontSmall());
		// The baseline of the last line slot: with height 320 and font height 20 there are 16
		// lines, so the number sits at 15*20 plus the baseline, right-aligned to the width.
		g.drawString(String.valueOf(page + 1), getWidth(), (linesOnPage() - 1) * font.getHeight() + font.getBaselinePosition(), Graphics.BASELINE | Graphics.RIGHT);
	}

	/**
	 * The lines of the text font that fit the screen's height.
	 */
	private int linesOnPage() {
		// Integer division drops any partial line: 300 / 19 gives 15.
		return getHeight() / Settings.getFont().getHeight();
	}

	private static boolean letter(char ch) {
		// Digits, spaces and punctuation are not letters, so no hyphen follows them.
		return Character.isLowerCase(ch) || Character.isUpperCase(ch);
	}
}
