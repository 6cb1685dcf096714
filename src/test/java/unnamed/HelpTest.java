/*
 * Drives the help screens through the phone emulator and checks text wrapping and scrolling
 * directly. One test walks from the menu to the help topics, opens two topics by key and by tap,
 * and goes back to the main screen. The other checks LineWrapper's output on its own, then shows
 * the same text in a TextScreen and reads its private scroll fields after key presses and a drag.
 * Both start the MIDlet again with Phone.start, so they do not depend on each other.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;

import org.junit.Test;

import roundtimer.LineWrapper;
import roundtimer.Resources;

/** The help topics, their texts and how a text wraps and scrolls. */
public class HelpTest {

    @Test
    public void helpRoundTripThroughTheTopics() throws Exception {
        Phone.start();
        // The first key sequence opens the menu and reaches the help topics; the second moves the
        // selection down one topic and opens it, which the assertion expects to be the Settings
        // text.
        Phone.keys(-6, -1, -6);
        HelpTopicsScreen topics = (HelpTopicsScreen) Phone.current();
        Phone.keys(-2, -5);
        assertTrue(((String) Phone.field(Phone.current(), "text")).startsWith("# Settings\n"));
        Phone.keys(-6);
        assertTrue(Phone.current() instanceof HelpTopicsScreen);

        MenuItem timer = (MenuItem) Phone.field(Phone.current(), "timerItem");
        // The tap goes to the middle of the Timer item as last laid out, so it lands wherever that
        // item is drawn on this display.
        Phone.tap(topics.getWidth() / 2, timer.getCenterY());
        assertTrue(((String) Phone.field(Phone.current(), "text")).startsWith("# Timer\n"));
        // The first key returns to the topic list and the second leaves it for the main screen.
        Phone.keys(-6, -6);
        assertTrue(Phone.current() instanceof MainScreen);
    }

    @Test
    public void longTextWrapsWithinTheWidthAndScrollsToItsEndAndNoFurther() throws Exception {
        StringBuffer text = new StringBuffer("# Heading\n");
        for (int i = 0; i < 60; i++) {
            text.append("word").append(i).append(' ');
        }
        text.append("\nAnunbreakablewordwiderthanthewholelineofthescreen");
        LineWrapper lines = new LineWrapper(Resources.headingFont, text.toString(), 100);
        // The heading line comes back whole, newline included, before any wrapped body line.
        assertEquals("# Heading\n", lines.nextElement());
        StringBuffer joined = new StringBuffer("# Heading\n");
        while (lines.hasMoreElements()) {
            String line = (String) lines.nextElement();
            // The width is checked on the trimmed line, so a trailing space may lie past 100
            // pixels; the unbreakable word must still end up split into pieces that fit.
            assertTrue(line, Resources.headingFont.stringWidth(line.trim()) <= 100);
            joined.append(line);
        }
        // Joining the pieces must rebuild the text exactly, so wrapping drops no spaces or
        // newlines.
        assertEquals(text.toString(), joined.toString());

        Phone.start();
        TextScreen screen = show(text.toString());
        // The largest scroll position is the content height less the visible height.
        int end = ((Integer) Phone.field(screen, "contentHeight")).intValue()
                  - ((Integer) Phone.field(screen, "viewHeight")).intValue();
        for (int i = 0; i < 30; i++) {
            Phone.keys(-2);
        }
        // Thirty presses go past the end, so this shows scrolling stops there.
        assertEquals(end, scroll(screen));
        Phone.keys(-1, -1);
        Phone.drag(50, 60, 100);
        // Each of the two key presses moves back three heading lines, six in all, and the 40 pixel
        // downward drag moves the view back 40 pixels.
        assertEquals(end - 6 * Resources.headingFont.getHeight() - 40, scroll(screen));
        for (int i = 0; i < 30; i++) {
            Phone.keys(-1);
        }
        assertEquals(0, scroll(screen));

        // a text that fits stays at the top
        screen = show("# Short\n");
        Phone.keys(-2);
        assertEquals(0, scroll(screen));

        // lines that fit the whole width but not within paint()'s padding draw as two lines each
        StringBuffer line = new StringBuffer("i");
        while (Resources.headingFont.stringWidth(line.toString()) <= screen.getWidth() - Resources.textFont.getHeight()) {
            line.append('i');
        }
        StringBuffer narrow = new StringBuffer();
        for (int i = 0; i < 10; i++) {
            narrow.append(line).append('\n');
        }
        screen = show(narrow.toString());
        for (int i = 0; i < 30; i++) {
            Phone.keys(-2);
        }
        // Ten lines that each wrap in two make 20 heading-font lines below a top margin of half
        // the text font's height.
        int lastLineBottom = Resources.textFont.getHeight() / 2 + 20 * Resources.headingFont.getHeight();
        assertTrue(scroll(screen) + ((Integer) Phone.field(screen, "viewHeight")).intValue() >= lastLineBottom);
    }

    private static TextScreen show(String text) throws Exception {
        TextScreen screen = new TextScreen(text);
        Display.getDisplay(Phone.midlet()).setCurrent(screen);
        // Settling lets the screen be shown and painted before its fields are read.
        Phone.settle();
        return screen;
    }

    private static int scroll(TextScreen screen) throws Exception {
        // Reads the private scroll position by reflection.
        return ((Integer) Phone.field(screen, "scrollY")).intValue();
    }
}
