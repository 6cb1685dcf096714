/*
 * Checks the splash shown at launch and the exit path from the menu, using the emulator helpers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import roundtimer.RoundTimerMIDlet;

/** The program's start and its end. */
public class StartTest {

    @Test
    public void startShowsTheSplashWithTheDescriptorsVersionThenTheMainScreen() throws Exception {
        // Launching without waiting leaves the splash screen current, so its version field can be
        // read before the main screen replaces it.
        Phone.launch();
        Phone.settle();
        assertEquals("1.0.0", Phone.field(Phone.current(), "version"));
        Phone.waitForMainScreen();
    }

    @Test
    public void exitFromTheMenuShowsExitingAndEnds() throws Exception {
        Phone.start();
        MainScreen screen = (MainScreen) Phone.current();
        Phone.keys(-6, -6);
        assertTrue(((Boolean) Phone.field(screen, "exiting")).booleanValue());
        // Once exiting, the current MIDlet is no longer Round Timer.
        assertFalse(Phone.midlet() instanceof RoundTimerMIDlet);
    }
}
