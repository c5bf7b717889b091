package book;

import javax.microedition.lcdui.Font;

/**
 * The fonts of the reading screen and its grey levels, saved with the reading place.
 */
class Settings {

	// Grey levels from 0 to 255: index 0 the text's, 1 the background's.
	static int[] colors = { 0, 255 };

	static Font getFont() {
		return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	}

	static Font getFontItalic() {
		return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
	}

	/**
	 * For verse numbers, '*' and the page number.
	 */
	static Font getFontSmall() {
		return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	}
}
