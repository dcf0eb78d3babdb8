/*
 * Holds every interface string as a static field that screens read directly. cinitclone fills each
 * field with empty strings at fixed array lengths: two entries for most arrays, three for
 * optionLabels, four for thirdTab, seven for texts, and two rows of four for variantNames. Code
 * that indexes these arrays must stay within those lengths. clears sets every field to null and
 * both numbers to 0, so a read after clears gets null.
 */
package app.game;

// The localized texts. They are hidden in the shipped build and stay blank here.
public final class Labels {
	public static int choice;
	public static int version;
	public static String title;
	public static String[] items;
	public static String startText;
	public static String hostText;
	public static String select;
	public static String back;
	public static String close;
	public static String pleaseWait;
	public static String[] captions;
	public static String[] firstTab;
	public static String[] secondTab;
	public static String[] thirdTab;
	public static String[] fourthTab;
	public static String privateTabIntro;
	public static String createNew;
	public static String exitMenu;
	public static String[] texts;
	public static String notSet;
	public static String minutes;
	public static String hours;
	public static String days;
	public static String weeks;
	public static String months;
	public static String okLabel;
	public static String backspaceLabel;
	public static String sendText;
	public static String closeText;
	public static String deleteText;
	public static String nameFieldTitle;
	public static String confirmText;
	public static String backText;
	public static String[] optionLabels;
	public static String[] typeNames;
	public static String[][] variantNames;
	public static String noticeText;

	static {
		Static.regClass(1);
		cinitclone();
	}

	// loads the texts of the chosen language
	public static void reload() {
		// Re-runs cinitclone only, so every text goes back to blank and version to 1, while choice
		// keeps its value.
		cinitclone();
	}

	public static void cinitclone() {
		// choice is not set here; it keeps whatever it had, which is 0 after clears.
		version = 1;
		title = startText = hostText = select = back = close = pleaseWait = "";
		items = new String[] { "", "" };
		captions = new String[] { "", "" };
		firstTab = new String[] { "", "" };
		secondTab = new String[] { "", "" };
		thirdTab = new String[] { "", "", "", "" };
		fourthTab = new String[] { "", "" };
		privateTabIntro = createNew = exitMenu = "";
		texts = new String[] { "", "", "", "", "", "", "" };
		notSet = minutes = hours = days = weeks = months = "";
		okLabel = backspaceLabel = sendText = closeText = deleteText = "";
		nameFieldTitle = confirmText = backText = noticeText = "";
		optionLabels = new String[] { "", "", "" };
		typeNames = new String[] { "", "" };
		variantNames = new String[][] { { "", "", "", "" }, { "", "", "", "" } };
	}

	public static void clears() {
		choice = 0;
		version = 0;
		title = startText = hostText = select = back = close = pleaseWait = null;
		items = captions = firstTab = secondTab = thirdTab = fourthTab = texts = null;
		privateTabIntro = createNew = exitMenu = null;
		notSet = minutes = hours = days = weeks = months = null;
		okLabel = backspaceLabel = sendText = closeText = deleteText = null;
		nameFieldTitle = confirmText = backText = noticeText = null;
		optionLabels = typeNames = null;
		variantNames = null;
	}
}
