package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One row of the main screen: a band the finger can press. Its value boxes are drawn by MainScreen.
 */
public class Row extends Rect {

    protected boolean pressed = false;
    protected boolean disabled = false;

    public final boolean containsY(int y) {
        return y >= getTop() && y < getBottom();
    }

    public final void setPressed(boolean pressed) { this.pressed = pressed; }

    public final void setDisabled(boolean disabled) { this.disabled = disabled; }

    /** The row's background, highlighted while pressed. */
    public void draw(Graphics g) {
        g.setColor(pressed ? 0xb4c8ee : 0xf8f8f8);
        g.fillRect(getLeft(), getTop(), getWidth(), getHeight());
        g.setColor(0xafafaf);
        g.drawRect(getLeft(), getTop(), getWidth(), getHeight());
    }
}
