/*
 * Runs timer sessions typed on the main screen and advances them by calling TimerCanvas.tick
 * directly, so each call stands for one second without waiting. Tests read the timer's private
 * state, title and seconds and check the phase after each tick. State 10 shows up during rounds,
 * 11 while preparing for the next round, and 20 at the end; with manual rest, 23 is a running
 * round and 22 a wait. Vibration is turned on and its duration cleared before each test so the
 * start's vibration can be seen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import roundtimer.GameState;
import roundtimer.RoundSettings;

/** Running a session: Start on the main screen, then one TimerCanvas.tick per second. */
public class TimerTest {

    private TimerCanvas timer;

    @Before
    public void start() throws Exception {
        Phone.start();
        RoundSettings.manualRest = false;
        GameState.vibration = true;
        GameState.vibrateDuration = 0;
    }

    @Test
    public void automaticSessionRunsRoundsAndRestsAndRestarts() throws Exception {
        // The session is 2 rounds of 0:02 with a rest of 0:01.
        run("2002001");
        assertPhase(10, "ROUND 1 / 2");
        // Starting a round vibrates for 500 ms, and the next tick clears it.
        assertEquals(500, GameState.vibrateDuration);
        tick(1);
        assertEquals(0, GameState.vibrateDuration);
        tick(1);
        assertPhase(11, "PREPARE FOR ROUND 2");
        tick(1);
        assertPhase(10, "ROUND 2 / 2");
        tick(2);
        assertEquals(20, state());
        // The tick after the session ends stops the timer.
        tick(1);
        assertFalse(TimerCanvas.isRunning(timer));
        assertRestartsFromRoundOne(10);
    }

    @Test
    public void manualRestWaitsForEachRoundAndRestartsFromTheFirst() throws Exception {
        RoundSettings.manualRest = true;
        // Only four digits are typed because the rest fields are skipped while manual rest is on.
        run("2001");
        assertPhase(23, "ROUND 1 / 2");
        tick(1);
        assertPhase(22, "ROUND 2 / 2");
        // After round 1 the timer waits and stops running until the right soft key starts round 2.
        assertFalse(TimerCanvas.isRunning(timer));
        Phone.keys(-7);
        assertPhase(23, "ROUND 2 / 2");
        tick(2);
        assertEquals(20, state());
        assertRestartsFromRoundOne(23);
    }

    @Test
    public void pauseHoldsTheClockAndBackStopsTheTimer() throws Exception {
        // The session is 2 rounds of 0:05, so one tick leaves 4 seconds.
        run("2005001");
        tick(1);
        Phone.keys(-7);
        assertTrue(timer.isPaused());
        // Ticks while paused leave the seconds unchanged, and the next tick after resuming counts
        // on from 4 to 3.
        tick(2);
        assertEquals(4, ((Integer) Phone.field(timer, "seconds")).intValue());
        Phone.keys(-5);
        tick(1);
        assertEquals(3, ((Integer) Phone.field(timer, "seconds")).intValue());
        Phone.keys(-6);
        assertTrue(Phone.current() instanceof MainScreen);
        assertFalse(TimerCanvas.isRunning(timer));
    }

    @Test
    public void zeroRestSkipsTheRestAndZeroRoundsRunEndlessly() throws Exception {
        GameState.vibration = false;
        run("2001000");
        // With vibration off, starting a round sets no vibration.
        assertEquals(0, GameState.vibrateDuration);
        tick(1);
        // A rest of 0:00 leads from round 1 straight into round 2, with no prepare phase.
        assertPhase(10, "ROUND 2 / 2");

        Phone.keys(-6);
        Phone.type("0001001");
        Phone.keys(-7);
        timer = (TimerCanvas) Phone.current();
        // With 0 rounds the title shows no total.
        assertPhase(10, "ROUND 1");
        // One tick ends the 0:01 round and one ends the 0:01 rest.
        tick(2);
        assertPhase(10, "ROUND 2");
    }

    private void run(String session) throws Exception {
        Phone.type(session);
        Phone.keys(-7);
        timer = (TimerCanvas) Phone.current();
    }

    /** Restart, the right soft key on ROUNDS OVER, runs a new session from round 1. */
    private void assertRestartsFromRoundOne(int state) throws Exception {
        TimerCanvas first = timer;
        Phone.keys(-7);
        timer = (TimerCanvas) Phone.current();
        // Restart builds a new TimerCanvas rather than reusing the finished one.
        assertNotSame(first, timer);
        assertPhase(state, "ROUND 1 / 2");
    }

    private void tick(int seconds) {
        for (int i = 0; i < seconds; i++) {
            TimerCanvas.tick(timer);
        }
    }

    private int state() throws Exception {
        return ((Integer) Phone.field(timer, "state")).intValue();
    }

    private void assertPhase(int state, String title) throws Exception {
        assertEquals(state, state());
        // The title and subtitle are compared joined, so the assertion does not depend on where
        // the text is split between them.
        assertEquals(title, (String) Phone.field(timer, "title") + Phone.field(timer, "subTitle"));
    }
}
