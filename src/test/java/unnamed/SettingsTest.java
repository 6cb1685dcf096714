/*
 * Checks the Settings screen by keys, by taps on a scrolled list, and on a shortened display, and
 * that its values survive a restart. Each test sets volume, sound theme and vibration to known
 * values before opening Settings from the menu. The tap helper works out each row's position from
 * the default font's height and subtracts the current scroll offset.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDeviceDisplay;

import roundtimer.GameState;
import roundtimer.Resources;

/** The Settings screen by keys and by taps, and its saving. */
public class SettingsTest {

    private SettingsCanvas settings;

    @Before
    public void start() throws Exception {
        Phone.start();
        GameState.volume[0] = 5;
        GameState.soundTheme = 0;
        GameState.vibration = true;
        // The same menu path that opens Settings in the menu test.
        Phone.keys(-6, -1, -1, -1, -6);
        settings = (SettingsCanvas) Phone.current();
    }

    @Test
    public void keyEditsAreSavedForTheNextStart() throws Exception {
        Phone.keys(-4, -4, -2, -4, -4, -2, -4, -6);
        assertTrue(Phone.current() instanceof MainScreen);
        // This ends the MIDlet. The fields are then set to other values, so the values checked
        // after the restart can only come from what Settings saved.
        Phone.keys(-11);
        GameState.volume[0] = 0;
        GameState.soundTheme = 0;
        GameState.vibration = true;
        Phone.start();
        assertEquals(7, GameState.volume[0]);
        assertEquals(2, GameState.soundTheme);
        assertFalse(GameState.vibration);
    }

    @Test
    public void tapsHitTheRowsWhereTheyShowOnAScrolledScreen() throws Exception {
        // Taps just left of the scrollbar, inside the rows.
        int right = settings.getWidth() - SettingsCanvas.scrollbarWidth - 2;
        tap(right, 1);
        // selectedRow counts from 1, so tapping row 0 through 4 selects 1 through 5.
        assertEquals(2, SettingsCanvas.selectedRow);
        tap(right, 1);
        tap(right, 1);
        tap(SettingItem.leftEdge + 2, 1);
        assertEquals(1, GameState.soundTheme);

        // Dragging up 130 pixels scrolls the list, and the tap helper then subtracts the offset so
        // row 3 is still hit.
        Phone.drag(settings.getWidth() / 2, 150, 20);
        assertTrue(SettingsCanvas.getScrollOffset() > 0);
        tap(right, 3);
        assertEquals(4, SettingsCanvas.selectedRow);

        Phone.tap(2, settings.getHeight() - 2);
        assertTrue(Phone.current() instanceof MainScreen);
    }

    /** On a phone 140 pixels high the rows overflow by more than a row. */
    @Test
    public void keysKeepTheSelectedRowWhollyInViewOnAShortScreen() throws Exception {
        J2SEDeviceDisplay display = (J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay();
        Rectangle full = display.getDisplayRectangle();
        // The display rectangle is shortened to 140 pixels and restored in the finally block, so
        // later tests get the full screen.
        display.setDisplayRectangle(new Rectangle(full.x, full.y, full.width, 140));
        try {
            // The first key leaves the Settings screen opened before the resize; the rest reopen
            // it so it lays out at the new height.
            Phone.keys(-6, -6, -1, -1, -1, -6);
            settings = (SettingsCanvas) Phone.current();
            // The visible area stops above the soft key bar.
            int viewport = settings.getHeight() - Resources.softKeyBarHeight();
            Vector rows = (Vector) Phone.field(settings, "rows");
            int[] keys = { -2, -2, -2, -2, -1, -1, -1, -1 };
            for (int i = 0; i < keys.length; i++) {
                Phone.keys(keys[i]);
                // selectedRow counts from 1 while the rows vector counts from 0.
                SettingItem row = (SettingItem) rows.elementAt(SettingsCanvas.selectedRow - 1);
                assertTrue(row.getTop() - SettingsCanvas.getScrollOffset() >= 0);
                assertTrue(row.getBottom() - SettingsCanvas.getScrollOffset() <= viewport);
            }
        } finally {
            display.setDisplayRectangle(full);
        }
    }

    /** Taps a row (0 to 4) in its middle, where it shows under the scroll. */
    private void tap(int x, int row) throws Exception {
        int fontHeight = Resources.defaultFont.getHeight();
        // Rows are three font lines high with half a line between them and half a line above the
        // first. With a 16 pixel font, row 1 starts at 64 and its middle is at 88 before the
        // scroll is subtracted.
        int top = fontHeight / 2 + row * (fontHeight * 3 + fontHeight / 2);
        Phone.tap(x, top + fontHeight * 3 / 2 - SettingsCanvas.getScrollOffset());
    }
}
