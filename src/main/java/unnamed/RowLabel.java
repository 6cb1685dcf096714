package unnamed;

import javax.microedition.lcdui.Graphics;

import roundtimer.Resources;

/**
 * A main screen row with its label, greyed while the row is disabled.
 */
public final class RowLabel extends Row {

    private final String label;

    public RowLabel(String label) {
        this.label = label;
    }

    public void draw(Graphics g) {
        super.draw(g);
        g.setColor(disabled ? 0xa0a0a0 : 0x000000);
        g.setFont(Resources.menuFont);
        g.drawString(label, getLeft(), getCenterY() - Resources.menuFont.getHeight() / 2,
                     Graphics.TOP | Graphics.LEFT);
    }
}
