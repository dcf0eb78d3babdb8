/*
 * Lays out a horizontal row of Callback cells, each 60 pixels square, along the bottom of the
 * screen. setItems takes a new vector, wraps labels too wide for a cell, and works out where the
 * row is placed and how far it may scroll. The scroll fields are static, so every instance shares
 * them until clears zeroes them. handleEvent rebuilds the items from OptionsMenu and sets the
 * scroll so the selected cell comes into view.
 */
package unnamed;

import java.util.Vector;

/**
 * ScrollList - horizontal list of Callback items, each cell 60x60 pixels.
 * Labels wider than a cell are wrapped.
 *
 * When an entry is removed (command 1000), the list is rebuilt from the
 * OptionsMenu entries followed by the Labels.Eh and Labels.Fh items.
 */
public final class ScrollList implements Listener {
	
	Vector items;

	public boolean visible;
	public int selectedIndex;
	int startX;
	int startY;
	int cellWidth;
	int cellHeight;
	Callback headerButton = new Callback(Labels.Xb, 0);
	Callback closeButton = new Callback(Labels.k, Game.screenWidth - 71, Game.screenHeight - Screen.itemHeight + 1);

	int bottomY;
	int maxPosition;
	Callback hoverButton = null;
	int dragStart;
	int dragOffset;
	int[] columnOffsets = new int[3];
	boolean dragging;
	boolean pressed;
	int mouseX;
	int mouseY;
	int touchCount;
	int touchSpeed;
	static int scrollOffset;
	static int scrollTarget;
	static int maxScroll;
	static int scrollStep;

	static {
		Static.regClass(32);
		cinitclone();
	}

	public final void setItems (Vector newItems) {
		InputFocus.current = null;
		GameView.hideMessages();
		// An empty vector keeps the old items and layout, though focus and messages have already
		// been cleared.
		if (newItems.size() == 0) {
			return;
		}
		
		items = newItems;
		cellHeight = cellWidth = 60;
		
		for (int i = 0; i < newItems.size(); i++) {
			Callback btn = (Callback) newItems.elementAt(i);
			if (BitmapFont.fontMenu.measureWidth(btn.label) > cellWidth - 8) {
				btn.lines = BitmapFont.fontMenu.wrapText(btn.label, cellWidth - 8);
			}
		}
		
		startY = Game.screenHeight - cellHeight - (UiDraw.barHeight + 1);
		if (Game.touchMode) {
			startY -= 3;
		}
		bottomY = startY;
		visible = true;
		selectedIndex = 0;
		// For example, 5 items on a 176-pixel screen give 300 - 176 = 124; a row narrower than the
		// screen gives 0.
		maxScroll = items.size() * cellWidth - Game.screenWidth;
		if (maxScroll < 0) maxScroll = 0;
		scrollOffset = 0;
		scrollTarget = 0;
		scrollStep = 50;
		maxPosition = newItems.size() * cellWidth - 1;
		if (maxPosition > Game.screenWidth - 2) {
			maxPosition = Game.screenWidth - 2;
		}
		// Centres the row: 2 items on 176 pixels give (176 - 120) / 2 = 28; a row wider than the
		// screen is pinned to x = 1.
		startX = (Game.screenWidth - newItems.size() * cellWidth) / 2;
		if (startX <= 0) {
			startX = 1;
		}
		
		if (Game.touchMode) {
			// In touch mode, no cell starts selected.
			selectedIndex = -1;
		}
	}

	public final void handleEvent (int command, Object data) {
		if (command == 1000) {
			// Here data must be a MessageList, or the cast throws.
			MessageList list = (MessageList) data;
			
			items.removeAllElements();
			OptionsMenu.getInstance().removeRecentString(list.text);
			OptionsMenu.getInstance().items.removeElement(list);
			for (int i = 0; i < OptionsMenu.getInstance().items.size(); i++) {
				list = (MessageList) OptionsMenu.getInstance().items.elementAt(i);
				// Each cell carries its index in the OptionsMenu items, counted after the removal.
				items.addElement(new Callback(list.text, null, 12001, new Integer(i)));
			}
			items.addElement(new Callback(Labels.Eh, null, 12006, null));
			items.addElement(new Callback(Labels.Fh, null, 12008, null));
			for (int i = 0; i < items.size(); i++) {
				Callback btn = (Callback) items.elementAt(i);
				if (BitmapFont.fontMenu.measureWidth(btn.label) > cellWidth - 8) {
					btn.lines = BitmapFont.fontMenu.wrapText(btn.label, cellWidth - 8);
				}
			}
			maxScroll = items.size() * cellWidth - Game.screenWidth;
			// Puts the right edge of the selected cell at mid-screen: selectedIndex 3 on 176
			// pixels gives 180 + 60 - 88 = 152, then clamped to 0..maxScroll.
			scrollOffset = selectedIndex * cellWidth + cellWidth - Game.screenWidth / 2;
			if (scrollOffset > maxScroll) {
				scrollOffset = maxScroll;
			}
			if (scrollOffset < 0) scrollOffset = 0;
			// The target only follows when the first or the last item is selected
			if (selectedIndex == items.size() - 1 || selectedIndex == 0) {
				scrollTarget = scrollOffset;
			}
		}
	}

	public static void cinitclone () {}

	/**
	 * Resets the static scroll state that all instances share.
	 */
	public static void clears () {
		scrollOffset = 0;
		scrollTarget = 0;
		maxScroll = 0;
		scrollStep = 0;
	}

}
