package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import roundtimer.CommandListener;
import roundtimer.GameState;
import roundtimer.Resources;
import roundtimer.RoundTimerMIDlet;

/**
 * Settings screen with five fixed rows: volume, sound theme, vibration, backlight and countdown
 * beeps. Selection and scroll state are static, so they are shared by every instance and outlive
 * it.
 */
public final class SettingsCanvas extends Canvas {

    private CommandListener listener;
    private int width;
    private int height;
    /**
     * One-based row number in 1..5. Rows are read with elementAt(selectedRow - 1), so any other
     * value throws when painting.
     */
    public static int selectedRow;
    /**
     * Touches with x below this value decrease a setting and touches above it increase it. A touch
     * exactly on it does neither, because both tests are strict.
     */
    public static int touchMidX;
    /**
     * Touches within this many pixels of the right edge are kept out of row handling.
     */
    public static int scrollbarWidth = 10;
    private int rowHeight;
    private static boolean overflowing = false;
    /**
     * Pixels the content is scrolled up. Every change is clamped to 0..contentHeight -
     * viewportHeight.
     */
    private static int scrollOffset = 0;
    private static boolean dragging = false;
    private static Vector rows;
    /**
     * Half a font height, used as the top margin, as the gap between rows and as the bottom margin
     * of the content.
     */
    private static int firstRowY = Resources.defaultFont.getHeight() / 2;
    public static boolean fullVersion = false;
    /**
     * Decides which Back command id a touch release sends.
     */
    private boolean changed;
    /**
     * -1 in lastY and pressY means no touch is in progress.
     */
    private int lastY = -1;
    private int pressY = -1;
    private int viewportHeight;
    private int contentHeight;

    /**
     * Resets the shared static selection and scroll so a new screen always opens at row 1,
     * scrolled to the top.
     */
    public SettingsCanvas(CommandListener listener, boolean fullVers) {
        changed = false;
        setFullScreenMode(true);
        this.listener = listener;
        selectedRow = 1;
        fullVersion = fullVers;
        scrollOffset = 0;
        rows = new Vector();
        for (int i = 0; i < 5; ++i) {
            // The count of five must match the 1..5 bounds in keyPressed and the fixed row indices
            // used in paint.
            rows.addElement(new SettingItem());
        }
        ((SettingItem) rows.elementAt(4)).setLast(true);
    }

    // Renders the Settings screen.
    protected final void paint(Graphics g) {
        // update width and height
        width = getWidth();
        height = getHeight();

        // Visible area for rows, without the soft key bar at the bottom.
        viewportHeight = height - Resources.softKeyBarHeight();

        // determin row Height (+ space below)
        rowHeight = Resources.defaultFont.getHeight() * 3;

        // Layout is rebuilt on every paint. With font height 12: firstRowY 6, rowHeight 36, tops
        // 6, 48, 90, 132, 174, bottoms 42..210, contentHeight 216.
        int yPos = firstRowY;
        SettingItem item;
        // determin top of all rows
        for (int a = 0; a < rows.size(); a++) {
            item = (SettingItem) rows.elementAt(a);
            item.setTop(yPos);
            yPos += rowHeight + firstRowY;
        }

        // determin the bottom of all rows (used to figure out
        // if drag scrolling is needed!)
        for (int i = 0; i < rows.size(); ++i) {
            item = (SettingItem) rows.elementAt(i);
            // adjustScroll reads these bottoms, so it uses the layout from the most recent paint.
            item.setBottom(item.getTop() + rowHeight);
        }

        // calculate the total content height
        contentHeight = ((SettingItem) rows.elementAt(rows.size() - 1)).getBottom() + firstRowY;
        // the middle of the values, between the rows' left edge and the scrollbar
        touchMidX = (SettingItem.leftEdge + width - scrollbarWidth) / 2;


        SettingItem itemToGet;

        // fill the screen with background color
        g.setColor(0xe8e8e8);
        g.fillRect(0, 0, width, height);

        // using all rows, determin if we are overflowing
        if (viewportHeight < contentHeight) {
            overflowing = true;
            ScrollBar.draw(g, getWidth(), viewportHeight, scrollOffset, contentHeight);
        } else {
            overflowing = false;
            scrollOffset = 0;
        }

        // set the default font style
        g.setFont(Resources.defaultFont);

        // setSelected() for the selected row to true
        for (int i = 0; i < rows.size(); i++) {
            // Clear every row first so only one row is ever highlighted.
            itemToGet = (SettingItem) rows.elementAt(i);
            itemToGet.setSelected(false);
        }
        itemToGet = (SettingItem) rows.elementAt(selectedRow - 1);
        itemToGet.setSelected(true);

        // get each row and render with this canvas and graphics
        for (int i = 0; i < rows.size(); i++) {
            itemToGet = (SettingItem) rows.elementAt(i);
            // Generic row backgrounds are drawn first; the row-specific labels and values below
            // are painted on top of them.
            itemToGet.draw(g, getWidth(), getHeight());
        }

        // only edit the label text of the first row
        ((SettingItem) rows.elementAt(0)).drawLabel(g, "Sound Volume: " + GameState.volume[0]);

        // draw the Sound Volume level
        ((SettingItem) rows.elementAt(0)).drawVolume(g, GameState.volume[0]);

        // draw the sound theme choice
        ((SettingItem) rows.elementAt(1)).drawChoice(g, "Sound Theme", Resources.soundThemeNames[GameState.soundTheme]);

        // draw the vibration toggle on/off
        ((SettingItem) rows.elementAt(2)).drawToggle(g, "Vibration", "ON", "OFF", GameState.vibration);


        // draw the backlight setting


        // set renderer to data row color
        g.setColor(((SettingItem) rows.elementAt(3)).getColor());
        // determin what style of always on light to render
        if (RoundTimerMIDlet.hasBacklightToggle()) {


            // On devices with a backlight toggle, 0 means device default and any other level means
            // always on. Key and touch edits only ever set 0 or 10 here.
            if (GameState.backlightLevel == 0) {
                ((SettingItem) rows.elementAt(3)).drawToggle(g, "Screen Backlight", "Always on", "Device default", false);
            } else {
                ((SettingItem) rows.elementAt(3)).drawToggle(g, "Screen Backlight", "Always on", "Device default", true);
            }


        } else if (fullVersion) {


            // The level is shown as a percentage by appending "0%", so level 7 shows "On - Level
            // 70%" and level 10 shows "100%".
            if (GameState.backlightLevel == 0) {
                ((SettingItem) rows.elementAt(3)).drawToggle(g, "Screen Backlight", "Device default", "Device default", true);
            } else {
                ((SettingItem) rows.elementAt(3)).drawToggle(g, "Screen Backlight", new StringBuffer("On - Level ").append(Integer.toString(GameState.backlightLevel)).append("0%").toString(), "", true);
            }


        } else {
            ((SettingItem) rows.elementAt(3)).drawToggle(g, "Screen Backlight", "Unsupported", "Unsupported", true);
        }

        ((SettingItem) rows.elementAt(4)).drawChoice(g, "Countdown Beeps", "Only in full version");

        // Test is offered only on the volume and theme rows. The key and touch handlers check the
        // same two rows.
        if (selectedRow == 2 || selectedRow == 1) {
            SoftKeyBar.drawSoftKeys(g, height, width, "Back", "Test");
        } else {
            SoftKeyBar.drawSoftKeys(g, height, width, "Back", "");
        }
    }

    /**
     * Resources.mapKey returns negative action codes: -1 up, -2 down, -3 left, -4 right, -5 fire,
     * -6 back, -7 test.
     */
    protected final void keyPressed(int keyCode) {
        // map the key code to an action
        int action = Resources.mapKey(keyCode);
        // switch the action returned from the above!
        switch (action) {
            // up
            case -1:
                --selectedRow;
                if (selectedRow <= 0) {
                    selectedRow = 1;
                }
                repaint();
                // repaint only queues a paint, so this scroll change is already in place when the
                // paint runs.
                adjustScroll();
                break;

            // down
            case -2:
                ++selectedRow;
                // Five is the row count. The selection stops at the last row instead of wrapping.
                if (selectedRow > 5) {
                    selectedRow = 5;
                }
                repaint();
                adjustScroll();
                break;

            // left
            case -3:
                if (selectedRow == 1) // if first row then change volume
                {
                    // Volume stays within 0..10.
                    if (GameState.volume[0] > 0) // and if volume greater than 0
                    {
                        --GameState.volume[0]; // minus one from it!
                    }
                } // select second row
                else if (selectedRow == 2) // and change the sound theme
                {
                    // Theme stays within 0..5 and indexes Resources.soundThemeNames in paint.
                    if (GameState.soundTheme > 0) // and if theme is greater than 0
                    {
                        --GameState.soundTheme; // minus 1 from it!
                    }
                } // select third row
                else if (selectedRow == 3) // and if vibration row selected
                {
                    // toggle vibration option!
                    GameState.vibration = !GameState.vibration;
                } else if (selectedRow == 4) {
                    // With a toggle, left and right both flip between 0 and 10. Otherwise they
                    // step the level by one within 0..10.
                    if (RoundTimerMIDlet.hasBacklightToggle()) {
                        if (GameState.backlightLevel > 0) {
                            GameState.backlightLevel = 0;
                        } else {
                            GameState.backlightLevel = 10;
                        }
                    } else if (GameState.backlightLevel > 0) {
                        --GameState.backlightLevel;
                    }
                }
                // Set on every left press, whatever the row and even at a limit.
                changed = true;
                break;

            // right
            case -4:
                if (selectedRow == 1) // if first row then change volume
                {
                    if (GameState.volume[0] < 10) // and if volume less than 10
                    {
                        ++GameState.volume[0]; // add one to it!
                    }
                } // select second row
                else if (selectedRow == 2) // and change the sound theme
                {
                    if (GameState.soundTheme < 5) // and if theme is less than 5
                    {
                        ++GameState.soundTheme; // add 1 to it!
                    }
                } // select third row
                else if (selectedRow == 3) // and if vibration row selected
                {
                    // toggle vibration option!
                    GameState.vibration = !GameState.vibration;
                } else if (selectedRow == 4) {
                    if (RoundTimerMIDlet.hasBacklightToggle()) {
                        if (GameState.backlightLevel > 0) {
                            GameState.backlightLevel = 0;
                        } else {
                            GameState.backlightLevel = 10;
                        }
                    } else if (GameState.backlightLevel < 10) {
                        ++GameState.backlightLevel;
                    }
                }
                changed = true;
                break;

            // fire
            case -5:
                // Fire acts only on the vibration row.
                if (selectedRow == 3) {
                    GameState.vibration = !GameState.vibration;
                }
                changed = true;
                break;

            // Test command
            case -7:
                // Plays the theme currently chosen, on the same two rows that show the Test label.
                if (selectedRow == 2 || selectedRow == 1) {
                    RoundTimerMIDlet.testSoundTheme(GameState.soundTheme);
                }
                break;

            // Back command
            case -6:
                // The Back key always sends 3041, while a touch on Back chooses between 3041 and
                // 3056 by changed.
                listener.handleCommand(3041);
                break;
        }

        repaint();
    }

    // adjust the scroll, used to make sure we can see the selected row always!
    private void adjustScroll() {

        // determin if the selected row, when drawn on scren, has passed under
        // the viewport and is now cut off
        int selectedRowBottom = ((SettingItem) rows.elementAt(selectedRow - 1)).getBottom();
        int rowTop = ((SettingItem) rows.elementAt(selectedRow - 1)).getTop();

        // The test uses scrolled positions and scrolls the row's bottom into view, then clamps.
        // With viewport 180, content 216 and row 5 bottom 210, the offset becomes 36, which is
        // also the maximum.
        if (selectedRowBottom + firstRowY - scrollOffset > (height - Resources.softKeyBarHeight())) {
            scrollOffset = selectedRowBottom + firstRowY - (height - Resources.softKeyBarHeight());
            if (scrollOffset < 0) {
                scrollOffset = 0;
            } else if (scrollOffset + viewportHeight > contentHeight) {
                scrollOffset = contentHeight - viewportHeight;
            }

        } else if (rowTop - firstRowY == 0) {
            // Selecting the first row always returns to the top.
            scrollOffset = 0;

        } else if (rowTop - firstRowY - scrollOffset < 0) {
            scrollOffset = rowTop;
            scrollOffset -= firstRowY;
            if (scrollOffset < 0) {
                scrollOffset = 0;
            } else if (scrollOffset + viewportHeight > contentHeight) {
                scrollOffset = contentHeight - viewportHeight;
            }
        }
    }

    // Called when our touch screen is dragged.
    protected final void pointerDragged(int touchX, int touchY) {
        int touchScreenBottomY = height - Resources.softKeyBarHeight();

        if (touchX > touchMidX) {
            repaint();
        }

        // drag scrolling starts once the finger moved more than 10 pixels from the press
        if (touchY < touchScreenBottomY && (touchY > pressY + 10 || touchY + 10 < pressY)) {
            dragging = true;
            // Positive when the finger moves up, which scrolls the content up. The first step
            // after the 10 pixel threshold is measured from the press, so it includes that
            // distance.
            int deltaY = lastY - touchY;
            // Content that fits is never scrolled by dragging.
            if (contentHeight > getHeight() - Resources.softKeyBarHeight()) {
                scrollOffset += deltaY;
                if (scrollOffset < 0) {
                    scrollOffset = 0;
                } else if (scrollOffset + viewportHeight > contentHeight) {
                    scrollOffset = contentHeight - viewportHeight;
                }
            }
            repaint();
            // Tracking the last position makes each step a small delta instead of the total from
            // the press.
            lastY = touchY;
        }
    }

    // Called when our touch screen is pressed.
    protected final void pointerPressed(int touchX, int touchY) {
        // Both start at the press so drag distance and deltas are measured from here.
        lastY = touchY;
        pressY = touchY;
        // determin which softkey is held and highlight accordingly

        if (SoftKeyBar.isLeftHit(this, touchX, touchY)) {
            // The Back highlight set here is required later on release; Test is highlighted only
            // on the rows where it is offered.
            SoftKeyBar.pressLeft();
        } else if (SoftKeyBar.isRightHit(this, touchX, touchY) && (selectedRow == 2 || selectedRow == 1)) {
            SoftKeyBar.pressRight();
        } else {
            SoftKeyBar.releaseKeys();
        }

        // determine if the user has clicked on a row!
        // if this row was already selected - play a feedback sound!
        // also if left side of screen then change setting -.
        // if right side then change setting +.
        int touchScreenRightX = width - scrollbarWidth;

        // A press only gives feedback. Values change on release, and feedback is given only where
        // that release will actually move the value, using the same limits.
        if ((touchX > SettingItem.leftEdge) && (touchX < touchScreenRightX)) {
            // determin if row 1 was touched and it was already selected!
            if (((SettingItem) rows.elementAt(0)).hitTest(touchY) && (selectedRow == 1)) {
                // determin if this is a left or right touch for increasing
                // or decreasing volume of button press
                if (touchX < touchMidX) {
                    if (GameState.volume[0] > 0) {
                        // if already selected play feedback sound!
                        RoundTimerMIDlet.touchFeedback();
                        SettingItem.playFeedback(2);
                    }
                }
                // determin if this is a right touch
                if (touchX > touchMidX) {
                    if (GameState.volume[0] < 10) {
                        // if already selected play feedback sound!
                        RoundTimerMIDlet.touchFeedback();
                        SettingItem.playFeedback(3);
                    }
                }
            }

            // determin if row 2 was touched and it was already selected!
            if (((SettingItem) rows.elementAt(1)).hitTest(touchY) && (selectedRow == 2)) {
                // determin if this is a left or right touch for changing
                // the sound theme
                if (touchX < touchMidX) {
                    if (GameState.soundTheme > 0) {
                        // if already selected play feedback sound!
                        RoundTimerMIDlet.touchFeedback();
                        SettingItem.playFeedback(2);
                    }
                }
                // determin if this is a right touch
                if (touchX > touchMidX) {
                    if (GameState.soundTheme < 5) {
                        // if already selected play feedback sound!
                        RoundTimerMIDlet.touchFeedback();
                        SettingItem.playFeedback(3);
                    }
                }
            }

            // determin if row 3 was touched and it was already selected!
            if (((SettingItem) rows.elementAt(2)).hitTest(touchY) && (selectedRow == 3)) {

                // for the third row we dont check what side
                // do the same for either touch.
                RoundTimerMIDlet.touchFeedback();
                // Vibration flips whichever side is touched, so one feedback is used for both
                // sides.
                SettingItem.playFeedback(1);

            }

            // determin if row 4 was touched and it was already selected!
            if (((SettingItem) rows.elementAt(3)).hitTest(touchY)) {

                // check if the Brightness setting was already selected!
                if ((selectedRow == 4) && (RoundTimerMIDlet.hasBacklightToggle())) {
                    // on/off toggle: same feedback for either side
                    RoundTimerMIDlet.touchFeedback();
                    SettingItem.playFeedback(1);
                } // if we have a full version and row is selected
                else if ((selectedRow == 4) && (fullVersion)) {
                    // determin if this is a left or right touch for increasing
                    // or decreasing brightness
                    if (touchX < touchMidX) {
                        if (GameState.backlightLevel > 0) {
                            // if already selected play feedback sound!
                            RoundTimerMIDlet.touchFeedback();
                            SettingItem.playFeedback(2);
                        }
                    }
                    // determin if this is a right touch
                    if (touchX > touchMidX) {
                        if (GameState.backlightLevel < 10) {
                            // if already selected play feedback sound!
                            RoundTimerMIDlet.touchFeedback();
                            SettingItem.playFeedback(3);
                        }
                    }
                }
            }


            // row 5 has nothing to change
            if (((SettingItem) rows.elementAt(4)).hitTest(touchY)) {
            }

        }

        repaint();

    }

    // Called when our touch screen was used and just released.
    protected final void pointerReleased(int touchX, int touchY) {
        // play feedback sound
        SettingItem.playFeedback(4);

        // Clear touch tracking so the next press starts fresh.
        lastY = -1;
        pressY = -1;
        // A release that ends a drag changes no setting and fires no soft key.
        if (dragging) {
            dragging = false;
            repaint();
        } else {
            // determin if the user has clicked on a row!
            // if this row was already selected - change the setting.
            // also if left side of screen then change setting -.
            // if right side then change setting +.
            int touchScreenRightX = width - scrollbarWidth;

            // Touches left of the rows, in the scrollbar strip or over the soft key bar are not
            // row touches. For rows, a first touch selects the row and a touch on the already
            // selected row edits it.
            if (touchX <= SettingItem.leftEdge || touchX >= touchScreenRightX || touchY >= (height - Resources.softKeyBarHeight())) {
                if (touchX > touchScreenRightX) {
                    // the inner conditions never hold together, so no row gets selected here
                    for (int i = 1; i < 6; i++) {
                        if (touchY > 0) {
                            if (touchY < 0) {
                                selectedRow = i;
                                break;
                            }
                        }
                    }
                }
            } else {
                // determin if row 1 was touched and if it was already selected!
                if (((SettingItem) rows.elementAt(0)).hitTest(touchY)) {
                    // if selected then navigate the settings
                    if (selectedRow == 1) {
                        // determin if this is a left or right touch for increasing
                        // or decreasing sound volume
                        if (touchX < touchMidX) {
                            if (GameState.volume[0] > 0) {
                                --GameState.volume[0];
                            }
                        }
                        // determin if this is a right touch
                        if (touchX > touchMidX) {
                            if (GameState.volume[0] < 10) {
                                ++GameState.volume[0];
                            }
                        }
                        changed = true;
                    } else {
                        // select the row!
                        selectedRow = 1;
                    }
                }

                // determin if row 2 was touched and if it was already selected!
                if (((SettingItem) rows.elementAt(1)).hitTest(touchY)) {
                    // if selected then navigate the settings!
                    if (selectedRow == 2) {
                        // determin if this is a left or right touch for changing
                        // the sound theme
                        if (touchX < touchMidX) {
                            if (GameState.soundTheme > 0) {
                                --GameState.soundTheme;
                            }
                        }
                        // determin if this is a right touch
                        if (touchX > touchMidX) {
                            if (GameState.soundTheme < 5) {
                                ++GameState.soundTheme;
                            }
                        }
                        changed = true;
                    } else {
                        // select the row!
                        selectedRow = 2;
                    }

                }

                // determin if row 3 was touched and if it was already selected
                if (((SettingItem) rows.elementAt(2)).hitTest(touchY)) {
                    // if selected then navigate the settings
                    if (selectedRow == 3) {
                        // for the third row we dont check what side
                        // do the same for either touch.
                        GameState.vibration = !GameState.vibration;
                        changed = true;

                    } else {
                        // select the row!
                        selectedRow = 3;
                    }
                }

                // determin if row 4 was touched and if it was already selected!
                if (((SettingItem) rows.elementAt(3)).hitTest(touchY)) {
                    // check if the Brightness setting was already selected!
                    if ((selectedRow == 4) && (RoundTimerMIDlet.hasBacklightToggle())) {
                        // toggle the backlight on/off
                        if (GameState.backlightLevel == 0) {
                            // Toggle devices only use 0 and 10, matching the key handling.
                            GameState.backlightLevel = 10;
                        } else {
                            GameState.backlightLevel = 0;
                        }
                        changed = true;
                    } else if ((selectedRow == 4) && (fullVersion)) {
                        // determin if this is a left or right touch for increasing
                        // or decreasing brightness
                        if (touchX < touchMidX) {
                            if (GameState.backlightLevel > 0) {
                                --GameState.backlightLevel;
                            }
                        }
                        // determin if this is a right touch
                        if (touchX > touchMidX) {
                            if (GameState.backlightLevel < 10) {
                                ++GameState.backlightLevel;
                            }
                        }
                        changed = true;
                    } else {
                        // select this row!
                        selectedRow = 4;
                    }
                }


                // row 5 is not selected by touch
                ((SettingItem) rows.elementAt(4)).hitTest(touchY);
            }

            //////////////////////////
            // check if soft keys were released to activate the command on top of them
            ///////////////////////////

            // left softkey command - "Back"
            if (SoftKeyBar.isLeftHit(this, touchX, touchY) && SoftKeyBar.isLeftPressed()) {
                // pick the back command depending on whether a setting changed
                if (changed) {
                    // The Back command needs both a press and a release on the left key. 3041 is
                    // sent after a setting changed and 3056 when nothing changed.
                    listener.handleCommand(3041);
                } else {
                    listener.handleCommand(3056);
                }
            }

            // right softkey command - "Test"
            if (SoftKeyBar.isRightHit(this, touchX, touchY) && SoftKeyBar.isRightPressed() && (selectedRow == 2 || selectedRow == 1)) {
                // test the selected sound theme
                RoundTimerMIDlet.testSoundTheme(GameState.soundTheme);
            }

            // release hit areas
            SoftKeyBar.releaseKeys();
            // Highlights are cleared before repainting so no soft key stays drawn as pressed.
            repaint();
        }

    }

    public static int getScrollOffset() {
        return scrollOffset;
    }

    /**
     * Height in pixels of the scroll indicator, for example 4 with a font height of 12. It is 0
     * unless the most recent paint found the content overflowing.
     */
    public static int getScrollIndicatorHeight() {
        if (overflowing) {
            return Resources.defaultFont.getHeight() / 3;
        } else {
            return 0;
        }
    }
}
