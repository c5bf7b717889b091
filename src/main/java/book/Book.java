/*
 * Fills the static book table for this volume and then calls load(). init sets TITLE and fills
 * books with twenty AbstractBook entries, each built from three strings and then given a size and
 * a chapters array. It then assigns the letters string, resets index to 0 and finally calls
 * load(). Everything it writes is shared static state read through Book, so init must run before
 * any of it is used; BookMIDlet.startApp calls it before Book.getBook().
 */
package book;

/**
 * Adds no fields; everything init writes is a static member inherited from AbstractBook.
 */
class Book extends AbstractBook {

	static void init() {
		// init rebuilds the whole table on each call, and MIDP may call startApp again after a
		// pause.
		TITLE = "1 Ветхий Завет";
		int i = 0;
		// Sized for exactly the twenty entries below; adding one without enlarging the array
		// throws ArrayIndexOutOfBoundsException at the next books[i] assignment.
		books = new AbstractBook[20];
		// Each entry takes three statements on one slot: construct, set size, then set chapters
		// with i++. This way i advances only after the last field; incrementing earlier would
		// touch the next, still null slot and throw NullPointerException.
		books[i] = new AbstractBook("gen", "Бытие", "Быт");
		books[i].size = 170829;
		// Every chapters array begins with 0, and its last value stays below the book's size. Here
		// there are 50 values ending at 167832, under 170829; for Руфь there are 4 values ending
		// at 8519, under 11271.
		books[i++].chapters = new int[] { 0, 3617, 6194, 9093, 11858, 14222, 16795, 19419, 21907, 24775, 26883, 29726, 32020, 33973, 36787, 38841, 40793, 43920, 47856, 52466, 54748, 58200, 60934, 63228, 71329, 74570, 78665, 84235, 86943, 90731, 95536, 102395, 106024, 108208, 111877, 115069, 118915, 123036, 126441, 129234, 131738, 137894, 142306, 146651, 150592, 153849, 157082, 161356, 164314, 167832 };

		books[i] = new AbstractBook("ex", "Исход", "Исх");
		books[i].size = 143489;
		books[i++].chapters = new int[] { 0, 2230, 5330, 8441, 12383, 15179, 18276, 21375, 25597, 29777, 33830, 35314, 41709, 44596, 48690, 51630, 55958, 58031, 61449, 64539, 67185, 71099, 74683, 78634, 80690, 84788, 88946, 91571, 97128, 102464, 106679, 108610, 113077, 116047, 120763, 124502, 128751, 131852, 135526, 140157 };

		books[i] = new AbstractBook("lev", "Левит", "Лев");
		books[i].size = 104189;
		books[i++].chapters = new int[] { 0, 2196, 4163, 6225, 10861, 13789, 17636, 22021, 26218, 28803, 31504, 36380, 37524, 45195, 51778, 56158, 60881, 63322, 66257, 70137, 73648, 76511, 80658, 85934, 88327, 94839, 100188 };

		books[i] = new AbstractBook("num", "Числа", "Чис");
		books[i].size = 142984;
		books[i++].chapters = new int[] { 0, 5369, 8639, 13821, 19531, 23455, 26890, 35936, 38908, 42054, 45753, 50291, 51865, 55142, 60370, 65003, 70781, 72150, 76754, 79693, 83127, 87284, 92412, 95847, 98592, 100425, 106574, 109296, 112879, 117320, 119487, 124714, 129388, 134273, 136749, 141041 };

		books[i] = new AbstractBook("deu", "Второзаконие", "Втор");
		books[i].size = 127647;
		books[i++].chapters = new int[] { 0, 5596, 10209, 14040, 21100, 25106, 28447, 32190, 34971, 39381, 42130, 46396, 51295, 54026, 57045, 60348, 63480, 66607, 69195, 72133, 74872, 78004, 81897, 84856, 87953, 90217, 93143, 95923, 105316, 109281, 112474, 116973, 122799, 126185 };

		books[i] = new AbstractBook("nav", "Иисус Навин", "Нав");
		books[i].size = 86269;
		books[i++].chapters = new int[] { 0, 2526, 5946, 8355, 11505, 14138, 18360, 22380, 27654, 31294, 37803, 41067, 43083, 46899, 49177, 54039, 55271, 58185, 61430, 65818, 67285, 72416, 78454, 80982 };
		books[i] = new AbstractBook("sud", "Судей", "Суд");
		books[i].size = 81694;
		books[i++].chapters = new int[] { 0, 4408, 7551, 11411, 14773, 18123, 23498, 27400, 31766, 38919, 41007, 46284, 48110, 51195, 54163, 56797, 61947, 63564, 67762, 72121, 78385 };
		books[i] = new AbstractBook("ruf", "Руфь", "Руфь");
		books[i].size = 11271;
		books[i++].chapters = new int[] { 0, 3083, 6392, 8519 };
		books[i] = new AbstractBook("king1", "1 Царств", "1 Цар");
		books[i].size = 111967;
		books[i++].chapters = new int[] { 0, 3906, 9148, 11749, 14973, 16957, 20418, 22902, 25324, 29377, 33086, 35213, 38691, 42083, 49665, 54120, 57175, 64826, 68492, 71671, 77234, 79367, 82635, 86274, 89172, 95426, 99231, 100983, 104500, 106398, 110379 };
		books[i] = new AbstractBook("king2", "2 Царств", "2 Цар");
		books[i].size = 92256;
		books[i++].chapters = new int[] { 0, 3054, 7126, 12331, 14317, 17330, 20528, 24248, 26727, 28453, 31210, 35080, 39368, 44891, 49708, 54719, 57806, 62010, 66805, 73314, 77222, 80701, 84655, 88453 };
		books[i] = new AbstractBook("king3", "3 Царств", "3 Цар");
		books[i].size = 110684;
		books[i++].chapters = new int[] { 0, 6708, 14840, 18672, 22057, 24560, 28989, 35502, 45357, 49133, 53397, 59220, 64052, 68741, 72954, 77085, 81491, 84214, 90477, 93595, 99881, 104088 };
		books[i] = new AbstractBook("king4", "4 Царств", "4 Цар");
		books[i].size = 101025;
		books[i++].chapters = new int[] { 0, 2881, 6313, 10008, 15478, 19804, 24101, 27442, 31632, 36935, 42298, 45216, 48274, 51672, 55534, 60256, 63203, 68939, 74169, 79053, 81908, 85185, 88058, 94274, 96842 };
		books[i] = new AbstractBook("para1", "1 Паралипоменон", "1 Пар");
		books[i].size = 91511;
		books[i++].chapters = new int[] { 0, 3419, 7267, 8964, 12728, 15670, 21554, 25288, 27553, 31767, 33445, 37756, 42088, 43757, 45376, 48614, 52391, 55658, 57602, 60335, 61517, 65533, 68167, 71133, 73611, 76462, 79870, 83544, 87131 };
		books[i] = new AbstractBook("para2", "2 Паралипоменон", "2 Пар");
		books[i].size = 120539;
		books[i++].chapters = new int[] { 0, 2461, 5485, 7529, 10092, 12107, 18620, 21832, 24252, 28518, 31088, 33472, 35656, 38611, 40694, 43019, 45204, 47217, 51846, 53492, 58638, 61472, 63500, 66729, 70725, 74887, 78140, 79158, 83086, 88103, 92147, 95654, 100475, 103912, 109105, 114097 };
		books[i] = new AbstractBook("ezr1", "1 Ездры", "1 Езд");
		books[i].size = 33465;
		books[i++].chapters = new int[] { 0, 1629, 6131, 8533, 11998, 14482, 17958, 21721, 26299, 29096 };
		books[i] = new AbstractBook("nee", "Неемия", "Неем");
		books[i].size = 47091;
		books[i++].chapters = new int[] { 0, 1790, 4823, 8569, 11601, 14550, 17125, 22390, 25507, 31693, 34851, 38287, 42741 };
		books[i] = new AbstractBook("ezr2", "2 Ездры*", "2 Езд");
		books[i].size = 51393;
		books[i++].chapters = new int[] { 0, 6905, 10811, 13146, 20059, 28573, 33302, 34871, 46138 };
		books[i] = new AbstractBook("tov", "Товит*", "Тов");
		books[i].size = 31076;
		books[i++].chapters = new int[] { 0, 3063, 4918, 7653, 10846, 13360, 15843, 17719, 19817, 20330, 22030, 23787, 26162, 28549 };
		books[i] = new AbstractBook("jdi", "Иудифь*", "Иудифь");
		books[i].size = 48464;
		books[i++].chapters = new int[] { 0, 2548, 5977, 7059, 9316, 12675, 15483, 20021, 24927, 27337, 30661, 34397, 37101, 40179, 42855, 45267 };
		books[i] = new AbstractBook("esf", "Есфирь", "Есф");
		books[i].size = 39095;
		// Last of the twenty entries; i is 20 after this line, equal to books.length.
		books[i++].chapters = new int[] { 0, 5224, 9158, 13444, 19483, 22918, 25202, 26720, 32639, 37439 };
		// Written as Unicode escapes and kept exactly as written; it is set before load() is
		// called.
		letters = "Z\u042d\u0440\u043d0_\u0418;\" \u043e\u041a\u0424\u044b\u0441\u0448\u0421\u0417\u043f\u0415:\u044d\u043c\u0446\u041c\u042e?\u0444\u0422,\u044f\u0428\u0432\u041b9\u0416\u0427\u0431\u0411\u0451\u043b\u0420\u04493\u0435\u044a\u0425\u0438165\u0437!\u0412\u0443\u0410]\u0423\u041f4*\u0436\u0445\u04267\u041d2\u0434\u0439\u044e\u0414[\u0413\u0442-\u041e\u042f\u043a\u0433\u0430.\u044c\u0447\n8";
		// index returns to 0 on every init, before load() runs.
		index = 0;
		// Called last, so every field above is already set when it runs.
		load();
	}
}
