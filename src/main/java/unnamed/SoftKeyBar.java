package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import roundtimer.RoundTimerMIDlet;
import roundtimer.Resources;

/**
 * Additional functionality for softkey buttons.
 */
public final class SoftKeyBar {

    /** Privately-held reference to current graphics context */
    private static Graphics graphics;

    /** State of button */
    private static boolean leftPressed = false;
    private static boolean rightPressed = false;

    /** inited by drawSoftKeys() */
    private static int screenBottom;

    /**
     * Current gradient color, set by drawGradient();
     * the last value also colors the button divider.
     */
    private static int gradientR = 15, gradientG = 75, gradientB = 180;

    /** Disallow instantiation */
    private SoftKeyBar() { }

    /**
     * Draw a fancy layered and colorized bar on
     * the bottom of the screen.
     * @param graphics the graphics context
     * @param height the height of the screen
     * @param width the width of the screen
     * @param leftText text for the left-side button
     * @param rightText text for the right-side button
     */
    public static void drawSoftKeys(Graphics graphics, int height,
                                    int width, String leftText,
                                    String rightText) {
      // The context and the screen bottom are stored first because drawGradient reads them from
      // these fields.
      SoftKeyBar.graphics = graphics;
      SoftKeyBar.screenBottom = height;

      /* Draw gradient button effect for the two button size areas as needed */
      drawGradient(0, (width / 2), leftPressed);
      // The right half is drawn last, so its final gradient color is the one that colors the
      // divider below.
      drawGradient((width / 2), width, rightPressed);

      // Draw the top edge of the softkey bar
      int sh = Resources.softKeyBarHeight();
      SoftKeyBar.graphics.setColor(0x000000); 
      SoftKeyBar.graphics.drawLine(0, height - sh, width, height - sh);
      SoftKeyBar.graphics.setColor(0x86aef1); 
      SoftKeyBar.graphics.drawLine(0, height - sh + 1, width,
                                 height - sh + 1);

      // Draw button dividers 
      SoftKeyBar.graphics.setColor(gradientR, gradientG, gradientB); 
      // Three one-pixel lines at the center form the divider. The left two use the last gradient
      // color.
      SoftKeyBar.graphics.drawLine((width / 2) -1,
                                 (height - sh) + 2,
                                 (width / 2) -1,
                                 height);
      SoftKeyBar.graphics.drawLine((width / 2),
                                 (height - sh) + 2,
                                 (width / 2),
                                 height);
      SoftKeyBar.graphics.setColor(0x1955be); 
      SoftKeyBar.graphics.drawLine((width / 2) +1,
                                 (height - sh) + 2,
                                 (width / 2) +1,
                                 height);

      // Vertical offset that centers the label text within the bar.
      int my = (sh - Resources.softKeyFont.getHeight()) / 2;

      graphics.setFont(Resources.softKeyFont); 
      graphics.setColor(0xffffff); 

      // Pressed indentation
      int leftButOffset = 0;
      // A pressed key's label is shifted 2 px right and 2 px down.
      if (leftPressed) {
          leftButOffset = 2;
      }
      int rightButOffset = 0;
      if (rightPressed) {
          rightButOffset = 2;
      }

      // Distance of the texts from the screen edges
      int step = Resources.softKeyFont.charWidth('N');
      // Labels are inset from the screen edges by the width of an 'N'.
      graphics.drawString(leftText, step + leftButOffset,
                          (height - my) + leftButOffset,
                          Graphics.BOTTOM|Graphics.LEFT);

      graphics.drawString(rightText,
                          width - step + rightButOffset,
                          (height - my) + rightButOffset,
                          Graphics.BOTTOM|Graphics.RIGHT);
    }

    /**
     * Draw a button press graphical click
     */
    public static void pressLeft() {
        RoundTimerMIDlet.touchFeedback(); 
        leftPressed = true;
    }

    public static void pressRight() {
        RoundTimerMIDlet.touchFeedback(); 
        rightPressed = true;
    }

    /**
     * Clears both keys at once; there is no per-key release.
     */
    public static void releaseKeys() {
      leftPressed = false;
      rightPressed = false;
    }

    public static boolean isLeftPressed() {
      return leftPressed;
    }

    public static boolean isRightPressed() {
      return rightPressed;
    }
    
    /**
     * The halves split at width / 2. A point exactly on the center column or on the bar's top edge
     * hits neither key.
     */
    public static boolean isLeftHit(Canvas c, int x, int y) {
      if ((x < (c.getWidth() / 2)) &&
            (y > c.getHeight() - Resources.softKeyBarHeight()))
            return true;
      return false;
    }

    public static boolean isRightHit(Canvas c, int x, int y) {
      if ((x > (c.getWidth() / 2)) &&
            (y > c.getHeight() - Resources.softKeyBarHeight()))
            return true;
      return false;
    }

    /** A pressed button starts from a darker color */
    private static void drawGradient(int startX, int endX, boolean pressed) {
      // Resets the shared gradient color on each call. A pressed button starts darker.
      gradientR = 15;
      gradientG = 75;
      gradientB =180;
      if (pressed) {
        gradientR = 2;
        gradientG = 54;
        gradientB = 148;
      }

      int gradientHeight = Resources.softKeyBarHeight();

      int y = screenBottom - gradientHeight;
      // Draws softKeyBarHeight + 1 lines, down to and including the screen bottom.
      for (int count = 0; count <= gradientHeight; count++) {
        graphics.setColor(gradientR, gradientG, gradientB);
        graphics.drawLine(startX, y + count, endX, y + count);

        // Each channel darkens per line until it reaches its floor, so taller bars end in a flat
        // color.
        if (gradientG > 2) gradientG -= 2; 
        if (gradientR > 14) gradientR -= 4; 
        if (gradientB > 83) gradientB -= 4; 
      }
    }

}
