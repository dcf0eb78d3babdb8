package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextBox;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import standin.Server;

// The world's texts, in one session with the stand-in
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TalkTest {
	static Server server;
	static Host host;

	/**
	 * One session serves every test, which runs in name order.
	 */
	@BeforeClass
	public static void enter() throws Exception {
		server = Host.serve();
		host = Host.inWorld(server, "Dd");
		host.frames(5);
	}

	@Before
	public void calm() throws Exception {
		// Cleared under the same lock as Screen.class, so each test starts with no scene, overlay,
		// chat or bubble.
		synchronized (Screen.class) {
			Screen.scene = null;
			Screen.overlay.visible = false;
			Game.chatVisible = false;
			SpeechBubble.head = null;
		}
	}

	// a typed key opens the chat line, Send passes it on, Delete on an empty line closes it
	@Test
	public void aChatInput() throws Exception {
		host.type("hi");
		assertTrue(ChatWindow.getInstance().open);
		host.key(-6);
		// Two spaces: the default channel's name is empty.
		assertTrue(server.await("chat  hi", 5000));
		// Sending empties the line.
		assertEquals("", ChatWindow.getInstance().editor.getText());
		host.type("x");
		host.key(-7);
		assertFalse(ChatWindow.getInstance().open);
	}

	// the line comes back on its channel; a private line opens a tab; the tabs switch
	@Test
	public void bChannels() throws Exception {
		host.frames(5);
		// The echoed line is kept under the channel named "".
		assertEquals("hi", Menu.getInstance().findEntry("").lines.lastElement());
		host.key(-4);
		host.key(-4);
		host.key(-6);
		for (int i = 0; i < 4; i++) {
			host.key(-4);
		}
		host.key(-5);
		// The private line goes to one id, 101, and the server echoes it on channel "group 101".
		assertTrue(server.await("group 101", 5000));
		host.frames(3);
		assertEquals(2, Menu.getInstance().findEntry("group 101").index);
		host.key(-7);
		assertTrue(Game.chatVisible);
		int tab = Menu.getInstance().selected;
		host.key(-4);
		// Moving past the last tab wraps to the first.
		assertEquals((tab + 1) % Menu.getInstance().entries.size(), Menu.getInstance().selected);
	}

	// the picker shows a tab, closes one, and leaves
	@Test
	public void cTabPicker() throws Exception {
		// Counted before one tab is closed.
		int tabs = Menu.getInstance().entries.size();
		host.key(-6);
		assertTrue(Screen.overlay.visible);
		host.key(-4);
		host.key(-5);
		assertEquals(1, Menu.getInstance().selected);
		assertFalse(Screen.overlay.visible);
		host.key(-6);
		host.key(-7);
		assertEquals(tabs - 1, Menu.getInstance().entries.size());
		for (int i = 0; i < tabs + 1; i++) {
			host.key(-4);
		}
		host.key(-5);
		assertFalse(Screen.overlay.visible);
	}

	// letters, backspace, the cursor keys, and the native text box with its OK command
	@Test
	public void dTextEntry() throws Exception {
		host.type("abc");
		TextEditor field = ChatWindow.getInstance().editor;
		// Key 8 removes 'c' and key 14 steps the cursor left, so X lands before b.
		host.key(8);
		host.key(14);
		host.type("X");
		assertEquals("aXb", field.getText());
		// Key 15 moves the cursor back to the end.
		host.key(15);
		host.type("Y");
		assertEquals("aXbY", field.getText());
		// a second '-' turns only the '-' just typed into '_'
		field.setText("a");
		// Only the final "--" pair becomes '_'.
		host.type("-b-c--");
		assertEquals("a-b-c_", field.getText());
		field.setText("");
		host.type("-");
		// A '-' that was deleted does not pair with the next one.
		host.key(8);
		host.type("-");
		assertEquals("-", field.getText());
		// A tap inside the field opens the native text box.
		host.access.pointerPressed(field.left + 2, field.top + 2);
		host.access.pointerReleased(field.left + 2, field.top + 2);
		for (int i = 0; i < 100 && !(host.access.getCurrent() instanceof TextBox); i++) {
			Thread.sleep(20);
		}
		TextBox box = (TextBox) host.access.getCurrent();
		box.setString("typed");
		// OK copies the box's string into the field and keeps it active.
		host.access.commandAction(new Command(Labels.okLabel, Command.OK, 0), box);
		assertEquals("typed", field.getText());
		assertTrue(field.active);
		// The canvas comes back on its own, so poll.
		for (int i = 0; i < 100 && host.access.getCurrent() != GameCanvas.instance; i++) {
			Thread.sleep(20);
		}
		assertTrue(host.access.getCurrent() == GameCanvas.instance);
	}

	// the stand-in's lines run along the top and the bottom; a line with the same start is
	// merged into the one shown
	@Test
	public void eTickers() throws Exception {
		// Typing opens the chat line; its text is then replaced whole.
		host.type("s");
		ChatWindow.getInstance().editor.setText("same start one");
		host.key(-6);
		host.frames(2);
		assertFalse(InputHistory.isIdle());
		host.frames(20);
		ChatWindow.getInstance().editor.setText("same start two");
		host.key(-6);
		host.frames(3);
		Field current = ScrollingText.class.getDeclaredField("current");
		current.setAccessible(true);
		// The second line starts like the first, so only its new end "two" is appended.
		assertEquals("Dd same start onetwo", ((MenuLabel) current.get(null)).text);
	}

	// a chain of texts over an actor, advanced by fire to its end
	@Test
	public void fSpeech() throws Exception {
		host.frames(16);
		host.type("tale");
		host.key(-6);
		host.key(-7);
		for (int i = 0; i < 100 && SpeechBubble.head == null; i++) {
			Thread.sleep(20);
		}
		assertEquals("tale", SpeechBubble.head.texts[0]);
		// The server puts the chain over actor 101, its first other actor.
		assertNotNull(Game.findActor(101).bubble);
		host.frames(10);
		Field remaining = SpeechBubble.class.getDeclaredField("remaining");
		remaining.setAccessible(true);
		// Read before fire, to compare with the next text's time.
		int left = remaining.getInt(SpeechBubble.head);
		host.key(-5);
		assertEquals(1, SpeechBubble.head.index);
		// the next text is shown for the chain's whole time, not what the last one had left
		assertTrue(remaining.getInt(SpeechBubble.head) > left);
		host.key(-5);
		assertNull(SpeechBubble.head);
	}

	// the one-field dialog sends what was typed, and a notice answers
	@Test
	public void gOneField() throws Exception {
		host.key(-5);
		// Fire sends a choice of map objects, which the server answers with a dialog.
		assertTrue(server.await("chosen", 5000));
		host.frames(3);
		assertTrue(Screen.scene instanceof PanelDialog);
		host.type("one");
		host.key(-6);
		assertTrue(server.await("field one", 5000));
		host.frames(3);
		assertNull(Screen.scene);
		// The server answers the field with a toast of the same text.
		assertEquals("one", Toast.text);
	}

	// the two-field dialog sends both fields, the second one masked
	@Test
	public void hTwoFields() throws Exception {
		for (int i = 0; i < 5; i++) {
			host.key(-3);
		}
		host.key(-5);
		host.frames(3);
		assertTrue(Screen.scene instanceof TwoPanelDialog);
		host.type("me");
		host.key(-2);
		host.type("pw");
		host.key(-6);
		// The second field is sent as raw bytes after an int length, not as UTF.
		assertTrue(server.await("fields me pw", 5000));
	}
}
