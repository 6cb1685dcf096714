/*
 * Opens the menu over the main screen and checks that keys and taps reach its items. It reads the
 * overlay's state and the selection from Overlay, and each test starts a fresh run.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import roundtimer.Resources;

/** The menu over the main screen, by keys and by taps. */
public class MenuTest {

    private MainScreen screen;

    @Before
    public void start() throws Exception {
        Phone.start();
        screen = (MainScreen) Phone.current();
    }

    @Test
    public void keysOpenTheItems() throws Exception {
        Phone.keys(-6);
        assertTrue(screen.overlayOpen);
        // The menu opens with item 4 selected.
        assertEquals(4, Overlay.getSelection());
        Phone.keys(-7);
        assertFalse(screen.overlayOpen);

        Phone.keys(-6, -1, -1, -1, -6);
        assertTrue(Phone.current() instanceof SettingsCanvas);
        // After an item has been opened, the selection is at 4 again.
        assertEquals(4, Overlay.getSelection());
        Phone.keys(-6);
        Phone.keys(-6, -1, -5);
        assertTrue(Phone.current() instanceof HelpTopicsScreen);
    }

    @Test
    public void tapsOpenTheItems() throws Exception {
        Phone.tap(2, screen.getHeight() - 2);
        assertTrue(screen.overlayOpen);
        int itemHeight = Resources.menuFont.getHeight() * 3 / 2;
        // Menu items are one and a half menu-font lines high; About is the third item above the
        // soft key bar. With a 16 pixel font, items are 24 pixels and the tap lands 60 pixels
        // above the bar.
        int aboutY = screen.getHeight() - Resources.softKeyBarHeight() - 3 * itemHeight + itemHeight / 2;
        Phone.tap(screen.getWidth() / 2, aboutY);
        assertTrue(Phone.current() instanceof AboutScreen);
        assertFalse(screen.overlayOpen);
    }
}
