/*
 * Holds an integer rectangle as four edge coordinates, and derives width, height and vertical
 * centre from them as right minus left and bottom minus top.
 */
package unnamed;

public class Rect {

    private int left, top, right, bottom;

    public final int getLeft() { return left; }
    public final int getTop() { return top; }
    public final int getBottom() { return bottom; }

    public final void setLeft(int left) { this.left = left; }

    public final void setTop(int top) { this.top = top; }

    public final void setRight(int right) { this.right = right; }

    public final void setBottom(int bottom) { this.bottom = bottom; }

    public final int getHeight() { return bottom - top; }

    /**
     * Integer division rounds the half-height down, so top 10 and bottom 15 give a centre of 12.
     */
    public final int getCenterY() { return top + (getHeight() / 2); }

    public final int getWidth() { return right - left; }
}
