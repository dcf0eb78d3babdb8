/*
 * Holds a single shared set of chat tabs (ChatLog entries), a wrap-around selection index over
 * them, and a list of names with no duplicates. The constructor builds four fixed tabs from Labels
 * and seeds each with intro lines. appendToEntry routes a message to a tab by title, creating it
 * on demand, and keeps the chat view pinned to the newest line if it was already there. The prefix
 * strings are decoded once in the static initializer, and clears() resets all static state.
 */
package app.game;

import java.util.Vector;

public final class Menu{
	public Vector entries;//<ChatLog>
	
	public static boolean flagE;
	public static boolean flagF;
	public static boolean flagG;
	public static boolean flagH;
	
	/**
	 * Index into entries used by current(), next() and previous(). It must stay within 0 to
	 * size-1.
	 */
	public int selected;
	public Vector pendingNames;//<String>
	
	
	/**
	 * Line prefixes: index 0 for seeded intro lines, 1 for message headers, 2 for wrapped body
	 * lines and 3 for the private-tab intro.
	 */
	private static String[] strings;

	static Menu instance;
	static {
		Static.regClass(6);
		cinitclone();
	}
	
	public Menu(){
		selected = 0;
		pendingNames = new Vector();
		this.entries = new Vector();

		// The second argument is a tab type. The fixed tabs use 0, 1, 3 and 4, while tabs created
		// on demand use 2.
		ChatLog log = new ChatLog(Labels.firstTab[0], 0);
		this.entries.addElement(log);
		log = new ChatLog(Labels.secondTab[0], 1);
		this.entries.addElement(log);
		log = new ChatLog(Labels.thirdTab[0], 3);
		this.entries.addElement(log);
		log = new ChatLog(Labels.fourthTab[0], 4);
		this.entries.addElement(log);

		log = this.findEntry(Labels.thirdTab[0]);
		log.appendLines(strings[0] + Labels.thirdTab[1]);
		log.appendLines(strings[0] + Labels.thirdTab[2]);
		log.appendLines(strings[0] + Labels.thirdTab[3]);
		log = this.findEntry(Labels.secondTab[0]);
		log.appendLines(strings[0] + Labels.secondTab[1]);
		log = this.findEntry(Labels.fourthTab[0]);
		log.appendLines(strings[0] + Labels.fourthTab[1]);
		log = this.findEntry(Labels.firstTab[0]);
		log.appendLines(strings[0] + Labels.firstTab[1]);
	}
	
	/**
	 * Linear search by exact title. With duplicate titles, the first one added wins, and it
	 * returns null when nothing matches.
	 */
	public final ChatLog findEntry(String title){
		for(int i = 0; i < this.entries.size(); ++i){
			ChatLog chatlog = (ChatLog)this.entries.elementAt(i);
			if(chatlog.title.equals(title)){
				return chatlog;
			}
		}

		return null;
	}
	
	
	public final void appendToEntry(String name, String header, String text){
		ChatLog entry = this.findEntry(name);
		if(entry == null){
			entry = this.createEntry(name);
		}

		boolean atBottom = false;
		if(Game.chatVisible){
			ChatLog shown = getInstance().current();
			// The view counts as at the bottom only if this tab is shown and the scroll sits on
			// its last line before the new lines are added.
			if(shown == entry && Game.chatScroll == entry.lines.size() - 1){
				atBottom = true;
			}
		}

		entry.lines.addElement(strings[1] + header);
		// Splits the body to a width of 160, and each piece gets its own prefixed line.
		Vector wrapped = BitmapFont.largeFont.wrapText(text, 160);

		for(int i = 0; i < wrapped.size(); ++i){//line wrapping
			entry.lines.addElement(strings[2] + wrapped.elementAt(i));
		}

		if(atBottom){
			Game.getInstance().scrollChatToEnd();
		}

		// Trimming happens after the scroll update, so the scroll position is worked out from the
		// untrimmed list.
		entry.trimHistory();
	}
	

	//the single getter instance
	public static Menu getInstance(){
		if(instance == null){
			instance = new Menu();
		}

		return instance;
	}
	

	public final ChatLog current(){
		return (ChatLog)this.entries.elementAt(this.selected);
	}
	
	
	//this is for creating a chat panel if it doesnt exist for ui
	public final ChatLog createEntry(String title){
		ChatLog log = new ChatLog(title, 2);
		if (!Screen.skipChatIntro) {
			log.appendLines(strings[3] + Labels.privateTabIntro);
		}

		this.entries.addElement(log);
		return log;
	}
	
	/**
	 * Removes only the first match. A name that is absent is ignored.
	 */
	public final void removeName(String name){
		for(int i = 0; i < this.pendingNames.size(); ++i){
			String pending = (String)this.pendingNames.elementAt(i);
			if(pending.equals(name)){
				this.pendingNames.removeElementAt(i);
				break;
			}
		}

	}
	

	/**
	 * Wraps from the last tab back to 0.
	 */
	public final void next(){
		this.selected++;
		if(this.selected > this.entries.size() - 1){
			this.selected = 0;
		}

	}
	
	/**
	 * Adds the name only if an equal string is not already present, keeping the list free of
	 * duplicates.
	 */
	public final void addUnique(String name){
		for(int i = 0; i < this.pendingNames.size(); ++i){
			String pending = (String)this.pendingNames.elementAt(i);
			if(pending.equals(name)){
				return;
			}
		}

		this.pendingNames.addElement(name);
	}
	
	public static void clears(){
		instance = null;
		flagE = false;
		flagF = false;
		flagG = false;
		flagH = false;
		strings = null;
	}
	
	
	/**
	 * Wraps from 0 to the last tab.
	 */
	public final void previous(){
		--this.selected;
		if (this.selected < 0) {
			this.selected = this.entries.size() - 1;
		}

	}

	/**
	 * Uses the same five-key XOR cycle as the other classes, but with its own keys, and fills all
	 * four prefixes at once.
	 */
	public static void cinitclone(){
		String[] encoded = {"", "", "", ""};
		String[] decoded = new String[4];
		for(int n = 0; n < encoded.length; ++n){
			char[] cs = encoded[n].toCharArray();
			for(int i = 0; i < cs.length; ++i){
				int key;
				switch(i % 5){
				case 0:
					key = 11;
					break;
				case 1:
					key = 62;
					break;
				case 2:
					key = 39;
					break;
				case 3:
					key = 69;
					break;
				default:
					key = 87;
					break;
				}
				cs[i] = (char)(cs[i] ^ key);
			}
			decoded[n] = new String(cs);
		}
		strings = decoded;
	}

}
