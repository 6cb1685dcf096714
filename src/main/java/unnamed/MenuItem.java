package unnamed;

import javax.microedition.lcdui.Graphics;

import roundtimer.Resources;

/**
 * One help topic: its label in a box across the screen, highlighted when selected.
 */
public final class MenuItem extends Rect {

    private final String label;
    private boolean selected = false;

    public MenuItem(String label) {
        this.label = label;
    }

    public void setSelected(boolean selected) { this.selected = selected; }

    public boolean isSelected() { return selected; }

    /** The box starts at top, is one and a half lines tall and inset by one line from the sides. */
    public void layout(int top, int lineHeight, int width) {
        setTop(top);
        setBottom(top + lineHeight + lineHeight / 2);
        setLeft(lineHeight);
        setRight(width - lineHeight);
    }

    public boolean contains(int y) {
        return y >= getTop() && y < getBottom();
    }

    public void draw(Graphics g) {
        g.setColor(selected ? 0x0f49aa : 0xffffff);
        g.fillRect(getLeft(), getTop(), getWidth(), getHeight());
        g.setColor(0xafafaf);
        g.drawRect(getLeft(), getTop(), getWidth(), getHeight());
        g.setColor(selected ? 0xffffff : 0x000000);
        g.setFont(Resources.textFont);
        g.drawString(label, getLeft() + Resources.textFont.getHeight() / 2,
                     getCenterY() - Resources.textFont.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
    }
}
