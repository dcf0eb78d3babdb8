package app.game;

public final class MessageBox extends Popup {
 private String[] lines;
 public boolean selected;
 private int boxHeight;
 private int margin;
 
    public MessageBox() { this.margin = 30; if(Screen.width <= 176) { this.margin = 10; }}
 
 public final void show() {
  this.setMessage(Labels.pleaseWait, null, null, null);
  Screen.overlay = this;
 }
 
 public final void setMessage(String text, Icon leftBtn, Icon downBtn, Icon rightBtn) {
  this.lines = BitmapFont.mainFont.wrapLines(text, Screen.width - (this.margin * 2 + 40));
  this.leftItem = leftBtn;
  this.downItem = downBtn;
  this.rightItem = rightBtn;
  this.selected = false;
  this.boxHeight = 80;
  if(this.lines.length >= 5) { this.boxHeight = this.lines.length * BitmapFont.mainFont.getLineHeight() + 20; }
 }
 
    public final void paint(ScaledGraphics g) {
  int y = Screen.height - this.boxHeight - 38;
  Painter.drawPanel(this.margin, y, Screen.width - (this.margin * 2), this.boxHeight, g);
  y += (this.boxHeight - this.lines.length * BitmapFont.mainFont.getLineHeight()) / 2 - 2;
  int i = 0;
  if(this.selected) {
   y += 8;
   Screen.drawCursor(Screen.centerX, y - 12, g, false);
  }
  while(i < this.lines.length) {
   BitmapFont.mainFont.drawText(g, this.lines[i], Screen.centerX, y, 2);
   y += BitmapFont.mainFont.getLineHeight();
   ++i;
  }
  super.paint(g);
 }
 
 public final void updateTargets() {
  super.updateTargets();
 }
}
