package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A bar at the right edge showing which part of a taller content is in view.
 */
public final class ScrollBar {

    private ScrollBar() { }

    public static void draw(Graphics g, int width, int viewHeight, int scrollY, int contentHeight) {
        if (contentHeight <= viewHeight) {
            return;
        }
        int x = width - SettingsCanvas.scrollbarWidth + 3;
        int barWidth = SettingsCanvas.scrollbarWidth - 5;
        g.setColor(0xc8c8c8);
        g.fillRect(x, 0, barWidth, viewHeight);
        g.setColor(0x0f49aa);
        g.fillRect(x, scrollY * viewHeight / contentHeight, barWidth, viewHeight * viewHeight / contentHeight);
    }
}
