package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One digit changed by touch. Drawn at y with height h, it has an up arrow in its top half-height,
 * the digit from y + h/2 to y + 3h/2 and a down arrow in its last half-height. A press on its
 * upper half steps the value up, on its lower half down, within the range.
 */
public final class DigitPicker {

    private int value;
    private int minValue = 0, maxValue = 9;
    private int x, y, width, height;
    /** 1 while the up arrow is pressed, -1 the down arrow, 0 neither. */
    private int pressed = 0;

    public DigitPicker(int value) {
        this.value = value;
    }

    public void setMinValue(int minValue) { this.minValue = minValue; }

    public void setMaxValue(int maxValue) { this.maxValue = maxValue; }

    public void setX(int x) { this.x = x; }

    public void setY(int y) { this.y = y; }

    public void setWidth(int width) { this.width = width; }

    public void setHeight(int height) { this.height = height; }

    public int getX() { return x; }

    public int getValue() { return value; }

    public boolean press(int px, int py) {
        if (px < x || px >= x + width || py < y || py >= y + 2 * height) {
            return false;
        }
        pressed = (py < y + height) ? 1 : -1;
        value = Math.max(minValue, Math.min(maxValue, value + pressed));
        return true;
    }

    public void release() {
        pressed = 0;
    }

    public void draw(Graphics g) {
        int half = height / 2;
        g.setColor(pressed == 1 ? 0x0f49aa : 0x7f7f7f);
        g.fillTriangle(x, y + half, x + width, y + half, x + width / 2, y);
        g.setColor(pressed == -1 ? 0x0f49aa : 0x7f7f7f);
        g.fillTriangle(x, y + height + half, x + width, y + height + half, x + width / 2, y + 2 * height);
        DigitPainter.drawDigit(g, 0x000000, x, y + half, width, height, value);
    }
}
