/*
 * Builds display labels for a numbered stage by putting the number into its zone's text at each
 * '#', optionally followed by a range that ends at that number. The range start depends on the
 * zone kind. A static prefix placed before the range is built when the class loads, dropped by
 * clears and rebuilt by cinitclone.
 */
package app.game;

public final class Stage {

	public short number;
	public byte kind;
	public ZoneInfo zone;

	public Stage() {}

	/**
	 * Kind only indexes Game.zones, which must hold an entry at that position.
	 */
	public Stage(byte kind, short number) {
		this.number = number;
		this.zone = Game.zones[kind];
	}
	public final String getLabel() {
		 return Record.replaceAll(this.zone.text, "#",
							(new StringBuffer( String.valueOf( this.number ) ) ).toString());
	}
	
	public final String getRangeLabel()
	{
		int from = 0;
		// the zone kind decides how far back the range starts; other kinds get no range
		switch(this.zone.kind) {
			// Ranges span 50, 10, 5 or 3 numbers inclusive: kind 0 with number 120 gives a start
			// of 71, so the label ends with 71-120).
			case 0: case 1: case 21: case 22: case 23: case 24: case 25: case 26: from = (this.number - 50) + 1; break;
			 
			case 6: case 7: case 8: case 9: case 19: from = (this.number - 10) + 1; break;
			
			case 2: case 3: case 4: case 5:
			case 10: case 11: case 12: case 13: case 14: case 15: case 17: case 18:
			case 20: from = (this.number - 5) + 1; break;
			
			case 16: from = (this.number - 3) + 1; break;
			default: return Record.replaceAll(this.zone.text, "#", (new StringBuffer( String.valueOf( this.number ) ) ).toString());
		}
			
		// Result is the plain label, then labelPrefix, the start, a dash, the stage number and a
		// closing parenthesis.
		return (new StringBuffer( String.valueOf( Record.replaceAll(this.zone.text, "#", (new StringBuffer( String.valueOf( this.number ) ) ).toString()))) ).append(labelPrefix).append(from).append("-").append(this.number).append(")").toString();
	}
	private static String labelPrefix;

	
	
	
	
	public static void clears()
	{
		// After this, cinitclone must run again before getRangeLabel can use the prefix.
		labelPrefix = null;
	}
	

	static {
		// Registers the class under id 42 before building the prefix.
		Static.regClass(42);
		cinitclone();
	}

	public static void cinitclone() {
		char[] chars = "".toCharArray();		
		
		
		for (int i = 0; i < chars.length; ++i) {
			char c = chars[i];
			// Each character is XORed with one of five masks in turn, chosen by its position
			// modulo 5.
			switch (i % 5) {
			case 0: chars[i] = (char)( c ^ 0x60); break;
			case 1: chars[i] = (char)( c ^ 0x5A); break;
			case 2: chars[i] = (char)(c ^ 0x68); break;
			case 3: chars[i] = (char)(c ^ 0x0A); break;
			default: chars[i] = (char)(c ^ 0x3F); break;
			}
		}
		labelPrefix = new String(chars);
	}

}
