package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

	// J1-J3: the MIDlet starts, Timer routes a clean store to the first-run choice, and the
	// choice is taken and leads on to a new session
	@Test
	public void startsAtTheFirstRunChoiceAndTakesIt() throws Exception {
		Host host = Host.start();
		assertSame(GameCanvas.instance, host.access.getCurrent());
		assertSame(MenuScene.instance, SceneManager.getInstance().session);
		assertTrue(Screen.current instanceof Timer);
		host.await(MenuScreen.class);
		assertTrue(Screen.current instanceof MenuScreen);
		host.key(-2);
		host.key(-5);
		assertEquals(1, Labels.choice);
		assertSame(Screen.chatMenu, Screen.current);
	}
}
