/*
 * Starts and stops the reader. startApp runs Book.init(), then reopens the stored chapter when the
 * current book's pageNumber is above zero, and otherwise opens SelectBookScreen; quitApp calls
 * Book.save() before ending the MIDlet.
 */
package book;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class BookMIDlet extends MIDlet {

    static BookMIDlet instance;

    public BookMIDlet() {
        instance = this;
    }

    public void destroyApp(boolean unconditional) {
    }

    public void pauseApp() {
    }

    static void quitApp() {
        Book.save();
        instance.destroyApp(true);
        instance.notifyDestroyed();
        // Cleared last; setCurrent after this fails, since Display.getDisplay(null) throws.
        instance = null;
    }

    static void setCurrent(Displayable d) {
        Display.getDisplay(instance).setCurrent(d);
        System.gc();
    }

    public void startApp() {
        Book.init();
        if (Book.getBook().pageNumber > 0) {
            Book.getBook().readFile();
            IndexScreen screen = new IndexScreen();
            screen.setSelectedIndex(Book.getBook().chapterNumber, true);
            new ChapterScreen(screen).open();
        } else {
            new SelectBookScreen().open();
        }
    }

}
