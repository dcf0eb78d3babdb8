/*
 * Base for scenes that paint a frame plus three targets and turn key or tap input into activations
 * of those targets. handleKey records key codes into Screen's pressed and held slots, and
 * updateTargets later reads slots 5, 12 and 13, each paired with one target, then ends the frame
 * and resets input.
 */
package app.game;

public abstract class Scene {

	/**
	 * Fires when held slot 12 is set or it is tapped.
	 */
	Icon primaryTarget;
	/**
	 * Fires when held slot 5 is set or it is tapped.
	 */
	Icon secondaryTarget;
	/**
	 * Fires when held slot 13 is set or it is tapped.
	 */
	Icon tertiaryTarget;

	/**
	 * Paints the frame and the three dialogs.
	 */
	public void paint(ScaledGraphics g) {
		// Undoes any translation left on g, so the frame and targets draw in screen coordinates.
		g.translate(-g.getOriginX(), -g.getOriginY());
		g.setClip(0, 0, Screen.width, Screen.height);
		Draw.drawFrame(g);
		Draw.drawItems(g, primaryTarget, secondaryTarget, tertiaryTarget);
	}

	/**
	 * Marks the action bound to a key code as pressed and held.
	 */
	public void handleKey(int keyCode) {
		// Two codes map to each slot; any other code leaves both arrays unchanged.
		switch (keyCode) {
		case -21:
		case -6:
			Screen.keyPressed[12] = true;
			Screen.keyHeld[12] = true;
			break;
		case -22:
		case -7:
			Screen.keyPressed[13] = true;
			Screen.keyHeld[13] = true;
			break;
		case -38:
		case -1:
			Screen.keyPressed[2] = true;
			Screen.keyHeld[2] = true;
			break;
		case -39:
		case -2:
			Screen.keyPressed[8] = true;
			Screen.keyHeld[8] = true;
			break;
		case -5:
		case 10:
			Screen.keyPressed[5] = true;
			Screen.keyHeld[5] = true;
			break;
		}
	}

	/**
	 * Checks the secondary, primary and tertiary targets in that order, and more than one can
	 * activate in a single call. While Panel.paused is set none is activated, but the frame is
	 * still ended and input reset.
	 */
	public void updateTargets() {
		boolean paused = Panel.paused;
		Icon target = this.secondaryTarget;
		secondaryDone: {
			if (!paused) {
				secondaryIdle: {
					if (target != null) {
						int flag = Screen.keyHeld[5] ? 1 : 0;
						if (!paused) {
							if (flag == 0) {
								target = this.secondaryTarget;
								if (paused) {
									break secondaryDone;
								}
								if (!BaseScreen.isTapped(target)) {
									break secondaryIdle;
								}
							}
							// Consumes the hold and any drag before activating, so the next call
							// does not see this hold again.
							Screen.keyHeld[5] = false;
							Screen.dragging = false;
							BaseScreen.activeIndex = -1;
							flag = 0;
						}
						if (!paused) {
							Screen.selected = flag != 0;
							if (this.secondaryTarget != null) {
								this.secondaryTarget.activate();
							}
							flag = -1;
						}
						BaseScreen.activeIndex = flag;
					}
				}
				target = primaryTarget;
			}
		}
		primaryDone: {
			if (!paused) {
				primaryIdle: {
					if (target != null) {
						int flag = Screen.keyHeld[12] ? 1 : 0;
						if (!paused) {
							if (flag == 0) {
								target = primaryTarget;
								if (paused) {
									break primaryDone;
								}
								if (!BaseScreen.isTapped(target)) {
									break primaryIdle;
								}
							}
							Screen.keyHeld[12] = false;
							Screen.dragging = false;
							BaseScreen.activeIndex = -1;
							flag = 0;
						}
						if (!paused) {
							Screen.selected = flag != 0;
							if (primaryTarget != null) {
								primaryTarget.activate();
							}
							flag = -1;
						}
						BaseScreen.activeIndex = flag;
					}
				}
				target = tertiaryTarget;
			}
		}
		if (target != null) {
			int flag = Screen.keyHeld[13] ? 1 : 0;
			tertiaryChecked: {
				if (!paused) {
					if (flag == 0) {
						flag = BaseScreen.isTapped(tertiaryTarget) ? 1 : 0;
						if (paused) {
							break tertiaryChecked;
						}
						if (flag == 0) {
							// An untapped, unheld tertiary target returns early, but it still ends
							// the frame and resets input like the normal exit.
							Screen.endFrame();
							Screen.resetInput();
							return;
						}
					}
					Screen.keyHeld[13] = false;
					Screen.dragging = false;
					Screen.selected = false;
					flag = -1;
				}
			}
			if (!paused) {
				BaseScreen.activeIndex = flag;
				if (tertiaryTarget != null) {
					tertiaryTarget.activate();
				}
				flag = -1;
			}
			BaseScreen.activeIndex = flag;
		}
		Screen.endFrame();
		Screen.resetInput();
	}
}
