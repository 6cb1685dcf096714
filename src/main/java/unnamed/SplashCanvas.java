package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import roundtimer.Resources;

/**
 * Full-screen loading screen with a blue gradient, the title, a loading line and the version
 * string.
 */
public final class SplashCanvas extends Canvas {
    // Our width and height.

    private int width;
    private int height;
    // This y-coordinate should keep track of where we draw our text.
    private int titleY;
    // This variable contains the horizontal center of the screen.
    private int centerX;
    // The version string shown on the splash screen.
    private String version;


   //  * C O N S T R U C T O R      M E T H O D S                            *

    // Constructs a new SplashCanvas object.
    // @param   version  The version string to show.
    public SplashCanvas(String version) {
        setFullScreenMode(true);
        this.version = version;

        // Stores whether the device has touch in Resources, where it is kept for the rest of the
        // program.
        Resources.setTouchScreen(hasPointerEvents());
    }

    
    //  * I N H E R I T E D      M E T H O D S                               *

    // Renders the loading screen.
    protected final void paint(Graphics g) {

        // Save our width and height.
        width = getWidth();
        height = getHeight();

        int R = 15;
        int G = 75;
        int B = 180;

        int colorCounter = 0;

        // Every six lines each channel drops by 2 until it passes its floor, so R stops at 11, G
        // at 1 and B at 74.
        for (int y = 0; y <= height; y++) {
            g.setColor(R, G, B);
            g.drawLine(0, y, width, y);

            ++colorCounter;
            if (colorCounter > 5) {
                if (G > 1)
                {
                    G -= 2;
                }
                if (R > 12)
                {
                    R -= 2;
                }
                if (B > 75)
                {
                    B -= 2;
                }
                colorCounter = 0;
            }
        }

        int textOffset = Resources.titleFont.getHeight();

        centerX = width / 2;
        titleY = height / 3;

        // Draw the game name, in large font!
        drawShadowedText(g, "Round Timer X Lite", Resources.titleFont, 0, 0xffffff,
                centerX, titleY, Graphics.TOP, Graphics.HCENTER);

        // Leaves a gap of two title font heights below the top of the title.
        titleY += textOffset << 1;

        drawShadowedText(g, "Loading...", Resources.defaultFont, 0, 0xffffff,
                centerX, titleY, Graphics.TOP, Graphics.HCENTER);

        // draw the version info near the bottom right corner
        drawShadowedText(g, "v" + version, Resources.smallFont, 0, 0xdddddd,
                width - 3, height - textOffset, Graphics.TOP, Graphics.RIGHT);


    }

    
    //  *                    P R I V A T E      M E T H O D S                *

    // Draws text with a drop-shadow to give it contrast versus the background.
    // shadowColor and verticalAnchor are not used; the text is always drawn top-anchored.
    private static void drawShadowedText(Graphics g, String text, Font font,
            int shadowColor, int color, int x, int y, int verticalAnchor, int anchor) {
        g.setFont(font);
        g.setColor(0x000000);
        // Four black copies offset by one pixel form an outline, and the coloured text is drawn on
        // top of them.
        g.drawString(text, x - 1, y, Graphics.TOP | anchor);
        g.drawString(text, x + 1, y, Graphics.TOP | anchor);
        g.drawString(text, x, y - 1, Graphics.TOP | anchor);
        g.drawString(text, x, y + 1, Graphics.TOP | anchor);
        g.setColor(color);
        g.drawString(text, x, y, Graphics.TOP | anchor);
    }
}
