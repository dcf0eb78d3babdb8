/*
 * Shows a horizontal row of 60-pixel tiles along the bottom of the screen, scrolled so the chosen
 * tile stays near the middle. setItems lays out a new set, and handleInput moves the choice, eases
 * scrollOffset toward scrollTarget and passes the chosen tile's id and data to Game. Closing a tab
 * tile rebuilds the row from the Menu entries through handleEvent(1000). The scroll fields are
 * static, so every instance shares them.
 */
package app.game;

import java.util.Vector;

public final class ListPanel implements EventListener {
 public boolean visible;
 /**
  * Icons shown as tiles; each item's id and data are what Game receives when it is taken.
  */
 Vector items;
 public int selectedIndex;
 int startX;
 int startY;
 int itemWidth;
 int itemHeight;
    int listBottom;
 static int scrollOffset = 0;
 static int scrollTarget = 0;
 static int maxScroll = 0;
 static int scrollStep = 0;
 Icon selectButton = new Icon(Labels.select, 0);
 Icon closeButton = new Icon(Labels.close, Screen.width - 71, Screen.height - BaseScreen.itemHeight + 1);
 Icon hoverItem = null;
 int maxY;
    int startIndex;
 int offsetPx;
 int[] columns = new int[3];
 boolean dirty;
 boolean active;
 int touchX;
 int touchY;
 int dragStartX;
 int dragStartY;

 static {
  Static.regClass(32);
  cinitclone();
 }
 
 public final void setItems(Vector v) {
  SpeechBubble.head = null;
  Toast.hide();
  // An empty vector leaves the previous items and visibility unchanged.
  if(v.size() == 0) { return; }
  this.items = v;
  this.itemHeight = this.itemWidth = 60;
  for(int i = 0; i < v.size(); ++i) {
   Icon item = (Icon)v.elementAt(i);
   // Text wider than the tile less 8 pixels of padding is wrapped into lines for paint.
   if(BitmapFont.largeHighlightFont.measureWidth(item.text) > this.itemWidth - 8) {
    item.lines = BitmapFont.largeHighlightFont.wrapLines(item.text, this.itemWidth - 8);
   }
  }
  // The row is centred: 3 tiles on a 240-pixel screen start at (240 - 180) / 2 = 30. Five tiles
  // give -30, clamped to 1, and maxScroll becomes 300 - 240 = 60.
  this.startX = (Screen.width - v.size() * this.itemWidth) / 2;
  if(this.startX <= 0) { this.startX = 1; }
  this.startY = Screen.height - this.itemHeight - (Draw.barHeight + 1);
  if(Screen.compact) { this.startY -= 3; }
  this.listBottom = this.startY;
  this.visible = true;
  this.selectedIndex = 0;
  maxScroll = this.items.size() * this.itemWidth - Screen.width;
  if(maxScroll < 0) { maxScroll = 0; }
  scrollOffset = 0;
  scrollTarget = 0;
  scrollStep = 50;
  this.maxY = v.size() * this.itemWidth - 1;
  if(this.maxY > Screen.width - 2) { this.maxY = Screen.width - 2; }
  // Compact screens start with no tile chosen, so handleInput fires nothing until the choice is
  // moved.
  if(Screen.compact) { this.selectedIndex = -1; }
 }
 
 public final void handleEvent(int id, Object data) {
  if(id == 1000) {
   ChatLog entry = (ChatLog)data;
   // The row is rebuilt from the remaining Menu entries, so each tab tile's data is its current
   // position in that list; two fixed tiles end the row.
   this.items.removeAllElements();
   Menu.getInstance().removeName(entry.title);
   Menu.getInstance().entries.removeElement(entry);
   int i = 0;
   while(i < Menu.getInstance().entries.size()) {
    entry = (ChatLog)Menu.getInstance().entries.elementAt(i);
    this.items.addElement(new Icon(entry.title, null, 12001, new Integer(i)));
    ++i;
   }
   this.items.addElement(new Icon(Labels.createNew, null, 12006, null));
   this.items.addElement(new Icon(Labels.exitMenu, null, 12008, null));
   i = 0;
   while(i < this.items.size()) {
    Icon item = (Icon)this.items.elementAt(i);
    if(BitmapFont.largeHighlightFont.measureWidth(item.text) > this.itemWidth - 8) {
     item.lines = BitmapFont.largeHighlightFont.wrapLines(item.text, this.itemWidth - 8);
    }
    ++i;
   }
   maxScroll = this.items.size() * this.itemWidth - Screen.width;
   // The scroll is recentred on the current choice and clamped; the target follows only when the
   // choice is the first or last tile.
   scrollOffset = this.selectedIndex * this.itemWidth + this.itemWidth - (Screen.width >> 1);
   if(scrollOffset > maxScroll) { scrollOffset = maxScroll; }
   if(scrollOffset < 0) { scrollOffset = 0; }
   if(this.selectedIndex != this.items.size() - 1 && this.selectedIndex != 0) { return; }
   scrollTarget = scrollOffset;
   return;
   }
 }

 // left and right move the choice, fire or a tap takes it, the right soft key closes the chosen tab
 public final void handleInput() {
  if(Screen.keyPressed[4] && this.selectedIndex > 0) { --this.selectedIndex; }
  if(Screen.keyPressed[6] && this.selectedIndex < this.items.size() - 1) { ++this.selectedIndex; }
  if(Screen.clicked && Screen.hitTest(this.startX - scrollOffset, this.startY, this.items.size() * this.itemWidth, this.itemHeight)) {
   // A tap maps the pointer x plus the scroll to a tile; with startX 1 and scrollOffset 60, x =
   // 100 gives 159 / 60 = 2. Raising key 5 then sends the tap down the same path as fire.
   this.selectedIndex = (Screen.pointerX - this.startX + scrollOffset) / this.itemWidth;
   Screen.keyHeld[5] = true;
  }
  scrollTarget = this.selectedIndex * this.itemWidth + this.itemWidth - (Screen.width >> 1);
  if(scrollTarget > maxScroll) { scrollTarget = maxScroll; }
  if(scrollTarget < 0) { scrollTarget = 0; }
  // Each frame closes half the remaining gap, for example 0, 30, 45 toward a target of 60.
  scrollOffset += (scrollTarget - scrollOffset) / 2;
  if(this.selectedIndex < 0) { return; }
  Icon item = (Icon)this.items.elementAt(this.selectedIndex);
  if(Screen.keyHeld[5]) {
   Screen.keyHeld[5] = false;
   Game.getInstance().handleEvent(item.id, item.data);
  }
  // Only tab tiles (id 12001) can be closed, and their Integer data picks the Menu entry to
  // remove.
  if(Screen.keyHeld[13] || BaseScreen.isTapped(this.closeButton)) {
   Screen.keyHeld[13] = false;
   if(item.id == 12001) { this.handleEvent(1000, Menu.getInstance().entries.elementAt(((Integer)item.data).intValue())); }
  }
 }

 public final void paint(ScaledGraphics g) {
  for(int i = 0; i < this.items.size(); ++i) {
   Icon item = (Icon)this.items.elementAt(i);
   // Tiles are drawn 2 pixels narrower than their stride, which leaves a gap, and are shifted left
   // by the scroll.
   int x = this.startX + i * this.itemWidth - scrollOffset;
   if(i == this.selectedIndex) {
    Draw.fillAlt(x, this.startY, this.itemWidth - 2, this.itemHeight, g);
   } else {
    Draw.fillBase(x, this.startY, this.itemWidth - 2, this.itemHeight, g);
   }
   String[] lines = item.lines != null ? item.lines : new String[] { item.text };
   for(int n = 0; n < lines.length; ++n) {
    BitmapFont.largeHighlightFont.drawText(g, lines[n], x + (this.itemWidth >> 1), this.startY + 8 + n * BitmapFont.largeHighlightFont.getLineHeight(), 2);
   }
  }
  Draw.drawItems(g, this.selectButton, null, this.closeButton);
 }

 public static void cinitclone() {}
 
 public static void clears() { scrollOffset=0; scrollTarget=0; maxScroll=0; scrollStep=0; }
}
