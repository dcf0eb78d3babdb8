/*
 * Waits through the first update calls, then picks the next screen from a stored byte: the session
 * screen if the byte under storeKey is zero or more, otherwise the guest screen.
 */
package app.game;

public final class Timer extends BaseScreen {
 static int tickCount;
 private static String storeKey;

 static {
  Static.regClass(30);
  cinitclone();
 }

 public final void update() {
  // tickCount is checked before it is incremented, so from 0 the switch first happens on the
  // seventh call.
  if(tickCount > 5) {
   if(Record.loadByte(storeKey) >= 0) {
    Screen.resetState();
       Screen.sessionScreen.enter();
    } else {
    Screen.guestScreen.enter();
   }
  }
  ++tickCount;
 }

 public static void cinitclone() {
  storeKey = decode("");
 }

 // strings are stored XOR-masked with a five-step key
 private static String decode(String s) {
  char[] cs = s.toCharArray();
  for(int i = 0; i < cs.length; ++i) {
   int key;
   switch(i % 5) {
    case 0: key = 80; break;
    case 1: key = 39; break;
    case 2: key = 123; break;
    case 3: key = 51; break;
    default: key = 34; break;
   }
   cs[i] = (char)(cs[i] ^ key);
  }
  return new String(cs);
 }
 
 public static void clears() { tickCount=0; storeKey=null; }
}
