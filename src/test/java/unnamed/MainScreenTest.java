package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import roundtimer.RoundSettings;

/** Setting up a session on the main screen with the keypad and by touch. */
public class MainScreenTest {

    private MainScreen screen;

    @Before
    public void start() throws Exception {
        Phone.start();
        screen = (MainScreen) Phone.current();
        if (RoundSettings.manualRest) {
            Phone.keys(-1, -5, -2);
        }
    }

    @Test
    public void typedSessionIsShownAndKeptForTheNextStart() throws Exception {
        Phone.type("5230045");
        assertEquals("5 x 2:30, rest 0:45", RoundSettings.summary());

        Phone.keys(-11);
        assertFalse(Phone.midlet() instanceof roundtimer.RoundTimerMIDlet);
        RoundSettings.roundsOnes = '1';
        RoundSettings.restSecondsTens = '5';
        RoundSettings.applyDigits();
        Phone.start();
        assertEquals(5, RoundSettings.rounds);
        assertEquals(2, RoundSettings.roundMinutes);
        assertEquals(30, RoundSettings.roundSeconds);
        assertEquals(45, RoundSettings.restSeconds);
        assertEquals('0', RoundSettings.restMinuteChar);
    }

    @Test
    public void manualRestTogglesAndItsFieldsAreSkipped() throws Exception {
        Phone.keys(-1, -5);
        assertTrue(RoundSettings.manualRest);
        assertTrue(RoundSettings.summary().endsWith(", manual rest"));

        // up from manual rest lands on the round seconds, right skips the rest back to manual rest
        Phone.keys(-1, -4, -5);
        assertFalse(RoundSettings.manualRest);
        Phone.keys(-5, -1);
        Phone.type("15");
        assertEquals(15, RoundSettings.roundSeconds);
        Phone.type("7");
        assertEquals(7, RoundSettings.rounds);

        // with manual rest on, the rest row takes no tap; a tap on the manual rest row turns it off
        int x = screen.getWidth() / 2;
        Phone.tap(x, rowY("restTimeRow"));
        assertSame(screen, Phone.current());
        Phone.tap(x, rowY("manualRestRow"));
        assertFalse(RoundSettings.manualRest);
        Phone.tap(x, rowY("restTimeRow"));
        assertTrue(Phone.current() instanceof TimerPickerScreen);
    }

    @Test
    public void limitsOfTheSession() throws Exception {
        // 0 rounds is endless; a round time of 0:00 runs as 0:01; a rest of 0:00 is no rest
        Phone.type("0000000");
        assertEquals("Endless x 0:00, rest 0:00", RoundSettings.summary());
        Phone.keys(-7);
        assertTrue(Phone.current() instanceof TimerCanvas);
        assertEquals(1, RoundSettings.roundSeconds);
        assertTrue(RoundSettings.noRestTime);
        Phone.keys(-6);
        assertEquals("Endless x 0:01, rest 0:00", RoundSettings.summary());

        // the first digit typed into a seconds field is its ones, the second shifts it into the tens
        Phone.keys(-4, -4);
        Phone.type("4");
        assertEquals(4, RoundSettings.roundSeconds);
        Phone.type("2");
        assertEquals(42, RoundSettings.roundSeconds);
    }

    /** The middle of a main screen row as last laid out. */
    private int rowY(String row) throws Exception {
        return ((Row) Phone.field(screen, row)).getCenterY();
    }
}
