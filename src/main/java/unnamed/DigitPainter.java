package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws a digit as seven segments filling a box.
 */
public final class DigitPainter {

    /** The segments of each digit: bit 0 top, 1 upper right, 2 lower right, 3 bottom, 4 lower left, 5 upper left, 6 middle. */
    private static final int[] SEGMENTS = { 0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f };

    private DigitPainter() { }

    public static void drawDigit(Graphics g, int color, int x, int y, int width, int height, int digit) {
        int t = Math.max(1, width / 5);
        int half = height / 2;
        int segments = SEGMENTS[digit];
        g.setColor(color);
        if ((segments & 0x01) != 0) g.fillRect(x, y, width, t);
        if ((segments & 0x02) != 0) g.fillRect(x + width - t, y, t, half);
        if ((segments & 0x04) != 0) g.fillRect(x + width - t, y + half, t, height - half);
        if ((segments & 0x08) != 0) g.fillRect(x, y + height - t, width, t);
        if ((segments & 0x10) != 0) g.fillRect(x, y + half, t, height - half);
        if ((segments & 0x20) != 0) g.fillRect(x, y, t, half);
        if ((segments & 0x40) != 0) g.fillRect(x, y + half - t / 2, width, t);
    }
}
