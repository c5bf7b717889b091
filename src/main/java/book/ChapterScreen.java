package book;

import javax.microedition.lcdui.Displayable;

/**
 * Adds nothing to AbstractChapterScreen; parent is passed on unchanged.
 */
public class ChapterScreen extends AbstractChapterScreen {

	ChapterScreen(Displayable parent) {
		super(parent);
	}
}
