package unnamed;

import javax.microedition.lcdui.Graphics;

import roundtimer.CommandListener;
import roundtimer.Resources;

/**
 * The menu drawn over the main screen: Settings, About, Help and Exit (items 1 to 4).
 */
public final class Overlay {

    private static final String[] ITEMS = { "Settings", "About", "Help", "Exit" };
    private static final int[] COMMANDS = { 3021, 3055, 3058, 3001 };

    private static int selection = 4;
    /** The item under the finger, 0 for none. */
    private static int pressed = 0;
    /** The box as last drawn, and the height of one item. */
    private static final Rect bounds = new Rect();
    private static int itemHeight;

    private Overlay() { }

    public static int getSelection() { return selection; }

    public static void setSelection(int item) { selection = item; }

    /** Draws the box of items so that it ends at bottom, and records where it lies. */
    public static void draw(Graphics g, MainScreen screen, int bottom) {
        itemHeight = Resources.menuFont.getHeight() * 3 / 2;
        bounds.setLeft(screen.getWidth() / 6);
        bounds.setRight(screen.getWidth() - screen.getWidth() / 6);
        bounds.setBottom(bottom);
        bounds.setTop(bottom - itemHeight * ITEMS.length);
        g.setFont(Resources.menuFont);
        for (int i = 0; i < ITEMS.length; i++) {
            int y = bounds.getTop() + i * itemHeight;
            g.setColor(pressed == i + 1 ? 0x02368f : (selection == i + 1 ? 0x0f49aa : 0xffffff));
            g.fillRect(bounds.getLeft(), y, bounds.getWidth(), itemHeight);
            g.setColor(selection == i + 1 ? 0xffffff : 0x000000);
            g.drawString(ITEMS[i], bounds.getLeft() + itemHeight / 2,
                         y + (itemHeight - Resources.menuFont.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
        }
        g.setColor(0x000000);
        g.drawRect(bounds.getLeft(), bounds.getTop(), bounds.getWidth(), bounds.getHeight());
    }

    /** Up and down move the selection; fire and Select send it, Back closes the menu. */
    public static void handleKey(int action, MainScreen screen, CommandListener host) {
        switch (action) {
            case -1:
                if (selection > 1) {
                    selection--;
                }
                break;
            case -2:
                if (selection < ITEMS.length) {
                    selection++;
                }
                break;
            case -5:
            case -6:
                send(selection, screen, host);
                break;
            case -7:
                screen.overlayOpen = false;
                break;
        }
        screen.repaint();
    }

    public static boolean contains(int x, int y) {
        return x >= bounds.getLeft() && x < bounds.getLeft() + bounds.getWidth() && y >= bounds.getTop() && y < bounds.getBottom();
    }

    public static void press(int x, int y) {
        pressed = itemAt(y);
        selection = pressed;
    }

    /** A release on the pressed item sends its command. */
    public static void release(int x, int y, MainScreen screen, CommandListener host) {
        if (itemAt(y) == pressed) {
            send(pressed, screen, host);
        }
        pressed = 0;
    }

    private static int itemAt(int y) {
        return (y - bounds.getTop()) / itemHeight + 1;
    }

    /** Closes the menu and sends the item's command; the next opening starts at Exit again. */
    private static void send(int item, MainScreen screen, CommandListener host) {
        screen.overlayOpen = false;
        host.handleCommand(COMMANDS[item - 1]);
        selection = 4;
    }
}
