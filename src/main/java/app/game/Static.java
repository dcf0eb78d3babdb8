/*
 * Keeps a registry of class ids and dispatches per-id static setup and teardown. Each class's
 * static initialiser calls regClass with its own id, so the shared Vector lists ids in the order
 * classes were first initialised, and the constructor hands that Vector to lib.Stack. cinitclones
 * and clears map each id to the same class, one to rebuild its statics and one to release them.
 */
package app.game;

import app.game.javax.microedition.lcdui.Canvas;
import app.game.javax.microedition.lcdui.Form;
import app.game.javax.microedition.midlet.MIDlet;

import java.util.Vector;

import lib.Stack;

public final class Static extends Stack {
	/**
	 * Shared by every regClass call and by the constructor; entries are Integer objects because
	 * Vector holds only objects.
	 */
	private static Vector registered = new Vector();

	public static void regClass(int id) {
		// Duplicates are kept; nothing checks that an id is registered only once.
		registered.addElement(new Integer(id));
	}

	public Static() {
		super(registered);
	}

	// Re-runs the static initialisation of the class registered under id
	public final void cinitclones(int id) {
		// Ids outside 0..56 fall through and do nothing. Adding a class needs a case here, a
		// matching case in clears and a regClass call with that id in its static block; Scroller,
		// for example, uses 2 in all three places.
		switch (id) {
		case 0: NothingNinja.cinitclone(); break;
		case 1: Labels.cinitclone(); break;
		case 2: Scroller.cinitclone(); break;
		// LookupTables.cinitclone builds only local arrays, so id 3 changes no state here.
		case 3: LookupTables.cinitclone(); break;
		case 4: GameScreen.cinitclone(); break;
		case 5: ChatWindow.cinitclone(); break;
		case 6: Menu.cinitclone(); break;
		case 7: Actor.cinitclone(); break;
		case 8: EnemyWave.cinitclone(); break;
		case 9: BitmapFont.cinitclone(); break;
		case 10: PacketSender.cinitclone(); break;
		case 11: ScaledGraphics.cinitclone(); break;
		case 12: Toast.cinitclone(); break;
		case 13: Panel.cinitclone(); break;
		case 14: ScrollingText.cinitclone(); break;
		case 15: SpeechBubble.cinitclone(); break;
		case 16: Record.cinitclone(); break;
		case 17: Dispatcher.cinitclone(); break;
		case 18: Screen.cinitclone(); break;
		case 19: SmsSender.cinitclone(); break;
		case 20: GameCanvas.cinitclone(); break;
		// Ids 21 and 24 call initStrings rather than cinitclone, and clears pairs them with
		// clearStatics.
		case 21: MenuScreen.initStrings(); break;
		case 22: StaticState.cinitclone(); break;
		case 23: StaticTables.cinitclone(); break;
		case 24: GameFlags.initStrings(); break;
		case 25: InputHistory.cinitclone(); break;
		case 26: TwoPanelDialog.cinitclone(); break;
		case 27: PanelDialog.cinitclone(); break;
		case 28: BaseScreen.cinitclone(); break;
		case 29: BoardPanel.cinitclone(); break;
		case 30: Timer.cinitclone(); break;
		case 31: Colors.cinitclone(); break;
		case 32: ListPanel.cinitclone(); break;
		case 33: Item.cinitclone(); break;
		case 34: Trig.cinitclone(); break;
		case 35: TextEditor.cinitclone(); break;
		case 36: GameState.cinitclone(); break;
		case 37: RuntimeState.cinitclone(); break;
		case 38: HomingMissile.cinitclone(); break;
		case 39: PlacementSlot.cinitclone(); break;
		case 40: Draw.cinitclone(); break;
		case 41: Unit.cinitclone(); break;
		case 42: Stage.cinitclone(); break;
		case 43: TypeRegistry.cinitclone(); break;
		case 44: StaticCache.cinitclone(); break;
		case 45: TileSet.cinitclone(); break;
		case 46: ItemTable.cinitclone(); break;
		case 47: Animation.cinitclone(); break;
		case 48: MenuScene.cinitclone(); break;
		case 49: Reader.cinitclone(); break;
		case 50: ConnectTask.cinitclone(); break;
		case 51: ReportBuilder.cinitclone(); break;
		case 52: SceneManager.cinitclone(); break;
		case 53: Game.cinitclone(); break;
		case 54: Canvas.cinitclone(); break;
		case 55: MIDlet.cinitclone(); break;
		case 56: Form.cinitclone(); break;
		}
	}

	// Releases the static state of the class registered under id
	public final void clears(int id) {
		// A clears followed by cinitclones for the same id rebuilds what the static block set up;
		// id 2, for example, nulls and then refills Scroller's three tables. For id 0, instance
		// stays null, since NothingNinja.cinitclone does not set it.
		switch (id) {
		case 0: NothingNinja.clears(); break;
		case 1: Labels.clears(); break;
		case 2: Scroller.clears(); break;
		// LookupTables.clears is empty, so id 3 releases nothing.
		case 3: LookupTables.clears(); break;
		case 4: GameScreen.clears(); break;
		case 5: ChatWindow.clears(); break;
		case 6: Menu.clears(); break;
		case 7: Actor.clears(); break;
		case 8: EnemyWave.clears(); break;
		case 9: BitmapFont.clears(); break;
		case 10: PacketSender.clears(); break;
		case 11: ScaledGraphics.clears(); break;
		case 12: Toast.clears(); break;
		case 13: Panel.clears(); break;
		case 14: ScrollingText.clears(); break;
		case 15: SpeechBubble.clears(); break;
		case 16: Record.clears(); break;
		case 17: Dispatcher.clears(); break;
		case 18: Screen.clears(); break;
		case 19: SmsSender.clears(); break;
		case 20: GameCanvas.clears(); break;
		case 21: MenuScreen.clearStatics(); break;
		case 22: StaticState.clears(); break;
		case 23: StaticTables.clears(); break;
		case 24: GameFlags.clearStatics(); break;
		case 25: InputHistory.clears(); break;
		case 26: TwoPanelDialog.clears(); break;
		case 27: PanelDialog.clears(); break;
		case 28: BaseScreen.clears(); break;
		case 29: BoardPanel.clears(); break;
		case 30: Timer.clears(); break;
		case 31: Colors.clears(); break;
		case 32: ListPanel.clears(); break;
		case 33: Item.clears(); break;
		case 34: Trig.clears(); break;
		case 35: TextEditor.clears(); break;
		case 36: GameState.clears(); break;
		case 37: RuntimeState.clears(); break;
		case 38: HomingMissile.clears(); break;
		case 39: PlacementSlot.clears(); break;
		case 40: Draw.clears(); break;
		case 41: Unit.clears(); break;
		case 42: Stage.clears(); break;
		case 43: TypeRegistry.clears(); break;
		case 44: StaticCache.clears(); break;
		case 45: TileSet.clears(); break;
		case 46: ItemTable.clears(); break;
		case 47: Animation.clears(); break;
		case 48: MenuScene.clears(); break;
		case 49: Reader.clears(); break;
		case 50: ConnectTask.clears(); break;
		case 51: ReportBuilder.clears(); break;
		case 52: SceneManager.clears(); break;
		case 53: Game.clears(); break;
		case 54: Canvas.clears(); break;
		case 55: MIDlet.clears(); break;
		case 56: Form.clears(); break;
		}
	}
}
