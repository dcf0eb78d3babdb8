/*
 * Screen is the base for game screens, holding left, top and right soft-key callbacks and static
 * layout values shared by every screen. show() makes an instance the current screen, and
 * processInput() turns key flags 5, 12 and 13 or pointer taps into calls to those callbacks. The
 * taps are tested by isHit() against the bottom bar, which is split into left, centre and right
 * slots, and paint() draws that bar. When a message is being sent, when a dialog is active or when
 * a speech bubble is shown, other callbacks take the slots instead.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public class Screen
{
    public Callback leftTarget;
    public Callback topTarget;
    public Callback rightTarget;
    public static int itemWidth = 0;
    public static int fontWidth = 0;
    public static int itemHeight = 0;
    public static int selectedIndex = 0;

    static
    {
        Static.regClass(28);
        cinitclone();
    }

    public static void cinitclone()
    {
        itemWidth = BitmapFont.fontWide.getLineHeight() + 8;
        BitmapFont font = BitmapFont.fontWide;
        // Decode the obfuscated label text.
        char[] chars = "".toCharArray();
        for(int i = 0; i < chars.length; i++)
        {
            int key;
            // The XOR key depends only on the position modulo 5, so the key sequence repeats every
            // five characters.
            switch(i % 5)
            {
                case 0:
                    key = 75;
                    break;
                case 1:
                    key = 66;
                    break;
                case 2:
                    key = 34;
                    break;
                case 3:
                    key = 32;
                    break;
                default:
                    key = 75;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        // fontWidth is the label width in screen pixels, and isHit() uses it as the width of each
        // soft-key touch slot.
        fontWidth = font.measureWidth(new String(chars)) * ScaledGraphics.scale;
        itemHeight = 0;
        // Here -1 means no slot is highlighted, whereas isHit() uses 0, 1 and 2 for the left,
        // centre and right slots.
        selectedIndex = -1;
    }

    public static boolean dirty;

    public void show()
    {
        // Clearing keys and pointer state first stops a press made on the previous screen from
        // firing on this one.
        Game.clearKeys();
        Game.clearPointer();
        if(!GameView.disabled)
        {
            // The previous screen gets onHide() before it is replaced; the full-screen call below
            // runs even when the view is disabled.
            if(Game.currentScreen != null)
                Game.currentScreen.onHide();
            Game.currentScreen = this;
        }
        ((Canvas)GameScreen.instance).setFullScreenMode(true);
    }

    public void onHide()
    {
    }

    public static void updateLayout()
    {
        // While the view is disabled the bar height is only 1 or 0; otherwise it is 26 or 24
        // depending on the layout.
        int height = Game.largeLayout ? 1 : 0;
        if(!GameView.disabled)
            height = Game.largeLayout ? 26 : 24;
        itemHeight = height;
    }

    public void onKeyPressed(int i)
    {
    }

    public void update()
    {
    }

    public void processInput()
    {
        boolean disabled = GameView.disabled;
        boolean pressed = Game.keyFlags[5];
        if(disabled)
        {
            // Fallback path taken while the view is disabled.
            if(pressed)
                MessageInput.getInstance().sendButton.invoke();
            leftTarget.invoke();
            if(Game.keyFlags[13])
                MessageInput.getInstance().cancelButton.invoke();
            else
                rightTarget.invoke();
            return;
        }
        // Each handler clears its key flag, its highlight and pointerReleased, so a single press
        // or tap fires one target once and not again in the later checks of the same pass.
        if(pressed || isHit(Game.currentScreen.topTarget))
        {
            Game.keyFlags[5] = false;
            selectedIndex = -1;
            Game.pointerReleased = false;
            if(topTarget != null)
                topTarget.invoke();
        }
        pressed = Game.keyFlags[12];
        if(pressed || isHit(Game.currentScreen.leftTarget))
        {
            Game.keyFlags[12] = false;
            selectedIndex = -1;
            Game.pointerReleased = false;
            // While a message is being sent, the left and right slots act as its send and cancel
            // buttons instead of this screen's targets.
            if(MessageInput.getInstance().sending)
            {
                if(MessageInput.getInstance().sendButton != null)
                    MessageInput.getInstance().sendButton.invoke();
            } else if(leftTarget != null)
            {
                leftTarget.invoke();
            }
        }
        pressed = Game.keyFlags[13];
        if(pressed || isHit(Game.currentScreen.rightTarget))
        {
            Game.keyFlags[13] = false;
            selectedIndex = -1;
            Game.pointerReleased = false;
            if(MessageInput.getInstance().sending)
            {
                if(MessageInput.getInstance().cancelButton != null)
                    MessageInput.getInstance().cancelButton.invoke();
            } else if(rightTarget != null)
            {
                rightTarget.invoke();
            }
        }
    }

    public static boolean isHit(Callback node)
    {
        if(GameView.disabled)
            return (node.x & 1) != 0;
        if(node == null)
            return false;
        // A node counts as positioned only if both x and y are nonzero, so a node at x 0 or y 0 is
        // tested as a bottom-bar soft key.
        if(node.x != 0 && node.y != 0)
        {
            if(Game.isPointerIn(node.x, node.y, node.width, node.height))
            {
                // pressed follows pointerHeld only while the pointer is inside the node; a hit
                // needs a release inside it while the pointer is active.
                if(Game.pointerHeld)
                    node.pressed = true;
                else
                    node.pressed = false;
                if(Game.pointerReleased && Game.pointerActive)
                    return true;
            }
            return false;
        }
        // Items without a position are soft keys in the bottom bar.
        if(Game.activeDialog == null)
        {
            // Slot band example: with screenHeight 320 and itemHeight 24, the band starts at y 291
            // and is 34 high, reaching 5 pixels below the bottom edge.
            if(node == Game.currentScreen.leftTarget && Game.isPointerIn(0, Game.screenHeight - itemHeight - 5, fontWidth, itemHeight + 10))
            {
                selectedIndex = 0;
                if(Game.pointerActive && Game.pointerReleased)
                    return true;
            }
            if(node == Game.currentScreen.rightTarget && Game.isPointerIn(Game.screenWidth - fontWidth, Game.screenHeight - itemHeight - 5, fontWidth, itemHeight + 10))
            {
                selectedIndex = 2;
                if(Game.pointerActive && Game.pointerReleased)
                    return true;
            }
            // Nodes other than the top target reach the centre-slot test only while a speech
            // bubble is shown, since paint() draws the bubble's link there.
            if(node != Game.currentScreen.topTarget && SpeechBubble.current == null)
                return false;
            // Shift binds looser than minus, so the x is (screenWidth - fontWidth) / 2; for
            // example 240 and 60 give 90.
            if(Game.isPointerIn(Game.screenWidth - fontWidth >> 1, Game.screenHeight - itemHeight - 5, fontWidth, itemHeight + 10))
            {
                selectedIndex = 1;
                if(Game.pointerActive && Game.pointerReleased)
                    return true;
            }
            return false;
        }
        // With a dialog active, stage1, stage2 and stage3 take the left, centre and right slots,
        // and the slot is highlighted even when another node is being tested.
        if(Game.activeDialog.stage2 != null && Game.isPointerIn(Game.screenWidth - fontWidth >> 1, Game.screenHeight - itemHeight - 5, fontWidth, itemHeight + 10))
        {
            selectedIndex = 1;
            if(node == Game.activeDialog.stage2 && Game.pointerActive && Game.pointerReleased)
                return true;
        }
        if(Game.activeDialog.stage1 != null && Game.isPointerIn(0, Game.screenHeight - itemHeight - 5, fontWidth, itemHeight + 10))
        {
            selectedIndex = 0;
            if(node == Game.activeDialog.stage1 && Game.pointerActive && Game.pointerReleased)
                return true;
        }
        if(Game.activeDialog.stage3 != null && Game.isPointerIn(Game.screenWidth - fontWidth, Game.screenHeight - itemHeight - 5, fontWidth, itemHeight + 10))
        {
            selectedIndex = 2;
            // The right slot also accepts the message cancel button, so a cancel target counts as
            // hit there.
            if(node != Game.activeDialog.stage3 && node != MessageInput.getInstance().cancelButton)
                return false;
            if(Game.pointerActive && Game.pointerReleased)
                return true;
        }
        return false;
    }

    public void paint(ScaledGraphics scaledgraphics)
    {
        // Translating by the negated current origin puts drawing back at screen coordinates 0,0
        // before the clip is set.
        scaledgraphics.translate(-scaledgraphics.getX(), -scaledgraphics.getY());
        scaledgraphics.setClip(0, 0, Game.screenWidth, Game.screenHeight + 1);
        UiDraw.drawTopBar(scaledgraphics);
        if(!GameView.disabled)
        {
            if(SpeechBubble.current == null)
            {
                // The send controls take priority over this screen's own targets; with a dialog
                // open or the overlay visible, no slots are drawn.
                if(MessageInput.getInstance().sending)
                {
                    UiDraw.drawItemSlots(scaledgraphics, MessageInput.getInstance().sendButton, MessageInput.getInstance().inputField, MessageInput.getInstance().cancelButton);
                    return;
                }
                if(Game.activeDialog == null && !Game.overlay.visible)
                    UiDraw.drawItemSlots(scaledgraphics, leftTarget, topTarget, rightTarget);
                return;
            }
            UiDraw.drawItemSlots(scaledgraphics, null, SpeechBubble.current.link, null);
        }
    }

    public static void clears()
    {
        // Unlike cinitclone(), this sets selectedIndex to 0 rather than -1, and it also clears
        // dirty.
        itemWidth = 0;
        fontWidth = 0;
        itemHeight = 0;
        selectedIndex = 0;
        dirty = false;
    }
}
