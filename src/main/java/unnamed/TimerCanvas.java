/*
 * Runs a full-screen boxing-style round timer: start() or nextRound() loads the clock and state,
 * then starts a TimerThread given this canvas, while the static tick() counts one second down per
 * call and moves between countdown, round, rest and finished states. Each phase change notifies
 * the listener with a 6000x event, and key and pointer input become handleCommand codes. paint()
 * reads the same fields to draw the background, clock digits, progress bar, soft keys and three
 * status lights. The static savedMinutes/savedSeconds hold the clock value at the start of the
 * current phase and are shared by all instances; the progress bar measures against them.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import roundtimer.CommandListener;
import roundtimer.GameState;
import roundtimer.Resources;
import roundtimer.RoundSettings;
import roundtimer.RoundTimerMIDlet;

public final class TimerCanvas extends Canvas {

    /**
     * Receives notifyEvent codes (60001 when a round clock is loaded, 60002 when a round ends,
     * 60003 when all rounds end, 60004 during countdown seconds) and handleCommand codes from the
     * keys.
     */
    private CommandListener listener;

    private int textY, centerX;
    private int round = 0;
    /**
     * Starts one ahead of round and is incremented with it, so roundCounter - 1 always equals the
     * round just entered; the rest title uses it that way.
     */
    private int roundCounter = 0; 
    private int minutes = 0; 
    private int seconds = 0;

    /**
     * Both are recomputed by drawTimerBar on every paint; the resets in layout() and tick() only
     * clear stale values.
     */
    private int elapsed = 0, barWidth = 0; 
    /**
     * barScale is 100 times the pixels per second of the current phase, so integer maths keeps the
     * fraction: width 240 over 180 s gives 133.
     */
    private int barScale, width, height;

      
    private boolean endless;
    /**
     * When the one-line title is wider than the screen, the number moves to subTitle and is drawn
     * on a second line.
     */
    private String title, subTitle;
    /**
     * paint() compares the current width with this to notice a size change and recompute barScale.
     */
    private int lastWidth;
    private boolean running, paused;
    
    /** Length of the countdown in seconds */
    private int countdownStart; 

    /** Is the user currently in the countdown cycle? */
    private boolean countdownEnabled = false;

    /** Has the current round just started? */
    private boolean roundStarted =false;
        
    /**
     * 8: Countdown
     * 10: Round started
     * 11: Preparation for next round 
     * 20: End of all rounds
     * 22: Ready to start next round
     * 23: Round started, next round is started by the user
     */
    private int state = 0; 

    /** Keep original time */
    private static int savedMinutes = 0, savedSeconds = 0;

    /** Counts timer ticks for the vibration */
    private int vibrateCount = 0;

    /**
     * Until start() runs the state is 0, which paint draws as a black screen with unlit status
     * boxes.
     */
    public TimerCanvas(CommandListener listener) {
        this.listener = listener;

        running = false;
        paused = false;

        setFullScreenMode(true);
    }

    /**
     * Must run after savedMinutes/savedSeconds are set, because computeBarScale divides by the
     * saved phase length.
     */
    private void layout() {
      lastWidth = getWidth(); 
      
      width = getWidth();
      height = getHeight();
    
      barWidth =0;
      elapsed =0;
      computeBarScale();
    }

  
    public final void start() {
        setFullScreenMode(true);
        // Remembered so that nextRound() repeats the countdown before every user-started round.
        countdownEnabled = (GameState.countdownSeconds>0);
        countdownStart = GameState.countdownSeconds;
        // A countdown shows 0:countdownStart in state 8; otherwise the round clock loads straight
        // away, in state 23 when rounds are started by hand.
        if (GameState.countdownSeconds>0) {
            state = 8;
            minutes = 0;
            seconds = countdownStart;
            listener.notifyEvent(60004);
        } else {
            state = 10;
            if (RoundSettings.manualRest) {
               state = 23;
            }
            minutes = RoundSettings.roundMinutes;
            seconds = RoundSettings.roundSeconds;
            listener.notifyEvent(60001);
        }
        // Check if endless mode
        endless = (RoundSettings.rounds == 0);
        paused = false;
        running = true;
        round = 1;
        roundCounter = 2;
        if (endless) {
            updateLabel();
        } else {
            updateLabelWithTotal();
        }
        // Saved before layout() so the bar scale is computed from this phase's length.
        savedMinutes = minutes;
        savedSeconds = seconds;

        layout();
        
        // running is already true here; a new thread is created for each start.
        new TimerThread(this).start();
    }
    
    /**
     * Used to start the next round when rounds are started
     * by the user instead of automatically
     */
    private void nextRound() {
        // The round number is not advanced here, because tick() already incremented it when the
        // previous round ended in state 23.
        state = 10;
        
        if (RoundSettings.manualRest) {
            state = 23;
        }
        minutes = RoundSettings.roundMinutes;
        seconds = RoundSettings.roundSeconds;
        if (countdownEnabled) {
            state = 8; 
            minutes = 0;
            seconds = countdownStart;
            listener.notifyEvent(60004);
        } else {
            listener.notifyEvent(60001);
        }
        savedMinutes = minutes;
        savedSeconds = seconds;
        
        layout();
        
        // Set again because tick() clears running when a user-started round ends.
        running = true;
        new TimerThread(this).start();
        
        repaint();
    }

    private void updateLabel() {
        title = "ROUND " + round;
        subTitle = ""; 
        // For example, if "ROUND 12" is too wide, title becomes "ROUND " and subTitle "12".
        if (Resources.mainFont.stringWidth(title) >
                getWidth()) {
            title = "ROUND ";
            subTitle = Integer.toString(round);
        }
    }

    private void updateLabelWithTotal() {
        title = "ROUND " + round + " / " + RoundSettings.rounds;
        subTitle = ""; 
        if (Resources.mainFont.stringWidth(title) >
                getWidth()) {
            title = "ROUND ";
            subTitle = Integer.toString(round) + " / " + RoundSettings.rounds;
        }
    }

    private void drawTimerBar(Graphics g,
                              int topColor, int bottomColor) {
        // Elapsed seconds are the saved phase length minus the remaining time; with barScale 133,
        // 90 s gives 11970 and a bar of 119 px, about half of 240.
        elapsed = ((savedMinutes * 60) + savedSeconds
                       - (minutes * 60 + seconds))
                  * barScale;
        barWidth = elapsed / 100; 
        g.setColor(topColor);
        // The 20 px track sits 30 px above the soft-key bar; the full width is painted in
        // topColor, then the elapsed part in bottomColor.
        g.fillRect(0, getHeight() -
                   Resources.softKeyBarHeight() - 30,
                   getWidth(), 20);    
        g.setColor(bottomColor);
        g.fillRect(0, getHeight() -
                   Resources.softKeyBarHeight() - 30,
                   barWidth, 20);
    }

    public final void paint(Graphics g) {

        width = getWidth();
        height = getHeight();

        // Recomputing the scale here keeps the bar proportional after a screen-size change without
        // restarting the phase.
        if (width != lastWidth) {
            computeBarScale();
            lastWidth = width;
        }
        
        centerX = getWidth() / 2;
        textY = Resources.mainFont.getHeight();
        
        g.setFont(Resources.mainFont); 

        // Paint background
        if (state ==10 || state == 23) {
            g.setColor(0xffffff); 
            g.fillRect(0, 0, width, height);
        } else {
            g.setColor(0x000000); 
            g.fillRect(0, 0, width, height);
        }

        // Paint timers and soft keys
        switch (state) {
            case 8:
                // Countdown
                g.setColor(0xffffff);
                g.drawString("COUNTDOWN", centerX, textY,
                             Graphics.HCENTER|Graphics.TOP);
                
                // Draw timer bar at end
                drawTimerBar(g, 0xffffff, 0); 
                drawClock(g, 8);
                break;

            case 10:
            // State 23 is drawn like 10, and drawClock is passed 10 so it picks black digits on
            // the white background.
            case 23:
                // Round running
                g.setColor(0x000000);
                g.drawString(title, centerX, textY,
                             Graphics.HCENTER|Graphics.TOP);
                if (subTitle.length() > 0) {
                    g.drawString(subTitle, centerX, textY +
                                 g.getFont().getHeight(),
                                 Graphics.HCENTER|Graphics.TOP);
                }
                
                // Draw timer bar at end
                drawTimerBar(g, 0, 0xffffff); 
                drawClock(g, 10);
                break;

            case 11:
                g.setColor(0xffffff); 
                g.drawString(title, centerX, textY,
                             Graphics.HCENTER|Graphics.TOP);
                if (subTitle.length() > 0) {
                    g.drawString(subTitle, centerX, textY +
                                 g.getFont().getHeight(),
                                 Graphics.HCENTER|Graphics.TOP);
                }
                
                // Draw timer bar at end
                drawTimerBar(g, 0xffffff, 0); 
                drawClock(g, 11);
                break;
                
            // No clock in the finished state; the right soft key reads Restart, which keyPressed
            // sends as 2001 once nothing is running.
            case 20:
                g.setColor(0xffffff); 
                g.drawString("ROUNDS OVER",
                             width/2, height/3,
                             Graphics.HCENTER|Graphics.TOP);
                SoftKeyBar.drawSoftKeys(g, height, width,
                                        "Back", "Restart");
                break;

            case 22:
                g.setColor(0xffffff); 
                g.drawString("ROUND OVER",
                             width/2, height/3,
                             Graphics.HCENTER|Graphics.TOP);
                // round was already incremented when the last round ended, so this names the round
                // about to start.
                g.drawString("START ROUND " + round + " ?",
                             width/2, height/2,
                             Graphics.HCENTER|Graphics.TOP);
                SoftKeyBar.drawSoftKeys(g, height, width,
                                        "Back", "Start");
                break;
        }

        // Draw the three status lights at the top of the screen
        int gap = 2; 
        int buttonWidth = (getWidth() / 3);
        // Three quarters of the status font height, rounded by integer division: a 16 px font
        // gives 16 - 4 = 12.
        int buttonHeight = 
          Resources.statusFont.getHeight()
          - (Resources.statusFont.getHeight() / 4);
        
        /* First draw the button outlines background region */
        g.setColor(0x404040); 
        g.fillRect(0, 0, getWidth(), buttonHeight);
        
        /* Individual button outline */
        g.setColor(0x000000); 
        g.fillRect(gap, 0, buttonWidth-gap, buttonHeight-2);
        g.fillRect(gap+buttonWidth, 0, buttonWidth-gap, buttonHeight-2);
        // The third box is narrowed by one more gap so it stops gap pixels short of the right
        // edge.
        g.fillRect(gap+buttonWidth+buttonWidth,
                   0, buttonWidth-(gap*2), buttonHeight-2);

        /* Height of the color area */
        int yoffset =  (buttonHeight-3) + gap - 2;
        
        /* Start point of each button color area */
        int StartX;
        int EndX;

        // Paused
        if (paused) {
            // While paused only the middle box is lit, and the return skips the state lights
            // below.
            StartX = gap+buttonWidth;                    
            EndX = StartX+buttonWidth-gap;

            int[] start = { 0xff, 0xff, 0 }; 
            int[] end = { 5, 5, 5 }; 
            GradientPainter.fillGradient(g, StartX, EndX, 0, yoffset, start, end, new int[3]
            );
            return; 
        }
        
        // Light up the status of the timer
        switch (state) {
            // Countdown lights the middle box, finished or resting states the left box, and
            // running rounds the right box.
            case 8:
                // Counting down
                StartX = gap+buttonWidth;                    
                EndX = StartX+buttonWidth-gap;
                {
                int[] start = { 0xff, 0xff, 0 }; 
                int[] end = { 10, 10, 10 }; 
                GradientPainter.fillGradient(g, StartX, EndX, 0, yoffset, start, end, new int[3]
                );
                }
                break;
            case 11:
            case 20:
            case 22:
             StartX = gap;                    
             EndX = buttonWidth;
             {
                int[] start = { 0xff, 0, 0 }; 
                int[] end = { 10, 10, 10 }; 
                GradientPainter.fillGradient(g, StartX, EndX, 0, yoffset, start, end, new int[3]
                );
             }
             break;
            case 23:
            case 10:
                StartX = gap+buttonWidth+buttonWidth;                    
                EndX = getWidth()-gap;
                {
                int[] start = { 0, 0xff, 0 }; 
                int[] end = { 5, 5, 5 }; 
                GradientPainter.fillGradient(g, StartX, EndX, 0, yoffset, start, end, new int[3]
                );
                }
                break;
          }
    }

    /**
     * The state parameter chooses the digit colour: only 10 gives black, so callers pass 10 for
     * both running states.
     */
    private void drawClock(Graphics g, int state) {
        int charWidth, charHeight, topX, topY, boxHeight,
            colonX, slotWidth, slotCount;
        // A paused clock shows PAUSED and a Resume soft key instead of the digits.
        if (paused) {
            if (state == 10) {
                g.setColor(0x000000);
            } else {
                g.setColor(0xffffff); 
            }
            g.drawString("PAUSED", width / 2,
                         height / 2 - 10,
                         Graphics.HCENTER|Graphics.TOP);
            SoftKeyBar.drawSoftKeys(g, height, width,
                                    "Back", "Resume");
            return;
        }
        
        if (state == 10) {
            g.setColor(0x000000); 
        } else {
            g.setColor(0xffffff); 
        }
        
        // The margin of the numbers from the left and right of the screen
        int hmargin = (width / 12) / 2;
        int vmargin = Resources.mainFont.getHeight() * 3;
        topY = vmargin;
        boxHeight = height 
                    - Resources.softKeyBarHeight() - 20 // bar space
                    - 30 // height of bar
                    - vmargin; // initial margin
        int totalWidth = (width - hmargin * 2);
        topX = hmargin;

        int mins = minutes;
        int secs = seconds;

        // Space available before the clock is fitted to its proportions
        int areaWidth = totalWidth;
        int areaHeight = boxHeight;

        /*
           Prevent the font looking too widely spaced,
           apportion total space by different modes
        */
        if (mins < 10) {
            // M:SS uses 16 slots: three 4-slot digits, one slot between the seconds digits and
            // three for the colon. The area is capped at 3:1, so in the example boxHeight falls to
            // 73, centred with topY 112, charWidth 55 and slotWidth 13.
            slotCount = 16;
            if (totalWidth > (boxHeight * 3)) {
                totalWidth = boxHeight * 3;
                topX += (areaWidth - totalWidth) / 2;
            }
            if (boxHeight > (totalWidth / 3)) {
                boxHeight = totalWidth / 3;
                topY += (areaHeight - boxHeight) / 2;
            }
            charWidth = totalWidth / 4;
        } else {
            slotCount = 21;
            // Shifting left by 2 multiplies by 4, so MM:SS is allowed a 4:1 area and five
            // character widths.
            if (totalWidth > boxHeight << 2) {
                totalWidth = boxHeight << 2;
                topX += (areaWidth - totalWidth) / 2;
            }
            if (boxHeight > (totalWidth / 3)) {
                boxHeight = totalWidth / 3;
                topY += (areaHeight - boxHeight) / 2;
            }
            charWidth = totalWidth / 5;
        }
        slotWidth = totalWidth / slotCount;
        charHeight = boxHeight;

        // Draw minutes
        if (mins < 10) {
            DigitPainter.drawDigit(g, g.getColor(), topX,
                                   topY, charWidth, charHeight,
                                   mins);
        } else {
            int tens = mins / 10;
            DigitPainter.drawDigit(g, g.getColor(), topX,
                                   topY, charWidth, charHeight,
                                   tens);
            topX += charWidth + slotWidth;
            DigitPainter.drawDigit(g, g.getColor(), topX,
                                   topY, charWidth, charHeight,
                                   mins - (tens * 10));
        }

        // Colon
        colonX = topX + charWidth;
        // Each colon dot is a third of the digit width minus a slot wide and a fifth of the digit
        // height tall: 14x14 in the example, at topY+14 and topY+42.
        int dotSize = (charWidth - slotWidth) / 3;
        int dotHeight = charHeight / 5;
        g.fillRect(colonX + dotSize, topY + dotHeight,
                   dotSize, dotHeight);
        g.fillRect(colonX + dotSize, topY + (dotHeight * 3),
                   dotSize, dotHeight);

        // The colon is given three slot widths before the seconds start.
        topX = colonX + slotWidth * 3; 
        
        // Seconds
        if (secs < 10) {
            // zero
            DigitPainter.drawDigit(g, g.getColor(), topX,
                                   topY, charWidth, charHeight,
                                   0);
            topX += charWidth;
            topX += slotWidth;
            DigitPainter.drawDigit(g, g.getColor(), topX,
                                   topY, charWidth, charHeight,
                                   secs);
        } else {
            int tens = secs / 10;
            DigitPainter.drawDigit(g, g.getColor(), topX,
                                   topY, charWidth, charHeight,
                                   tens);
            topX += charWidth;
            topX += slotWidth;
            DigitPainter.drawDigit(g, g.getColor(), topX,
                                   topY, charWidth, charHeight,
                                   secs - (tens * 10));
        }

        SoftKeyBar.drawSoftKeys(g, height, width,
                                "Back", "Pause");
    }

    private void computeBarScale() {
        // A zero-length phase leaves barScale unchanged instead of dividing by zero.
        if (savedMinutes + savedSeconds > 0) {
            barScale = 100 * getWidth() / (savedMinutes * 60 + savedSeconds);
        } 
    }

    public final void keyPressed(int keyCode) {
        // Key codes pass through Resources.mapKey first; any code not listed is ignored.
        switch (Resources.mapKey(keyCode)) {
            case -11:
                listener.handleCommand(3001);
                break;
            // Right soft key: toggles pause while running. Otherwise, with manual start, it starts
            // the next round while one waits (state 22). Failing both, it sends 2001, which is
            // shown as Restart when all rounds are over.
            case -7:
                // Right soft key
                if (running) {
                    // Pause or unpause
                    listener.handleCommand(2003);
                    return;
                }
                // In endless manual mode any right-key press while stopped starts the next round,
                // whatever the state.
                if (RoundSettings.manualRest && endless) {
                    nextRound();
                    return;
                }
                if (RoundSettings.manualRest && state == 22) {
                    nextRound();
                    return;
                }
                listener.handleCommand(2001);
                return;
            case -6:
                // Left soft key
                running = false;
                listener.handleCommand(2002);
                return;
            case -5:
                // This key only toggles pause while running and does nothing otherwise.
                if (running) {
                    // Pause or unpause
                    listener.handleCommand(2003);
                    return;
                }
                break;
        }
    }

    protected final void pointerPressed(int x, int y) {
        // Only highlights a soft key; a touch exactly on the bar's top edge or on the centre
        // column matches no branch and changes nothing but still repaints.
        int softKeyTop = height - Resources.softKeyBarHeight();

        if (y < softKeyTop) {
            // Release any key
            SoftKeyBar.releaseKeys();
        } else if (y > softKeyTop && x < (width / 2)) {
            // First (left soft) button
            SoftKeyBar.pressLeft();
        } else if (y > softKeyTop && x > (width / 2)) {
            // Last (right soft) button
            SoftKeyBar.pressRight();
        }

        repaint();
    }

    /**
     * Acts on release, passing -6 or -7 through keyPressed so taps follow the same path as
     * hardware soft keys.
     */
    protected final void pointerReleased(int x, int y) {

        int softKeyTop = height - Resources.softKeyBarHeight();

        // Cleared first so the pressed highlight always goes away, even when the release lands
        // outside both buttons.
        SoftKeyBar.releaseKeys();

        if (y < softKeyTop) {
            // Release any key
            SoftKeyBar.releaseKeys();
            return;
        } else if (y > softKeyTop && x < (width / 2)) {
            // First (left soft) button
            this.keyPressed(-6);
            return;
        } else if (y > softKeyTop && x > (width / 2)) { 
            // Last (right soft) button
            this.keyPressed(-7);
            return;
        }
    }

    /**
     * Only clears running; state and clock are kept.
     */
    public final void stop() {
        running = false;
    }

    public final void setPaused(boolean pausedState) {
        paused = pausedState;
        repaint();
    }

    public final boolean isPaused() { return paused; }

    static boolean isRunning(TimerCanvas c) {
        return c.running;
    }
    
    /**
     * Each call is one second of timer time.
     */
    static void tick(TimerCanvas t) {

        // Vibration only happens when the device can vibrate and a duration is set; any exception
        // from it is printed and the tick carries on.
        if (RoundTimerMIDlet.canVibrate() &&
              (GameState.vibrateDuration != 0)) {
          t.vibrateCount++;
          if (t.vibrateCount < 4) {
            t.vibrateCount = 0;
            try {
                  RoundTimerMIDlet.vibrate(GameState.vibrateDuration);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
        
        // While paused the clock does not advance and no repaint is requested.
        if (!t.paused) {
            t.seconds -= 1;
            // This fires in any state during the last countdownStart seconds of a minute-zero
            // clock, so round and rest endings get the same warning.
            if (t.countdownEnabled && t.minutes == 0
                        && t.seconds <= t.countdownStart
                        && t.seconds>0) {
                t.listener.notifyEvent(60004);
            }
              
            // Detect end of timer and advance to the next state
            if (t.seconds <= 0) {
                if (t.minutes <= 0) {
                    switch (t.state) {
                    case 8: // Countdown
                        // New round begin
                        t.listener.notifyEvent(60001);
                        t.minutes = RoundSettings.roundMinutes;
                        t.seconds = RoundSettings.roundSeconds;
                        t.roundStarted = false; 

                        // Signal start of new round
                        if (RoundSettings.manualRest) {
                            t.state = 23;
                        } else {
                            t.state = 10;    
                        }
                        break;
                    case 10: // Round running
                        // Endless mode never reaches state 20; otherwise the round that just ended
                        // is compared with the configured total.
                        if ((t.round >= RoundSettings.rounds) &&
                            (!t.endless)) {
                            // End of all rounds
                            t.state = 20;
                            t.listener.notifyEvent(60003);
                        } else {
                            // End of single round 
                            t.round++;
                            t.roundCounter++;
                            // With noRestTime the state stays 10 and the next round's clock loads at
                            // once.
                            if (!RoundSettings.noRestTime) {
                                t.state = 11;
                                t.minutes = RoundSettings.restMinutes;
                                t.seconds = RoundSettings.restSeconds;
                                t.listener.notifyEvent(60002);
                                
                                // roundCounter - 1 equals the round just entered, since both were
                                // incremented above.
                                t.title = "PREPARE FOR ROUND " +
                                        (t.roundCounter - 1);
                                t.subTitle = ""; 
                                
                                if (Resources.mainFont.stringWidth(
                                        t.title) > t.getWidth()) {
                                    t.title = "PREPARE FOR ROUND ";
                                    t.subTitle = 
                                            Integer.toString(t.roundCounter - 1);
                                }
                            } else {
                                // No rest: start the next round
                                // right away
                                t.minutes = RoundSettings.roundMinutes;
                                t.seconds = RoundSettings.roundSeconds;
                                t.listener.notifyEvent(60001);
                                if (t.endless) {
                                    t.updateLabel();
                                } else {
                                    t.updateLabelWithTotal();
                                }
                                
                            }
                        }
                        break;
                    case 11: // Preparing for next round
                        // Go into next round
                        t.state = 10;
                        t.minutes = RoundSettings.roundMinutes;
                        t.seconds = RoundSettings.roundSeconds;
                        t.listener.notifyEvent(60001);
                        if (t.endless) {
                            t.updateLabel();
                        } else {
                            t.updateLabelWithTotal();
                        }
                        break;

                    // Moves to a running user-started round and sets running true again.
                    case 22: // Ready to start next round
                        // Signal start of new round
                        t.state = 23;
                        t.running = true;
                        break;

                    case 23: // Round running, next round started by the user
                        if ((t.round >= RoundSettings.rounds) &&
                            (!t.endless)) {
                            // End of all rounds
                            t.state = 20;
                            t.listener.notifyEvent(60003);
                        } else {
                            // End of single round 
                            t.round++;
                            t.roundCounter++;
                            t.listener.notifyEvent(60002);

                            /* Set to not running first,
                             * if we end the loop, running
                             * will continue to false */
                            t.running = false;
                            
                            if (t.endless) {
                                t.updateLabel();
                                t.state = 22;
                            } else {
                                t.updateLabelWithTotal();
                                // Reaching this branch means round was below the total before the
                                // increment, so the result here is state 22.
                                if (t.round < (RoundSettings.rounds + 1)) {
                                    t.state = 22;
                                } else {
                                    t.state = 20;
                                }
                            }
                        }
                        break;
                    // States 20 and 0 stop the timer.
                    default:
                        // All rounds over or unknown state
                        t.running = false;
                    }

                    // The new phase's clock becomes the saved length, so the bar restarts from
                    // zero; the minutes are clamped so a finished phase never saves a negative
                    // value.
                    savedSeconds = t.seconds;
                    savedMinutes = t.minutes;
                    if (savedMinutes < 0) savedMinutes = 0;
                    
                    t.barWidth = 0;
                    t.elapsed = 0;
                    t.computeBarScale();
                }
                // 2:00 becomes 1:59 here; after a phase change the reloaded clock is positive and
                // skips this.
                if (t.seconds < 0) {
                    // Rollover
                    t.minutes -= 1;
                    t.seconds = 59;
                }
            }

            // Repaints after every unpaused second so the digits, bar and lights follow the new
            // state.
            t.repaint();
        }
    }

} // end class
