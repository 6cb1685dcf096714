package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Fills an area with horizontal lines whose colour goes from one RGB triple at the top to another
 * at the bottom.
 */
public final class GradientPainter {

    private GradientPainter() { }

    /** work holds the colour of the line being drawn. */
    public static void fillGradient(Graphics g, int startX, int endX, int startY, int endY,
                                    int[] start, int[] end, int[] work) {
        int steps = Math.max(1, endY - startY);
        for (int y = startY; y <= endY; y++) {
            for (int i = 0; i < 3; i++) {
                work[i] = start[i] + (end[i] - start[i]) * (y - startY) / steps;
            }
            g.setColor(work[0], work[1], work[2]);
            g.drawLine(startX, y, endX, y);
        }
    }
}
