package roundtimer;

/**
 * The user's sound, vibration and backlight settings, and the vibration the timer is asked to give.
 */
public final class GameState {

    /** volume[0] is the alert volume, 0..10. */
    public static int[] volume = { 5 };
    /** Index into Resources.soundThemeNames, 0..5. */
    public static int soundTheme = 0;
    public static boolean vibration = true;
    public static int backlightLevel = 0;
    /** Countdown beeps are only in the full version, so this stays 0 here. */
    public static int countdownSeconds = 0;
    /** Milliseconds of vibration asked for by an event; 0 once given. */
    public static int vibrateDuration = 0;

    private GameState() { }
}
