/*
 * Handles the commands of a TextBox: any command returns the display to TextInput's canvas in
 * full-screen mode and reactivates the owning TextInput.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;

public final class TextBoxListener implements CommandListener
{
	private TextInput owner;
	private final TextBox textBox;

	TextBoxListener(final TextInput owner, final TextBox textBox) {
		this.owner = owner;
		this.textBox = textBox;
	}

	@Override
	public final void commandAction(final Command command, final Displayable displayable) {
		// Only a command whose label equals Labels.confirm hands the typed string to the owner;
		// any other command discards it.
		if (command.getLabel().equals(Labels.confirm)) {
			this.owner.setText(this.textBox.getString());
		}
		Display.getDisplay(TextInput.midlet).setCurrent(TextInput.canvas);
		TextInput.canvas.setFullScreenMode(true);
		this.owner.active = true;
	}
}
