package unnamed;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Starts Round Timer in headless MicroEmulator and hands it keys and taps through the emulator's
 * display, as the phone does.
 */
final class Phone {

    private static boolean started = false;

    private Phone() { }

    /** Starts the MIDlet, or starts it again as a new run, and waits for the main screen. */
    static MIDlet start() throws Exception {
        launch();
        return waitForMainScreen();
    }

    static void launch() {
        if (started) {
            ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        } else {
            Headless.main(new String[] { "--quiet", "--appclassloader", "system", "--propertiesjad", "RoundTimer.jad",
                                         "roundtimer.RoundTimerMIDlet" });
            started = true;
        }
    }

    static MIDlet waitForMainScreen() throws Exception {
        for (int i = 0; i < 100 && !(current() instanceof MainScreen); i++) {
            Thread.sleep(50);
        }
        assertTrue(current() instanceof MainScreen);
        settle();
        return midlet();
    }

    static MIDlet midlet() {
        return MIDletBridge.getCurrentMIDlet();
    }

    static Displayable current() {
        return Display.getDisplay(midlet()).getCurrent();
    }

    static void keys(int... codes) throws InterruptedException {
        for (int i = 0; i < codes.length; i++) {
            access().keyPressed(codes[i]);
            settle();
        }
    }

    /** Types digits on the keypad. */
    static void type(String digits) throws InterruptedException {
        for (int i = 0; i < digits.length(); i++) {
            keys(digits.charAt(i));
        }
    }

    static void tap(int x, int y) throws InterruptedException {
        access().pointerPressed(x, y);
        access().pointerReleased(x, y);
        settle();
    }

    static void drag(int x, int fromY, int toY) throws InterruptedException {
        access().pointerPressed(x, fromY);
        settle();
        for (int y = fromY; y != toY; ) {
            y += (toY > fromY) ? 5 : -5;
            access().pointerDragged(x, y);
            settle();
        }
        access().pointerReleased(x, toY);
        settle();
    }

    /** Waits until the events queued so far, and those they queue, have run and painted. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            final CountDownLatch done = new CountDownLatch(1);
            Display.getDisplay(midlet()).callSerially(new Runnable() {
                public void run() {
                    done.countDown();
                }
            });
            done.await(2, TimeUnit.SECONDS);
        }
    }

    /** Reads a field the screen keeps to itself. */
    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static DisplayAccess access() {
        return MIDletBridge.getMIDletAccess(midlet()).getDisplayAccess();
    }
}
