/*
 * Sets main screen rows through the digit picker by tapping above and below each digit, then
 * checks RoundSettings after returning. Each test types the session 3 x 1:30, rest 1:00 first, so
 * the tap counts start from known digits. Helpers read the picker's private layout fields to find
 * where each digit is drawn.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Before;
import org.junit.Test;

import roundtimer.RoundSettings;

/** Setting a row's value by touch with the digit picker. */
public class PickerTest {

    private MainScreen screen;
    private TimerPickerScreen picker;

    @Before
    public void start() throws Exception {
        Phone.start();
        screen = (MainScreen) Phone.current();
        // Manual rest is turned off so the rest fields take typed digits and the rest row accepts
        // a tap.
        RoundSettings.manualRest = false;
        Phone.type("3130100");
    }

    @Test
    public void pickedRoundTimeComesBackToTheMainScreen() throws Exception {
        open("roundTimeRow");
        // The round time 1:30 becomes 3:21: minutes 1 to 3, seconds ones 0 to 1, seconds tens 3 to
        // 2.
        tapUp("firstUnits", 2);
        tapUp("secondUnits", 1);
        tapDown("secondTens", 1);
        back();
        assertSame(screen, Phone.current());
        assertEquals("3 x 3:21, rest 1:00", RoundSettings.summary());
        // the round time row is selected: a typed digit sets its minutes
        Phone.type("5");
        assertEquals(5, RoundSettings.roundMinutes);
    }

    @Test
    public void pickersStayInTheirLimitsAndTheRoundsDigitTakesEveryTap() throws Exception {
        open("roundsRow");
        tapUp("secondUnits", 9);
        // Nine taps up from 3 stop the rounds at 9 and do not carry into the tens digit.
        assertEquals(0, ((DigitPicker) Phone.field(picker, "secondTens")).getValue());
        back();
        assertEquals(9, RoundSettings.rounds);

        open("roundsRow");
        // Twelve taps down from 9 stop at 0.
        tapDown("secondUnits", 12);
        back();
        assertEquals(0, RoundSettings.rounds);

        open("restTimeRow");
        // From rest 1:00, eight taps up stop the seconds tens at 5 and twelve stop the minutes at
        // 9, giving 9:50.
        tapUp("secondTens", 8);
        tapUp("firstUnits", 12);
        back();
        assertEquals(9, RoundSettings.restMinutes);
        assertEquals(50, RoundSettings.restSeconds);
    }

    private void open(String row) throws Exception {
        Phone.tap(screen.getWidth() / 2, ((Row) Phone.field(screen, row)).getCenterY());
        // The tap on the row must have opened a picker, or the cast fails the test.
        picker = (TimerPickerScreen) Phone.current();
    }

    /** Taps the upper half of a picker, at the left edge of its digit. */
    private void tapUp(String name, int times) throws Exception {
        tap(name, times, 1);
    }

    private void tapDown(String name, int times) throws Exception {
        int digitHeight = ((Integer) Phone.field(picker, "digitHeight")).intValue();
        // The tap lands 2 pixels above startY plus two digit heights, in the part the picker reads
        // as a step down.
        tap(name, times, 2 * digitHeight - 2);
    }

    private void tap(String name, int times, int dy) throws Exception {
        int x = ((DigitPicker) Phone.field(picker, name)).getX() + 1;
        int y = ((Integer) Phone.field(picker, "startY")).intValue() + dy;
        for (int i = 0; i < times; i++) {
            Phone.tap(x, y);
        }
    }

    private void back() throws Exception {
        // The bottom left corner, which the assertion after it expects to lead back to the main
        // screen.
        Phone.tap(2, picker.getHeight() - 2);
    }
}
