package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import standin.Server;

public class SettingsTest {

	// the settings start at their values, their label is built from the hidden words, and
	// the client info carries the full-keyboard and mute flags the client holds
	@Test
	public void settingsAndTheFlagsTheClientReports() throws Exception {
		assertTrue(GameFlags.musicOn && GameFlags.sfxOn && GameFlags.vibrationOn && GameFlags.fullscreen);
		assertEquals(0, GameFlags.musicVolume);
		// With all flags on, the label is empty.
		assertEquals("", GameFlags.stateLabel(true));
		Server server = Host.serve();
		Host host = Host.start();
		// Set before fire, so the client info that fire sends carries them.
		TextEditor.fullKeyboard = true;
		Screen.muted = true;
		host.await(MenuScreen.class);
		host.key(-5);
		// Fields in order: full keyboard, muted, then the text version.
		assertTrue(server.await("client info true true 1", 5000));
		// await matches any earlier line too, so this proves no other client info came.
		assertFalse(server.await("client info false", 100));
	}
}
