package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The tests share one launch and run a, b, c, each going on from the previous one's state.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {
	static Host host;

	@BeforeClass
	public static void launch() throws Exception {
		// Launched once for the whole class.
		host = Host.start();
	}

	// the canvas is shown, the session's handler is attached and the frame loop runs
	@Test
	public void aLaunch() throws Exception {
		assertSame(GameCanvas.instance, host.access.getCurrent());
		assertSame(MenuScene.instance, SceneManager.getInstance().handler);
		int frame = Screen.frameCounter;
		// The frame counter must advance, proving the loop runs.
		host.frames(2);
		assertTrue(Screen.frameCounter > frame);
	}

	// on a clean record store the splash leads to the first-run choice
	@Test
	public void bRoute() throws Exception {
		host.await(MenuScreen.class);
		assertTrue(Timer.tickCount > 5);
		assertSame(Screen.guestScreen, Screen.current);
	}

	// an arrow key moves the choice, fire takes it and a new session starts
	@Test
	public void cChoice() throws Exception {
		host.key(-2);
		host.key(-5);
		// One step from the first choice lands on 1.
		assertEquals(1, Labels.choice);
		assertSame(Screen.sessionScreen, Screen.current);
	}
}
