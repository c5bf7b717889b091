package book;

import javax.microedition.lcdui.Displayable;

/**
 * Adds nothing to AbstractChapterScreen; parent2 is passed on unchanged.
 */
public class ChapterScreen extends AbstractChapterScreen {

	ChapterScreen(Displayable parent2) {
		super(parent2);
	}
}
