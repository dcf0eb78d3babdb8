/*
 * Implements a single-line text field drawn on a game canvas. It turns keypad codes into text,
 * either typing characters directly once a full keyboard has been detected, or cycling through the
 * letters of a static key table on repeated digit presses (multi-tap). handleKey edits the buffer
 * and cursor, insertChar and deleteChar splice the string, and scrollToCursor keeps the cursor
 * inside the box by shifting a non-positive horizontal offset. tick must be called once per frame:
 * it ends pending multi-tap cycles, drives cursor blinking and, when the box is touched, hands
 * editing to a native TextBox. After clearStatics, initStrings must run again before a new
 * instance is built, because the constructor reads strings[0].
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.lcdui.TextBox;

/*
 * 自定义文本输入控件.
 */
public final class TextInput implements Listener
{
	static {
		Static.regClass(35);
		initStrings();
	}
	
	static private int timeoutIndex;
	static private int[] timeouts;
	static private int cursorHeight;
	static private String[] keyTable;
	static private String[] keyTableAlt;
	static private String[] strings;
	
	/**
	 * Each character is XORed with one of five constants, chosen by its position modulo 5, so the
	 * sixth character uses the same constant as the first.
	 */
	private static String decode(String val)
	{
		char[] ch = val.toCharArray();
		for( int j = 0; j < ch.length; j++ ) {
			switch( j % 5 ) {
			case 0: ch[j] ^= 39; break;
			case 1: ch[j] ^= 108; break;
			case 2: ch[j] ^= 100; break;
			case 3: ch[j] ^= 125; break;
			default: ch[j] ^= 116; break;
			}
		}
		return new String(ch);
	}
	
	public static void initStrings()
	{
		String tmp[];
		
		tmp = new String[2];
		tmp[0] = decode("");
		tmp[1] = decode("");
		strings = tmp;
		// timeouts[timeoutIndex] is the length of the multi-tap window in ticks, here 10. A
		// repeated press within 10 ticks cycles to the next letter; after that, tick commits the
		// letter.
		timeoutIndex = 2;
		timeouts = new int[]{ 10, 10, 10 };
		cursorHeight = 0;
		
		// Both tables have 12 entries, indexed by key - '0'. Entries 0 to 9 serve the digit keys;
		// 10 and 11 serve '*' and '#', which handleKey maps to ':' and ';'.
		tmp = new String[12];
		tmp[0] = decode("");
		tmp[1] = decode("");
		tmp[2] = decode("");
		tmp[3] = decode("");
		tmp[4] = decode("");
		tmp[5] = decode("");
		tmp[6] = decode("");
		tmp[7] = decode("");
		tmp[8] = decode("");
		tmp[9] = decode("");
		tmp[10] = "";
		tmp[11] = "";
		keyTable = tmp;
		
		tmp = new String[12];
		tmp[0] = "";
		tmp[1] = "";
		tmp[2] = decode("");
		tmp[3] = decode("");
		tmp[4] = decode("");
		tmp[5] = decode("");
		tmp[6] = decode("");
		tmp[7] = decode("");
		tmp[8] = decode("");
		tmp[9] = decode("");
		tmp[10] = "";
		tmp[11] = "";
		keyTableAlt = tmp;
		
		tmp = new String[4];
		tmp[0] = decode("");
		tmp[1] = decode("");
		tmp[2] = decode("");
		tmp[3] = decode("");
		
		// Key code that cycles caseState in handleKey instead of producing a character.
		shiftKey = 11;
	}
	
	private TextBox createTextBox()
	{
		TextBox tb = new TextBox(this.title , "", maxLength , TextField.ANY);
		tb.addCommand(new Command(Resources.okLabel, Command.OK, 0));
		// The OK command uses the shared resource label; Cancel uses strings[1]. TextBoxListener
		// receives both commands together with this instance.
		tb.addCommand(new Command(strings[1], Command.CANCEL, 0));
		tb.setCommandListener(new TextBoxListener(this, tb));
		try
		{
			// The constraints are applied before setString so the text is set under the final
			// constraints: mode 2 gives PASSWORD, mode 1 gives NUMERIC, and any other mode gives
			// ANY. A rejected constraint is only printed, and the box keeps ANY.
			if(inputMode == 2)
			{
				tb.setConstraints(TextField.PASSWORD);
			}
			else if(inputMode == 1)
			{
				tb.setConstraints(TextField.NUMERIC);
			}
			else
			{
				tb.setConstraints(TextField.ANY);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		tb.setString(this.buffer);
		tb.setMaxSize(this.maxLength);
		return tb;
	}

	public final void showTextBox()
	{
		Display.getDisplay(midlet).setCurrent(createTextBox());
	}
	
	final static int MULTI_TAP_TIMEOUT = 10;
    
	public static boolean isAlphanumeric(char c)
	{
		return ((('0' <= c && c <= '9')) || (('A' <= c && c <= 'Z')) || (('a' <= c && c <= 'z')));
	}

	public int x;
    public int y;
    public int width;
    public int height;
    
    /** 是否具有焦点 */
    public boolean focused;
    public String label = "";
    
    /** 输入的文本 */
    private String buffer = "";

	/** 密码模式下的掩码文本 */
	private String maskedText = "";

    /** 实际显示的文本 */
    private String displayText = "";
    
    private int cursor = 0;
    private int blinkTicks = 0;
    
    /** 最大可输入长度 */
    private int maxLength = 500;
    
    private int scrollOffset = 0;
    
    /**
     * -1984 is the sentinel for "no key pending". It makes the next digit press start a new
     * character instead of cycling the previous one.
     */
    private int lastKey = -1984;
    private int pendingTicks = 0;
    private int cycleIndex = 0;
    /**
     * Despite its name, this counter controls cursor display: it is reset after a cursor move and
     * counts down in tick, and while it is above zero, paint draws the cursor solid instead of
     * blinking.
     */
    private int multiTapTimeout = MULTI_TAP_TIMEOUT;
    
    private int inputMode = 0;
    /**
     * Static, so switching to full-keyboard mode affects every instance. The constructor restores
     * it from Storage under strings[0].
     */
    public static boolean capsLock;
    
    /** 大小写状态: 0 小写, 1/2 大写, 3 取按键的最后一个字符 */
    private int caseState = 0;
    
    private static int shiftKey;
    
    public static Canvas canvas;
    public static MIDlet midlet;
    
    public boolean active;
    public String title = "";
    public Dialog deleteButton;

    public TextInput()
	{
		buffer = "";
		// The cursor is one pixel taller than a text line.
		cursorHeight = BitmapFont.fontWide.getLineHeight()+1; 
		// The dialog reports event 1000 back to this object, and onEvent turns that event into a
		// single backspace.
		deleteButton = new Dialog(Resources.timerTitle, this, 1000, null);
		if (Storage.loadByte(strings[0]) == 1) {
			capsLock = true;
		}
	}

	/**
	 * 删除单个字符 
	 */
    public final void deleteChar()
    {
        // Removes the character just before the cursor. Nothing happens at position 0 or on an
        // empty buffer.
        if (cursor <= 0) return;
        if (buffer.length() <= 0) return;
        buffer = buffer.substring(0, cursor-1) + buffer.substring(cursor, buffer.length());
        cursor--;
        scrollToCursor();
        this.updateMaskedText();
    }

    private void scrollToCursor()
    {
        String prefix; 
        if(inputMode == 2)
        {
        	displayText = this.maskedText;
        }
        else
        {
        	displayText = buffer;
        }
        
        /* pull the text end back to the right edge */
        if (scrollOffset < 0 && BitmapFont.fontWide.measureWidth(displayText) + scrollOffset < width - 4 - 13)
        {
        	scrollOffset = width - 10 - BitmapFont.fontWide.measureWidth(displayText);
        }
        
        prefix = displayText.substring(0, cursor);
        int edgeLeft = scrollOffset + BitmapFont.fontWide.measureWidth(prefix);
        // Example with width 100: a prefix 150 px wide at offset 0 gives edgeLeft 150 >= 88, so
        // the offset becomes 100 - 10 - 150 - 8 = -68. A cursor left of the box with a 60 px
        // prefix gives -60 + 40 = -20.
        if (edgeLeft <= 0)
        {
            /* move right */
            scrollOffset = -BitmapFont.fontWide.measureWidth(prefix);
            /* leave a little room */
            scrollOffset += 40;
        }
        else if (edgeLeft >= width-12)
        {
        	/* move left */
        	scrollOffset = width - 10 - BitmapFont.fontWide.measureWidth(prefix);
        	/* leave a little room */
        	scrollOffset -= 8;
        }
        // The offset is clamped so text never starts right of its left margin.
        if(scrollOffset > 0){
        	scrollOffset = 0;
        }
    }
    /** 
     * 输入单个字符
     * @param ch 
     */
    private void insertChar(int ch)
    {
    	// Password mode (2) and mode 3 accept only ASCII letters and digits. In every mode, input
    	// beyond maxLength is dropped.
    	if( this.inputMode == 2 || this.inputMode == 3 ) {
    		if (!((ch >= '0' && ch <= '9') || (ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z'))) return;
    	}
    	if (buffer.length() >= maxLength) return;
        String s = buffer.substring(0, cursor) + (char) ch;
        if (cursor < buffer.length())
        {
        	s = s + buffer.substring(cursor, buffer.length());
        }
        buffer = s;
        cursor++;
        this.updateMaskedText();
        this.scrollToCursor();
    }

    /**
     * 处理键盘事件
     * 
     * @param key Canvas按键编号
     */
    public final boolean handleKey(int key)
    {
    	// Codes 8, -8 and 204 are backspace; they delete and return true.
    	if( key == 8 || key == -8 || key == 204 ) {
    		deleteChar();
    		return true;
    	}
    	/* 输入字母时切换为全键盘模式 */
		if (key >= 'A' && key <= 'z' && !capsLock)
        {
        	capsLock = true;
        	Storage.saveByte(strings[0], 1);
        }
		if (capsLock)
		{
			if (key == '-')
	        {
	        	// A second '-' within the window, while '-' is just before the cursor, replaces it
	        	// with '_' instead of inserting another '-'. lastKey is then cleared, so a third
	        	// press inserts a new '-'.
	        	if (key == this.lastKey && cursor > 0 && buffer.charAt(cursor-1) == key && pendingTicks < timeouts[timeoutIndex]) {
	        		String tmp = buffer.substring(0, cursor-1)+'_';
	        		if (cursor < buffer.length()) tmp = tmp + buffer.substring(cursor, buffer.length());
	        		buffer = tmp;
	        		displayText = buffer;
	        		updateMaskedText();
	        		this.scrollToCursor();
	        		lastKey = -1984;
	        		return false;
	        	} 
	        	lastKey = '-';
	        }
	        // In full-keyboard mode every code from space upward is inserted directly, so the '*'
	        // and '#' mapping below only applies in multi-tap mode.
	        if (key >= ' ')
	        {
	        	this.insertChar(key);
	            return false;
	        }
		}
        if (key == shiftKey)
        {
            // caseState cycles 0, 1, 2, 3 and back to 0. pendingTicks is set to 1 so the next tick
            // clears lastKey while leaving caseState 1 in place for the next letter.
            this.caseState = (this.caseState+1);
            if (this.caseState > 3) {
            	this.caseState = 0;
            }
            this.pendingTicks = 1;
            this.lastKey = key;
    		return false;
        }
        if (key == '*')
        {
            // ':' and ';' follow '9' in ASCII, so '*' becomes table index 10 and '#' becomes index
            // 11.
            key = ':';
        }
        if (key == '#')
        {
            key = ';';
        }
        if ((key >= '0' && key <= ';') )
        {
            // Numeric mode inserts the raw digit. Any mode other than 0, 1, 2 or 3 ignores these
            // keys.
            if (this.inputMode != 0 && this.inputMode != 2 && this.inputMode != 3) {
		        if (this.inputMode == 1)
		        {
		            insertChar(key);
		            this.pendingTicks = 1;
		        }
		        return true;
            }
            String[] letters = ((this.inputMode == 2 || this.inputMode == 3)?keyTableAlt:keyTable);
            if (letters[key-'0'].length() == 0) return true;
            char ch;
            // Same key within the window: the index advances modulo the entry length and replaces
            // the character before the cursor. For a three-letter entry, presses pick indexes 0,
            // 1, 2, 0.
            if( key == lastKey ) {
            	cycleIndex = (cycleIndex + 1) % letters[key-'0'].length();
                ch = letters[key-'0'].charAt(cycleIndex);
	   	  		if( caseState == 0 ) {
	   	   	   		ch = Character.toLowerCase(ch);
	   	   	   	}else if( caseState == 1 ) {
	   	   			ch = Character.toUpperCase(ch);
	   	   	   	}else if( caseState == 2 ) {
	   	   			ch = Character.toUpperCase(ch);
	   	   		}else {
	   	   			ch = letters[key-'0'].charAt(letters[key-'0'].length()-1);
	   	   		}
                // The cursor does not move here, because the cycled letter overwrites the one
                // inserted by the first press.
                String tmp = buffer.substring(0, cursor-1) + ch;
                if (cursor < buffer.length())
                {
                	tmp = tmp + buffer.substring(cursor, buffer.length());
                }
                buffer = tmp;
                pendingTicks = timeouts[timeoutIndex];
                this.updateMaskedText();
                this.lastKey = key;
                return true;
            }
            if (buffer.length() < this.maxLength)
            {
            	// Single-shot uppercase (1) ends once a different key starts a new letter while an
            	// earlier one is still pending.
            	if( caseState == 1 && lastKey != -1984 ) {
            		caseState = 0;
            	}
	   	  		cycleIndex = 0;
                ch = letters[key-'0'].charAt(cycleIndex);
	   	  		if( caseState == 0 ) {
	   	   	   		ch = Character.toLowerCase(ch);
	   	   	   	}else if( caseState == 1 ) {
	   	   			ch = Character.toUpperCase(ch);
	   	   	   	}else if( caseState == 2 ) {
	   	   			ch = Character.toUpperCase(ch);
	   	   		}else {
	   	   			ch = letters[key-'0'].charAt(letters[key-'0'].length()-1);
	   	   		}
                String tmp = buffer.substring(0, cursor) + ch;
                if (cursor < buffer.length())
                {
                	tmp = tmp + buffer.substring(cursor, buffer.length());
                }
                buffer = tmp;
	   	   		pendingTicks = timeouts[timeoutIndex];
                this.cursor++;
                this.updateMaskedText();
                this.scrollToCursor();
                this.lastKey = key;
            }
			return true;
        }
        // Any other key ends the multi-tap cycle. Codes 14 and 15 move the cursor, and 19 deletes.
        this.cycleIndex = 0;
        this.lastKey = -1984;
        if (key == 14)
        {
            if (this.cursor > 0)
            {
                this.cursor--;
                scrollToCursor();
                multiTapTimeout = MULTI_TAP_TIMEOUT;
				return false;
            }
			return true;
        }
        if (key == 15)
        {
            if (this.cursor < this.buffer.length())
            {
                this.cursor++;
                scrollToCursor();
                multiTapTimeout = MULTI_TAP_TIMEOUT;
                return false;
            }
			return true;
        }
        if (key == 19) {
            deleteChar();
            return false;
        }
        // Recording an unhandled key means a following digit press does not count as a repeat.
        this.lastKey = key;
		return true;
    }
    
	public final void paint (ScaledGraphics g) {
		g.setClip(0, 0, GameView.screenWidth, GameView.screenHeight);
		if(inputMode == 2)
        {
        	displayText = this.maskedText;
        }
        else
        {
        	displayText = buffer;
        }
		UiDraw.drawButton(g, focused, x, y, width, height, scrollOffset + (x + 4), y + (height - BitmapFont.fontWide.getLineHeight()) / 2, this.displayText);
        g.setClip(x + 3, y + 1, width - 4, height - 4);
        g.setColor(0);
        /* 光标: 移动后立即显示, 否则闪烁 */
        if (focused && pendingTicks == 0 && (multiTapTimeout > 0 || blinkTicks / 5 % 2 == 0)) {
        	g.setColor(0xAAAAAA);
	        // The cursor is drawn one pixel left of the end of the text before it, offset by the
	        // same scroll as the text.
	        g.fillRect(5 + x + scrollOffset + BitmapFont.fontWide.measureWidth(this.displayText.substring(0, cursor)) - 1, y + (height - cursorHeight) / 2 + 1, 1, cursorHeight);
        }
	}
	
	/** 密码模式: 掩盖所有字符, 正在输入的字符暂时显示原文 */
	private void updateMaskedText()
	{
		if( inputMode != 2 ) {
			return;
		}
		maskedText = "";
    	for ( int i=0; i<buffer.length(); i++ ) {
    		maskedText = maskedText + "";
    	}
    	// While a letter is pending, the character before the cursor is spliced in as typed, so it
    	// stays visible until tick commits it.
    	if( pendingTicks > 0 && cursor > 0 ) {
    		maskedText = maskedText.substring(0, cursor-1) + buffer.charAt(cursor-1) + maskedText.substring(cursor,maskedText.length());
    	}
	}

	public final void tick () {
		blinkTicks++;
		// When the pending window reaches zero, the letter is committed: the cycle resets and
		// single-shot uppercase ends, unless the last key was the shift key itself.
		if (pendingTicks > 0 && --pendingTicks == 0) {
			cycleIndex = 0;
			if (this.caseState == 1 && this.lastKey != shiftKey) {
				this.caseState = 0;
			}
			this.lastKey = -1984;
			this.updateMaskedText();
		}
		if (multiTapTimeout > 0) {
			--multiTapTimeout;
		}
		// A touch inside the box opens the native TextBox; a touch anywhere else removes focus.
		if (GameView.touchActive) {
			if (GameView.hitTest(x, y, width, height)) {
				showTextBox();
				return;
			}
			// 失去焦点.
			this.focused = false;
		}
	}
    
	public final String getText () {
		return buffer;
	}
	
	/**
	 * null is ignored. Otherwise any pending multi-tap is discarded and the cursor moves to the
	 * end of the new text.
	 */
	public final void setText (String val) {
		if(val == null)
		{
			return;
		}
		this.lastKey = -1984;
		this.pendingTicks = 0;
		this.cycleIndex = 0;
		buffer = val;
		displayText = val;
		updateMaskedText();
		this.cursor = buffer.length();
		this.scrollToCursor();
	}
    
	public final void setMaxLength (int maxLength) {
		this.maxLength = maxLength;
	}
    
	public final void setInputMode(int inputMode) {
		this.inputMode = inputMode;
	}

	public final void onEvent(int eventId, Object data) {
		switch (eventId) {
		case 1000:
			deleteChar();
			break;
		}
	}
	
	/**
	 * Resets all static state. initStrings must run before TextInput is used again, since the
	 * tables and strings are null afterwards.
	 */
	public static void clearStatics()
	{
		timeoutIndex=0;
		timeouts=null;
		cursorHeight=0;
		keyTable=null;
		keyTableAlt=null;
		capsLock=false;
		shiftKey=0;
		canvas=null;
		midlet=null;
		strings=null;
	}
}
