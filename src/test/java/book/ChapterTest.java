package book;

import static org.junit.Assert.assertEquals;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Laying a chapter out into pages, with the emulator's fonts.
 */
public class ChapterTest {

	@BeforeClass
	public static void start() throws Exception {
		Emulator.firstStart();
	}

	/**
	 * Lays out a text at the width that holds kept and a hyphen; returns its lines, '|' after each.
	 */
	private static String lines(String words, String kept) {
		Font font = Settings.getFont();
		int width = font.stringWidth(kept) + font.charWidth('-') + font.charWidth('\n');
		Chapter chapter = new Chapter(words + "\n", new Hashtable());
		chapter.calculatePages(100, 0, width, width - font.charWidth('-'), new Pages(false));
		return page(chapter, 0);
	}

	/** The lines of a page, '|' after each. */
	private static String page(Chapter chapter, int pageIndex) {
		StringBuffer lines = new StringBuffer();
		Vector[] chars = chapter.getChars(pageIndex);
		for (int i = 0; i < chars.length; i++) {
			for (int j = 0; j < chars[i].size(); j++) {
				lines.append(((Chapter.Char) chars[i].elementAt(j)).ch);
			}
			lines.append('|');
		}
		return lines.toString();
	}

	/** Records the pages reported ready; closes after the first when asked to. */
	static class Pages implements AbstractChapterScreen.ChapterCallback {

		private final boolean closeAfterFirst;
		final StringBuffer ready = new StringBuffer();

		Pages(boolean closeAfterFirst) {
			this.closeAfterFirst = closeAfterFirst;
		}

		public boolean closed() {
			return closeAfterFirst && ready.length() > 0;
		}

		public void ready(int pageIndex) {
			ready.append(pageIndex);
		}
	}

	@Test(timeout = 10000)
	public void breaksWordsBetweenSyllables() {
		assertEquals("и мо|локо\n|", lines("и молоко", "и моло"));
		// 'ъ' and a hyphen stay on the line; a hyphen in the word needs no other.
		assertEquals("и объ|явление\n|", lines("и объявление", "и объяв"));
		assertEquals("и кто-|нибудь\n|", lines("и кто-нибудь", "и кто-н"));
		// Right after the prefix 'пред'.
		assertEquals("и пред|исловие\n|", lines("и предисловие", "и преди"));
		// Short words move whole.
		assertEquals("и |сон\n|", lines("и сон", "и с"));
		// A word that starts the line, after a quote too, breaks at any consonant.
		assertEquals("\"Здравст|вуйте\"\n|", lines("\"Здравствуйте\"", "\"Здравст\""));
	}

	@Test
	public void narrowsEachPagesLastLineForItsNumberAndReportsEachPage() {
		Font font = Settings.getFont();
		StringBuffer text = new StringBuffer("Глава 1\n");
		for (int i = 0; i < 20; i++) {
			text.append("во ");
		}
		// Four words fit a line, but three beside the page number.
		int width = font.stringWidth("во во во во") + 1;
		Chapter chapter = new Chapter(text.append('\n').toString(), new Hashtable());
		Pages pages = new Pages(false);
		chapter.calculatePages(3, 5, width, width - font.charWidth('-'), pages);
		assertEquals("012", pages.ready.toString());
		assertEquals("во во во во |во во во во |во во во |", page(chapter, 1));
		// Closing the screen stops the layout.
		chapter = new Chapter(text.toString(), new Hashtable());
		chapter.calculatePages(3, 5, width, width - font.charWidth('-'), new Pages(true));
		assertEquals(1, chapter.countPages());
	}
}
