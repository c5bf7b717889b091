package book;

import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Runs BookMIDlet in MicroEmulator's headless device and works its screens as a user would.
 */
class Emulator {

	private static boolean started;

	/**
	 * Starts the MIDlet as on a phone where it never ran.
	 */
	static void firstStart() throws Exception {
		if (started) {
			quit();
			RecordStore.deleteRecordStore("book");
			Settings.colors = new int[] { 0, 255 };
			restart();
		} else {
			started = true;
			Headless.main(new String[] { "--appclassloader", "system", BookMIDlet.class.getName() });
		}
	}

	static void quit() {
		if (BookMIDlet.instance != null) {
			BookMIDlet.quitApp();
		}
	}

	/**
	 * Starts the MIDlet again in the same emulator, which keeps its record stores.
	 */
	static void restart() throws Exception {
		Method common = Common.class.getDeclaredMethod("getInstance");
		common.setAccessible(true);
		((Common) common.invoke(null)).initMIDlet(true);
	}

	/**
	 * The screen shown once the display's pending events are done.
	 */
	static Displayable current() throws InterruptedException {
		Display display = Display.getDisplay(BookMIDlet.instance);
		final CountDownLatch done = new CountDownLatch(1);
		display.callSerially(new Runnable() {
			public void run() {
				done.countDown();
			}
		});
		done.await(5, TimeUnit.SECONDS);
		return display.getCurrent();
	}

	static void select(int index) throws InterruptedException {
		List list = (List) current();
		list.setSelectedIndex(index, true);
		((CommandListener) list).commandAction(List.SELECT_COMMAND, list);
	}

	/**
	 * Waits until the reading screen has laid out at least that many pages.
	 */
	static AbstractChapterScreen reading(int pages) throws InterruptedException {
		AbstractChapterScreen screen = (AbstractChapterScreen) current();
		for (int i = 0; i < 500 && screen.chapter.countPages() < pages; i++) {
			Thread.sleep(10);
		}
		return screen;
	}
}
