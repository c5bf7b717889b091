/*
 * Drives the MIDlet in the emulator as a user would. The tests cover choosing a book and chapter,
 * decoding text and italics, checking line widths, hyphens, small fonts and the page number
 * against painted pixels, paging, resuming after a restart, and changing colours. Helpers select
 * list entries, press commands by label and send key actions to the current reading screen.
 * reading waits for the layout thread before any page is checked.
 */
package book;

import static book.Emulator.current;
import static book.Emulator.reading;
import static book.Emulator.select;
import static javax.microedition.lcdui.Commands.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The MIDlet's jobs, from its start in the emulator.
 */
public class ReaderTest {

	@Before
	public void start() throws Exception {
		// Runs before each test, so every test starts with no saved place and the default colours.
		Emulator.firstStart();
	}

	/** Opens chapter 3 of Руфь from the book list. */
	private AbstractChapterScreen openRuth3() throws InterruptedException {
		// Entry 7 of the book list is Руфь, and entry 2 of its chapter list is chapter 3. Waiting
		// for two pages lets a RIGHT key move.
		select(7);
		select(2);
		return reading(2);
	}

	/** Replaces the first book by the test file, with its italics and its two chapters. */
	private static void openTestBook() throws InterruptedException {
		Book.books[0] = new AbstractBook("test", "Тест", "Тест");
		// With chapters {0, 196}, chapter 2 runs from byte 196 to this size: 17 bytes.
		Book.books[0].size = 213;
		Book.books[0].chapters = new int[] { 0, 196 };
		// Selects the replaced first book, which opens its chapter list.
		select(0);
	}

	/** The width of a line, but for the space or newline that ends it. */
	private static int width(Vector line) {
		int width = 0;
		for (int j = 0; j < line.size(); j++) {
			Chapter.Char ch = (Chapter.Char) line.elementAt(j);
			// A breakable character that ends the line adds nothing, so the width is only what is
			// drawn.
			width += ch.breakable && j == line.size() - 1 ? 0 : ch.width;
		}
		return width;
	}

	/** The pixels that paint leaves in that part of the screen. */
	private static int[] pixels(AbstractChapterScreen screen, int x, int y, int width, int height) {
		Image page = Image.createImage(screen.getWidth(), screen.getHeight());
		// Paints into an off-screen image of the screen's size, so getRGB can read any region of
		// it.
		screen.paint(page.getGraphics());
		int[] pixels = new int[width * height];
		page.getRGB(pixels, 0, width, x, y, width, height);
		return pixels;
	}

	/** Whether black text on white shows in that part of the screen. */
	private static boolean drawn(AbstractChapterScreen screen, int x, int y, int width, int height) {
		int[] pixels = pixels(screen, x, y, width, height);
		for (int i = 0; i < pixels.length; i++) {
			// The low byte is blue; with black text on white, below 128 means a dark pixel.
			if ((pixels[i] & 0xff) < 128) {
				return true;
			}
		}
		return false;
	}

	private static void key(int action) throws InterruptedException {
		AbstractChapterScreen screen = (AbstractChapterScreen) current();
		// keyPressed maps the code back with getGameAction, so the action goes through the
		// device's key code.
		screen.keyPressed(screen.getKeyCode(action));
	}

	@Test
	public void choosesBookAndChapterAndGoesBackStepByStep() throws Exception {
		List books = (List) current();
		assertEquals("1 Ветхий Завет", books.getTitle());
		assertEquals(20, books.size());
		assertEquals("Руфь", books.getString(7));
		select(7);
		List chapters = (List) current();
		assertEquals("Руфь", chapters.getTitle());
		assertEquals(4, chapters.size());
		assertEquals("Глава 4", chapters.getString(3));
		select(2);
		AbstractChapterScreen screen = reading(1);
		assertEquals("Руфь 3", screen.getTitle());
		assertEquals(1, Book.getBook().pageNumber);
		// The placeholder's chapter 3 runs from its offset to chapter 4's.
		assertEquals(8519 - 6392, Book.getBook().text.length());
		assertTrue(Book.getBook().text.startsWith("Глава 3\n "));
		press(screen, "Назад");
		assertSame(chapters, current());
		// Назад resets the place to 0.
		assertEquals(0, Book.getBook().pageNumber);
		press(chapters, "Назад");
		// The new book list preselects Book.index, still 7.
		assertEquals(7, ((List) current()).getSelectedIndex());
		assertEquals("1 Ветхий Завет", current().getTitle());
	}

	@Test
	public void readsItalicsAndTheLastChapterUpToTheSize() throws Exception {
		openTestBook();
		assertEquals("Глава 2", ((List) current()).getString(1));
		// Entry 0 is chapter 1.
		select(0);
		String text = Book.getBook().text;
		// The '_' markers that switch italics on and off are dropped from the text.
		assertEquals(-1, text.indexOf('_'));
		int start = text.indexOf("безвидно");
		for (int i = 0; i < text.length(); i++) {
			// The italic keys are positions in the text after the markers are removed: exactly the
			// 8 letters of each of the two words.
			boolean italic = i >= start && i < start + 8 || i >= text.indexOf("безвидна") && i < text.indexOf("безвидна") + 8;
			assertEquals("at " + i, italic, Book.getBook().hashItalic.containsKey(new Integer(i)));
		}
		press(current(), "Назад");
		select(1);
		// All 17 bytes from 196 to the size of 213, with no markers, give these 17 characters.
		assertEquals("Глава 2\n1 Конец.\n", Book.getBook().text);
	}

	@Test
	public void showsPageOneWithFittingLinesHyphensSmallNumbersAndItalics() throws Exception {
		openTestBook();
		select(0);
		AbstractChapterScreen screen = reading(1);
		String text = Book.getBook().text;
		Vector[] lines = screen.chapter.getChars(0);
		Vector chars = new Vector();
		Font font = Settings.getFont();
		int hyphenated = -1;
		for (int i = 0; i < lines.length; i++) {
			Chapter.Char last = (Chapter.Char) lines[i].lastElement();
			int width = width(lines[i]);
			// The same rule paint uses for its hyphen: a letter ends the line and the next
			// character in the text is also a letter.
			if (Character.isLetter(last.ch) && Character.isLetter(text.charAt(last.index + 1))) {
				hyphenated = i;
				width += font.charWidth('-');
			}
			// Each line, plus its hyphen where it has one, must fit the screen.
			assertTrue("line " + i, width <= screen.getWidth());
			for (int j = 0; j < lines[i].size(); j++) {
				chars.addElement(lines[i].elementAt(j));
			}
		}
		// Verse numbers and '*' are small, but not the heading's number nor digits after the notes.
		int[] indexes = { text.indexOf("1 В"), text.indexOf("10"), text.indexOf("11"), text.indexOf("Глава 1") + 6, text.indexOf('*') };
		boolean[] small = { true, true, false, false, true };
		for (int k = 0; k < indexes.length; k++) {
			assertEquals("at " + indexes[k], small[k], ((Chapter.Char) chars.elementAt(indexes[k])).font == Settings.getFontSmall());
		}
		assertSame(Settings.getFontItalic(), ((Chapter.Char) chars.elementAt(text.indexOf("безвидна"))).font);
		// A hyphen after the line that ends inside a word, the page number at the right of the last.
		assertTrue(hyphenated > 0);
		// Looks on that line's row, just past the drawn width, where the hyphen goes.
		assertTrue(drawn(screen, width(lines[hyphenated]), hyphenated * font.getHeight(), font.charWidth('-'), font.getHeight()));
		// The height rounded down to whole lines, for example 320 with font height 20; the last
		// row then lies between 300 and 320.
		int bottom = screen.getHeight() / font.getHeight() * font.getHeight();
		assertTrue(drawn(screen, screen.getWidth() - 8, bottom - font.getHeight(), 8, font.getHeight()));
	}

	@Test
	public void pagesStayWithinTheChapter() throws Exception {
		openRuth3();
		key(Canvas.RIGHT);
		assertEquals(2, Book.getBook().pageNumber);
		key(Canvas.LEFT);
		// LEFT returns to page 1, and UP then stays there.
		key(Canvas.UP);
		assertEquals(1, Book.getBook().pageNumber);
		key(Canvas.DOWN);
		key(Canvas.FIRE);
		// DOWN and FIRE both go forward: from 1 to 3.
		assertEquals(3, Book.getBook().pageNumber);
		press(current(), "Назад");
		// Two Назад presses lead back to the book list.
		press(current(), "Назад");
		// The test book's last chapter is one page long.
		openTestBook();
		select(1);
		reading(1);
		key(Canvas.RIGHT);
		// countPages is 1, so RIGHT leaves the page at 1.
		assertEquals(1, Book.getBook().pageNumber);
	}

	@Test
	public void resumesTheSavedPageAndBook() throws Exception {
		openRuth3();
		key(Canvas.RIGHT);
		// Quitting saves the place, and the emulator keeps its record stores across restart.
		press(current(), "Выход");
		Emulator.restart();
		// The saved place reopens the chapter directly, on page 2.
		AbstractChapterScreen screen = reading(2);
		assertEquals("Руфь 3", screen.getTitle());
		assertEquals(2, Book.getBook().pageNumber);
		press(screen, "Назад");
		// The chapter list preselects chapter 3, entry 2.
		assertEquals(2, ((List) current()).getSelectedIndex());
		press(current(), "Назад");
		press(current(), "Выход");
		Emulator.restart();
		// Назад set pageNumber to 0 before this quit, so the restart shows the book list with Руфь
		// selected.
		assertEquals(7, ((List) current()).getSelectedIndex());
	}

	@Test
	public void changesTheBackgroundFromTheReadingScreen() throws Exception {
		AbstractChapterScreen screen = openRuth3();
		press(screen, "Настройки");
		assertEquals("Настройки", current().getTitle());
		// Entry 1 is Цвет фона, which maps to Settings.colors[1].
		select(1);
		Form colour = (Form) current();
		assertEquals("Цвет фона", colour.getTitle());
		((Gauge) colour.get(0)).setValue(100);
		press(colour, "Сохранить");
		press(current(), "Назад");
		assertSame(screen, current());
		// setGrayScale(100) gives 100, that is 0x64, in each channel, so the background pixel at
		// the top right is 0x646464.
		assertEquals(0x646464, pixels(screen, screen.getWidth() - 1, 0, 1, 1)[0] & 0xffffff);
		// Назад on the gauge keeps the colour.
		press(screen, "Настройки");
		select(0);
		((Gauge) ((Form) current()).get(0)).setValue(200);
		press(current(), "Назад");
		// Назад on the gauge leaves the text colour at 0.
		assertEquals(0, Settings.colors[0]);
		// The colours are saved with the place.
		press(current(), "Назад");
		press(screen, "Выход");
		// Resets the colours in memory, so the 100 after the restart can only come from the store.
		Settings.colors = new int[] { 0, 255 };
		Emulator.restart();
		assertEquals(100, Settings.colors[1]);
	}
}
