package roundtimer;

import javax.microedition.lcdui.Font;

/**
 * The fonts, key codes and names the screens share.
 */
public final class Resources {

    public static final Font textFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    public static final Font titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
    public static final Font linkFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_UNDERLINED, Font.SIZE_MEDIUM);
    public static final Font menuFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    public static final Font headingFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    public static final Font defaultFont = Font.getDefaultFont();
    public static final Font smallFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final Font softKeyFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    public static final Font mainFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
    public static final Font statusFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    /** GameState.soundTheme 0..5, named after how their tones sound. */
    public static final String[] soundThemeNames = { "Beep", "Low Beep", "High Beep", "Bell", "Whistle", "Buzzer" };

    private static boolean touchScreen;

    private Resources() { }

    /**
     * The action codes the screens switch on are the phone's own codes for them: -1 up, -2 down,
     * -3 left, -4 right, -5 fire, -6 left soft key, -7 right soft key, -8 clear, -11 end, and the
     * digits 48..57.
     */
    public static int mapKey(int keyCode) {
        return keyCode;
    }

    public static int softKeyBarHeight() {
        return softKeyFont.getHeight() + 4;
    }

    public static void setTouchScreen(boolean touch) {
        touchScreen = touch;
    }
}
