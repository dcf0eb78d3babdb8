/*
 * Sends one text message on its own thread: the recipient string is opened as a messaging
 * connection, a text message carrying the content is sent, and any failure is printed to standard
 * error.
 */
package app.game;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

// Sends one text message through the phone's messaging API.
public final class SmsSender implements Runnable {
	private final String recipient;
	private final String content;

	static {
		Static.regClass(19);
		cinitclone();
	}

	SmsSender(String recipient, String content) {
		this.recipient = recipient;
		this.content = content;
	}

	public final void run() {
		MessageConnection connection = null;
		try {
			connection = (MessageConnection) Connector.open(recipient);
			TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
			message.setPayloadText(content);
			connection.send(message);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// If open failed, connection is still null and close throws; this catch absorbs that.
			try {
				connection.close();
			} catch (Exception e) {
			}
		}
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
