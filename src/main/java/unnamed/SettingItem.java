package unnamed;

import javax.microedition.lcdui.Graphics;

import roundtimer.Resources;
import roundtimer.RoundTimerMIDlet;

/**
 * One row of the Settings screen: a label line and a value line. The canvas lays the rows out
 * unscrolled; they are drawn and hit where they show, moved up by the canvas's scroll.
 */
public final class SettingItem extends Rect {

    /** Touches left of this x are no row touches; rows are drawn from it. */
    public static int leftEdge = 4;
    /** The notes of a touch: 1 toggle, 2 less, 3 more, 4 release. */
    private static final int[] FEEDBACK_NOTES = { 84, 76, 88, 72 };

    private boolean selected = false;
    private boolean last = false;
    /** Where the row shows and its right end, from the last draw. */
    private int shownTop, right;

    public void setSelected(boolean selected) { this.selected = selected; }

    public void setLast(boolean last) { this.last = last; }

    public boolean hitTest(int y) {
        int top = getTop() - SettingsCanvas.getScrollOffset();
        return y >= top && y < top + getHeight();
    }

    /** The row's background, highlighted when selected; every row but the last has a line below. */
    public void draw(Graphics g, int width, int height) {
        shownTop = getTop() - SettingsCanvas.getScrollOffset();
        right = width - SettingsCanvas.scrollbarWidth;
        g.setColor(selected ? 0x0f49aa : 0xe8e8e8);
        g.fillRect(leftEdge, shownTop, right - leftEdge, getHeight());
        if (!last) {
            g.setColor(0xafafaf);
            g.drawLine(leftEdge, shownTop + getHeight(), right, shownTop + getHeight());
        }
    }

    public int getColor() {
        return selected ? 0xffffff : 0x000000;
    }

    public void drawLabel(Graphics g, String text) {
        g.setColor(getColor());
        g.drawString(text, leftEdge + 4, shownTop + Resources.defaultFont.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
    }

    /** The volume as ten steps, filled up to the level. */
    public void drawVolume(Graphics g, int level) {
        int step = (right - leftEdge - 8) / 10;
        int y = valueY();
        int h = Resources.defaultFont.getHeight() - 2;
        g.setColor(getColor());
        for (int i = 0; i < 10; i++) {
            int x = leftEdge + 4 + i * step;
            if (i < level) {
                g.fillRect(x, y, step - 2, h);
            } else {
                g.drawRect(x, y, step - 2, h);
            }
        }
    }

    /** A label and a value stepped with left and right, centred on the canvas's touchMidX. */
    public void drawChoice(Graphics g, String label, String value) {
        drawLabel(g, label);
        g.drawString("< " + value + " >", SettingsCanvas.touchMidX, valueY(), Graphics.TOP | Graphics.HCENTER);
    }

    public void drawToggle(Graphics g, String label, String onText, String offText, boolean on) {
        drawChoice(g, label, on ? onText : offText);
    }

    public static void playFeedback(int kind) {
        RoundTimerMIDlet.tone(FEEDBACK_NOTES[kind - 1], 30);
    }

    private int valueY() {
        return shownTop + Resources.defaultFont.getHeight() * 3 / 2;
    }
}
