/*
 * Splits a chapter's text into pages of lines that fit a pixel width, and later turns one page
 * back into measured characters for drawing. calculatePages walks the text once, measuring each
 * character with the font charAt picks. When a line overflows, getWordBreak ends it after a whole
 * word or inside a word by Russian syllable rules. Each page is stored as a Vector of Integer
 * line-start indices, and getChars ends each line at the next stored start. calculatePages must
 * run before countPages or getChars, and it appends to pages without clearing them.
 */
package book;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;

class Chapter {

	private int chapterLineEnd;
	private Hashtable hashItalic = new Hashtable();
	private int limit;
	private int lineWidth;
	private int maxHyphenLineWidth;
	private int maxLineWidth;
	/**
	 * Index of the first '*' that starts a line; from there on, digits stay in the normal font. It
	 * stays Integer.MAX_VALUE until calculatePages reaches that point.
	 */
	private int noteLineStart;
	private Vector pages = new Vector();
	private int startLineIndex;
	private String text;

	static class Char {

		final boolean breakable;
		final char ch;
		final Font font;
		final int index;
		final int width;

		Char(int index, char ch, Font font) {
			this.index = index;
			this.ch = ch;
			this.font = font;
			width = font.charWidth(ch);
			breakable = ch == ' ' || ch == '\n';
		}
	}

	Chapter(String text, Hashtable hashItalic) {
		this.text = text;
		this.hashItalic = hashItalic;
	}

	/**
	 * Counts letters and vowels from start toward end inclusively, in either direction, stopping
	 * at a '-' met after the first character. A part passes only with at least one vowel and more
	 * letters than vowels, so 'ра' passes while 'а' and 'ст' do not.
	 */
	private boolean acceptWordPart(int start, int end) {
		boolean backward = start > end;
		int syllables = 0;
		int letters = 0;
		int i = start;
		if (backward) {
			end--;
		} else {
			end++;
		}

		for (; i != end; i = backward ? i - 1 : i + 1) {
			char ch = text.charAt(i);
			if (ch == '-' && i != start) {
				break;
			}
			if (vowel(ch)) {
				syllables++;
			}
			letters++;
		}
		return syllables > 0 && letters > syllables;
	}

	void calculatePages(int screenLinesOnPage, int screenPageNumberWidth, int screenMaxLineWidth, int screenMaxHyphenLineWidth, AbstractChapterScreen.ChapterCallback callback) {
		chapterLineEnd = text.indexOf(Book.getBook().chapterText);
		chapterLineEnd = text.indexOf('\n', chapterLineEnd + 1);
		noteLineStart = Integer.MAX_VALUE;
		startLineIndex = 0;
		Vector page = new Vector();
		maxLineWidth = screenMaxLineWidth;
		maxHyphenLineWidth = screenMaxHyphenLineWidth;
		page.addElement(new Integer(startLineIndex));
		limit = text.length();
		int i = 0;
		lineWidth = 0;
		while (i < limit) {
			Char ch = charAt(i);
			if (ch.ch == '*' && noteLineStart == Integer.MAX_VALUE && text.charAt(ch.index - 1) == '\n') {
				noteLineStart = i;
			}
			lineWidth += ch.width;
			if (ch.ch != '\n' && lineWidth <= maxLineWidth) {
				i++;
			} else {
				if (ch.breakable) {
					i++;
				} else {
					i = getWordBreak(i);
				}
				if (i == limit) {
					break;
				}
				startLineIndex = i;
				lineWidth = 0;
				if (callback.closed()) {
					return;
				}
				// Just before a page's last line, both widths shrink by the page number's width
				// plus screenPageNumberWidth; with one finished page, the number measured is '2'.
				if (page.size() == screenLinesOnPage - 1 && screenPageNumberWidth > 0) {
					int pageNumberWidth = Settings.getFontSmall().stringWidth(String.valueOf(pages.size() + 1)) + screenPageNumberWidth;
					maxLineWidth -= pageNumberWidth;
					maxHyphenLineWidth -= pageNumberWidth;
				}
				if (page.size() == screenLinesOnPage) {
					pages.addElement(page);
					callback.ready(pages.size() - 1);
					page = new Vector();
					maxLineWidth = screenMaxLineWidth;
					maxHyphenLineWidth = screenMaxHyphenLineWidth;
				}
				page.addElement(new Integer(startLineIndex));
			}
		}
		if (page.size() > 0) {
			if (callback.closed()) {
				return;
			}
			pages.addElement(page);
			callback.ready(pages.size() - 1);
		}
	}

	private Char charAt(int index) {
		char ch = text.charAt(index);
		boolean digit = false;
		// A digit is small only if its run of digits goes back to a newline, so in '\n12 ...' both
		// '1' and '2' are small, but in 'x12' neither is.
		if (Character.isDigit(ch) && index > chapterLineEnd && index < noteLineStart) {
			int prev = index - 1;
			while (Character.isDigit(text.charAt(prev)) && prev > 0) {
				prev--;
			}
			if (text.charAt(prev) == '\n') {
				digit = true;
			}
		}
		
		Font font;
		if (digit || ch == '*') {
			font = Settings.getFontSmall();
		} else if (hashItalic.containsKey(new Integer(index))) {
			font = Settings.getFontItalic();
		} else {
			font = Settings.getFont();
		}
		return new Char(index, ch, font);
	}

	int countPages() {
		return pages.size();
	}

	private boolean endMark(Char ch) {
		if (ch.ch == '"') {
			return !startMark(ch);
		}
		return (".,;:!?*])-".indexOf(ch.ch) != -1);
	}

	Vector[] getChars(int pageNumber) {
		Vector page = (Vector) pages.elementAt(pageNumber);
		int linesCount = page.size();
		Vector[] chars = new Vector[linesCount];
		for (int i = 0; i < linesCount; i++) {
			chars[i] = new Vector();
			int startIndex = ((Integer) page.elementAt(i)).intValue();
			int endIndex = text.length();
			if (i < linesCount - 1) {
				endIndex = ((Integer) page.elementAt(i + 1)).intValue();
			} else if (pageNumber < pages.size() - 1) {
				Vector nextPage = (Vector) pages.elementAt(pageNumber + 1);
				endIndex = ((Integer) nextPage.elementAt(0)).intValue();
			}

			for (int j = startIndex; j < endIndex; j++) {
				chars[i].addElement(charAt(j));
			}
		}
		return chars;
	}

	private int getWordBreak(int i) {

		Char ch = charAt(i);
		int endWordIndex = i;
		// Extends lineWidth to the end of the word, stopping at a space, newline or closing mark.
		// lineWidth then shrinks as the break candidate moves left.
		while (!ch.breakable && !endMark(ch) && endWordIndex < limit - 1) {
			ch = charAt(++endWordIndex);
			lineWidth += ch.width;
		}

		int startWordIndex = i;
		ch = charAt(startWordIndex);
		while (!ch.breakable && !startMark(ch) && startWordIndex > startLineIndex) {
			ch = charAt(--startWordIndex);
		}
		if (ch.breakable || startMark(ch)) {
			startWordIndex++;
		}

		// Короткие слова не переносятся.
		i = startWordIndex;
		// i starts at the word start, so when no split is accepted the whole word moves to the
		// next line.
		if (endWordIndex - startWordIndex > 3) {
			int breakIndex = endWordIndex;
			ch = charAt(--breakIndex);
			lineWidth -= ch.width;
			// A word opening the line, possibly after a quote, cannot move as a whole, so it may
			// also be split between consonants.
			boolean tooLongWord = startWordIndex == startLineIndex
					|| startWordIndex == startLineIndex + 1 && (text.charAt(startLineIndex) == '"');
			final int minBreakIndex = startWordIndex + 2;
			outerWhile: while (breakIndex >= minBreakIndex) {
				ch = charAt(--breakIndex);
				lineWidth -= ch.width;

				// Ищем гласную, двигаясь к началу слова.
				while (!vowel(ch.ch)) {
					ch = charAt(--breakIndex);
					lineWidth -= ch.width;
					if (breakIndex < minBreakIndex) {
						break outerWhile;
					}
				}

				// Дойдя до приставки 'пред' или 'без', переносим после неё или слово целиком.
				if (prefix("пред", startWordIndex, breakIndex) || prefix("без", startWordIndex, breakIndex)) {
					if (acceptWordPart(breakIndex, endWordIndex - 1)
							&& lineWidth <= maxHyphenLineWidth) {
						i = breakIndex;
						break outerWhile;
					}
					breakIndex = startWordIndex;
					break outerWhile;
				}

				char prev = text.charAt(breakIndex - 1);
				// A break before a vowel is taken when the preceding letter is a vowel, 'ъ' or
				// '-', the vowel is not 'й', and the rest of the word still has a syllable.
				boolean possibleBreakFound = ch.ch != 'й'
						&& (vowel(prev) || prev == 'ъ' || prev == '-')
						&& acceptWordPart(breakIndex, endWordIndex - 1);
				if (!possibleBreakFound) {
					// Ищем согласную перед гласной.
					while (vowel(ch.ch) || pseudo(ch.ch)) {
						ch = charAt(--breakIndex);
						lineWidth -= ch.width;
						if (breakIndex < minBreakIndex) {
							break outerWhile;
						}
					}
					prev = text.charAt(breakIndex - 1);
					char next = text.charAt(breakIndex + 1);
					possibleBreakFound = vowel(prev) && next != 'ь'
							&& next != 'ъ'
							|| tooLongWord
							|| (prev == 'т' && ch.ch == 'с' && next == 'я');
					if (!possibleBreakFound) {
						while (prev != ch.ch && !pseudo(prev) && !prefix("без", startWordIndex, breakIndex)) {
							if (vowel(prev)) {
								continue outerWhile;
							}
							ch = charAt(--breakIndex);
							lineWidth -= ch.width;
							if (breakIndex < minBreakIndex) {
								break outerWhile;
							}
							prev = text.charAt(breakIndex - 1);
						}
					}
				}

				// A candidate after '-' needs only the normal width; others must fit
				// maxHyphenLineWidth. The part left on the line must also pass acceptWordPart.
				if ((prev == '-'
						&& lineWidth <= maxLineWidth || lineWidth <= maxHyphenLineWidth)
						&& acceptWordPart(breakIndex - 1, startWordIndex)) {
					i = breakIndex;
					break outerWhile;
				}
			}
		}

		// An opening quote or bracket right before the break moves to the next line with the word.
		if (i > startLineIndex && startMark(charAt(i - 1))) {
			i--;
		}
		return i;
	}

	private boolean prefix(String prefix, int startWord, int breakIndex) {
		// True when the word up to breakIndex is exactly the prefix, with the first letter in
		// either case. For 'Безумный' with breakIndex three past the start, 'без' matches.
		return breakIndex - startWord == prefix.length() && Character.toLowerCase(text.charAt(startWord)) == prefix.charAt(0) && text.startsWith(prefix.substring(1), startWord + 1);

	}

	private boolean pseudo(char ch) {
		return "-ъь".indexOf(ch) != -1;
	}

	private boolean startMark(Char ch) {
		if (ch.ch == '"') {
			// A quote opens when it starts the text, follows a space or newline, or follows
			// another opening mark such as '('; otherwise endMark treats it as closing.
			return ch.index == 0 || charAt(ch.index - 1).breakable || startMark(charAt(ch.index - 1));
		}
		return "[(".indexOf(ch.ch) != -1;
	}

	private boolean vowel(char ch) {
		return "аяоёуюыиэейАЯОЁУЮЫИЭЕ".indexOf(ch) != -1;
	}

}
