package book;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.rms.RecordStore;

/**
 * One book of the volume, and the catalogue that Book fills: the books, the letters that decode
 * their files, the current book and the saved reading place.
 */
class AbstractBook {

	private static final String STORE = "book";

	static String TITLE;
	static AbstractBook[] books;
	static String letters;
	static int index;

	String fileName;
	String name;
	String shortName;
	int size;
	int[] chapters;
	int chapterNumber;
	int pageNumber;
	String chapterText = "Глава";
	// The chapter that readFile read last, and the indexes of its italic characters.
	String text;
	Hashtable hashItalic;

	// Book holds only statics and is never made, but its implicit constructor calls this.
	AbstractBook() {
	}

	AbstractBook(String fileName, String name, String shortName) {
		this.fileName = fileName;
		this.name = name;
		this.shortName = shortName;
	}

	static AbstractBook getBook() {
		return books[index];
	}

	/**
	 * Each byte of the file is an index into letters; '_' switches italics on and off.
	 */
	void readFile() {
		int start = chapters[chapterNumber];
		int end = chapterNumber + 1 < chapters.length ? chapters[chapterNumber + 1] : size;
		byte[] bytes = new byte[end - start];
		try {
			DataInputStream in = new DataInputStream(getClass().getResourceAsStream("/" + fileName));
			in.skipBytes(start);
			in.readFully(bytes);
			in.close();
		} catch (IOException e) {
			throw new RuntimeException(e.toString());
		}
		StringBuffer buffer = new StringBuffer(bytes.length);
		hashItalic = new Hashtable();
		boolean italic = false;
		for (int i = 0; i < bytes.length; i++) {
			char ch = letters.charAt(bytes[i] & 0xff);
			if (ch == '_') {
				italic = !italic;
			} else {
				if (italic) {
					hashItalic.put(new Integer(buffer.length()), Boolean.TRUE);
				}
				buffer.append(ch);
			}
		}
		text = buffer.toString();
	}

	/**
	 * Reads back what save wrote. On a first start there is no store yet and the defaults stay.
	 */
	static void load() {
		try {
			RecordStore store = RecordStore.openRecordStore(STORE, false);
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
			store.closeRecordStore();
			index = in.readInt();
			for (int i = 0; i < books.length; i++) {
				books[i].chapterNumber = in.readInt();
				books[i].pageNumber = in.readInt();
			}
			for (int i = 0; i < Settings.colors.length; i++) {
				Settings.colors[i] = in.readInt();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Keeps the current book, each book's place and the colours in one record.
	 */
	static void save() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(index);
			for (int i = 0; i < books.length; i++) {
				out.writeInt(books[i].chapterNumber);
				out.writeInt(books[i].pageNumber);
			}
			for (int i = 0; i < Settings.colors.length; i++) {
				out.writeInt(Settings.colors[i]);
			}
			byte[] data = bytes.toByteArray();
			RecordStore store = RecordStore.openRecordStore(STORE, true);
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			// Nothing can be done while quitting: the place is lost.
		}
	}
}
