/*
 * Returns from a text box to the game canvas. Every command restores the full-screen canvas and
 * reactivates the editor, but only the OK label copies the typed text into it.
 */
package app.game;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;

public final class TextBoxListener implements CommandListener {
    private final TextBox textBox;
    private TextEditor owner;

    TextBoxListener(TextEditor editor, TextBox box) {
        this.owner = editor;
        this.textBox = box;
    }

    public final void commandAction(Command command, Displayable displayable) {
        // Labels are compared by string content, so any command whose label equals okLabel commits
        // the text.
        if (command.getLabel().equals(Labels.okLabel)) {
            owner.setText(textBox.getString());
        }

        Display.getDisplay(TextEditor.midlet).setCurrent(TextEditor.canvas);

        TextEditor.canvas.setFullScreenMode(true);

        owner.active = true;
    }
}
