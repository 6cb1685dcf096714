package roundtimer;

/**
 * The session the main screen sets up: the numbers the timer runs and the digit characters the
 * main screen types into and draws.
 */
public final class RoundSettings {

    /** 0 is an endless session. */
    public static int rounds = 3;
    public static int roundMinutes = 3, roundSeconds = 0;
    public static int restMinutes = 1, restSeconds = 0;
    /** The timer waits for the user after each round. */
    public static boolean manualRest = false;
    /** The rest time is zero, so the rest is skipped. */
    public static boolean noRestTime = false;

    public static char roundsTens = '0', roundsOnes = '3';
    public static char roundMinuteChar = '3', roundSecondsTens = '0', roundSecondsOnes = '0';
    public static char restMinuteChar = '1', restSecondsTens = '0', restSecondsOnes = '0';

    private RoundSettings() { }

    /** Sets the numbers from the digit characters. */
    public static void applyDigits() {
        rounds = (roundsTens - '0') * 10 + (roundsOnes - '0');
        roundMinutes = roundMinuteChar - '0';
        roundSeconds = (roundSecondsTens - '0') * 10 + (roundSecondsOnes - '0');
        restMinutes = restMinuteChar - '0';
        restSeconds = (restSecondsTens - '0') * 10 + (restSecondsOnes - '0');
    }

    /** The line under the rows, e.g. "5 x 2:30, rest 0:45" or "Endless x 3:00, manual rest". */
    public static String summary() {
        StringBuffer s = new StringBuffer(rounds == 0 ? "Endless" : Integer.toString(rounds));
        s.append(" x ").append(time(roundMinutes, roundSeconds));
        if (manualRest) {
            return s.append(", manual rest").toString();
        }
        return s.append(", rest ").append(time(restMinutes, restSeconds)).toString();
    }

    private static String time(int minutes, int seconds) {
        return minutes + (seconds < 10 ? ":0" : ":") + seconds;
    }
}
