/*
 * Waits ten seconds; if the owner is still connecting, it marks the connect cancelled, closes the
 * session and reports the failure.
 */
package app.game;

// Ends a connect that hangs.
final class Watchdog implements Runnable {
	private final ConnectTask task;

	Watchdog(ConnectTask task) {
		this.task = task;
	}

	public final void run() {
		try {
			Thread.sleep(10000);
		} catch (InterruptedException e) {
		}
		if (task.owner.connecting) {
			SceneManager.cancelled = true;
			task.owner.close();
			MenuScene.onConnectionFailed();
		}
	}
}
