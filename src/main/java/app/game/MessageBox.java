/*
 * A modal scene that shows wrapped text in a panel near the bottom of the screen, with up to three
 * button targets; show puts it up with a wait message by making it Screen.scene.
 */
package app.game;

public final class MessageBox extends Scene {
 private String[] lines;
 public boolean selected;
 private int boxHeight;
 private int margin;
 
    public MessageBox() { this.margin = 30; if(Screen.width <= 176) { this.margin = 10; }}
 
 public final void show() {
  this.setMessage(Labels.pleaseWait, null, null, null);
  Screen.scene = this;
 }
 
 public final void setMessage(String text, Icon leftBtn, Icon centerBtn, Icon rightBtn) {
  // The wrap width leaves out both margins and 40 more pixels: 240 - (60 + 40) = 140 on a
  // 240-pixel screen.
  this.lines = BitmapFont.condensedFont.wrapLines(text, Screen.width - (this.margin * 2 + 40));
  this.primaryTarget = leftBtn;
  this.secondaryTarget = centerBtn;
  this.tertiaryTarget = rightBtn;
  this.selected = false;
  this.boxHeight = 80;
  // Under five lines the box stays 80 pixels high; more lines size it to the line height times the
  // count plus 20.
  if(this.lines.length >= 5) { this.boxHeight = this.lines.length * BitmapFont.condensedFont.getLineHeight() + 20; }
 }
 
    public final void paint(ScaledGraphics g) {
  int y = Screen.height - this.boxHeight - 38;
  Draw.drawPanel(this.margin, y, Screen.width - (this.margin * 2), this.boxHeight, g);
  y += (this.boxHeight - this.lines.length * BitmapFont.condensedFont.getLineHeight()) / 2 - 2;
  int i = 0;
  if(this.selected) {
   // When selected, a cursor is drawn above the text, which moves down 8 pixels to make room.
   y += 8;
   Screen.drawCursor(Screen.centerX, y - 12, g, false);
  }
  while(i < this.lines.length) {
   BitmapFont.condensedFont.drawText(g, this.lines[i], Screen.centerX, y, 2);
   y += BitmapFont.condensedFont.getLineHeight();
   ++i;
  }
  super.paint(g);
 }
 
 public final void updateTargets() {
  super.updateTargets();
 }
}
