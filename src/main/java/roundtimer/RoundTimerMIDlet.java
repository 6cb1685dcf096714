/*
 * A MIDlet that shows a splash screen, switches to the main screen after 1.5 s, and then turns the
 * command ids the screens send into screen changes and timer start, stop and pause. It also turns
 * the timer's event ids into tones of the chosen sound theme plus a vibration request. Settings
 * live in the static fields of GameState and RoundSettings. They are read from one record at
 * start, and written back on settings changes, on Save and on exit. The static helpers all go
 * through the instance set in the constructor, and most of them also need the display and main
 * screen that startApp creates, so they work only after startApp has run.
 */
package roundtimer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import unnamed.AboutScreen;
import unnamed.HelpTopicsScreen;
import unnamed.MainScreen;
import unnamed.SettingsCanvas;
import unnamed.SplashCanvas;
import unnamed.TextScreen;
import unnamed.TimerCanvas;
import unnamed.TimerPickerScreen;

/**
 * Round Timer: shows the screens, runs the commands they send, plays the alerts and keeps the
 * settings in a record store. The screens reach its one instance through the static methods.
 */
public final class RoundTimerMIDlet extends MIDlet implements CommandListener {

    /**
     * All settings are kept in record 1 of this store.
     */
    private static final String STORE = "RoundTimer";
    /**
     * Indexed by command id minus 3059, so 3059, 3060 and 3061 open these three files in this
     * order.
     */
    private static final String[] HELP = { "/help/setup.txt", "/help/settings.txt", "/help/timer.txt" };

    /**
     * The notes (MIDI numbers) of each sound theme for 60001 round starts, 60002 round over, 60003
     * all rounds over and 60004 countdown beep, in the order of Resources.soundThemeNames.
     */
    private static final int[][] THEME_NOTES = {
        { 81, 76, 69, 88 },  // Beep
        { 57, 52, 45, 64 },  // Low Beep
        { 96, 91, 84, 100 }, // High Beep
        { 84, 79, 72, 91 },  // Bell
        { 100, 95, 88, 105 },// Whistle
        { 40, 36, 31, 45 },  // Buzzer
    };
    /** How long each event's tone lasts, in ms. */
    private static final int[] EVENT_MILLIS = { 500, 800, 1500, 150 };

    private static RoundTimerMIDlet instance;

    private Display display;
    private MainScreen main;
    private TimerCanvas timer;
    /**
     * Holds what flashBacklight(0) returned in startApp, which MIDP makes false when the phone
     * cannot control the backlight.
     */
    private boolean backlightToggle;

    public RoundTimerMIDlet() {
        instance = this;
    }

    protected void startApp() {
        // startApp can run again after a pause; the guard keeps the current screen and skips
        // reloading settings.
        if (display != null) {
            return;
        }
        display = Display.getDisplay(this);
        load();
        // A zero-length flash turns off any flash in progress and, through its result, tells
        // whether backlight control works.
        backlightToggle = display.flashBacklight(0);
        main = new MainScreen(this);
        display.setCurrent(new SplashCanvas(getAppProperty("MIDlet-Version")));
        new Thread() {
            public void run() {
                try {
                    // An interrupt only cuts the splash short; the main screen is shown in either
                    // case.
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    // show the main screen at once
                }
                display.setCurrent(main);
            }
        }.start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        // The timer is stopped before saving so it sends no more events while the MIDlet shuts
        // down.
        if (timer != null) {
            timer.stop();
        }
        save();
    }

    public void handleCommand(int id) {
        switch (id) {
            case 3001:
                // The main screen is painted at once by serviceRepaints, so its exiting state
                // shows before notifyDestroyed ends the MIDlet.
                main.markExiting();
                display.setCurrent(main);
                main.repaint();
                main.serviceRepaints();
                destroyApp(true);
                notifyDestroyed();
                break;
            case 3003:
            case 2001:
                // Any running timer is stopped before a new one replaces it, so two timers never
                // send events at once.
                if (timer != null) {
                    timer.stop();
                }
                timer = new TimerCanvas(this);
                display.setCurrent(timer);
                timer.start();
                if (GameState.backlightLevel > 0) {
                    // Integer.MAX_VALUE keeps the backlight lit while the timer runs; case 2002
                    // ends this with flashBacklight(0).
                    display.flashBacklight(Integer.MAX_VALUE);
                }
                break;
            case 2002:
                // This relies on 3003 or 2001 having created a timer before 2002 arrives.
                timer.stop();
                display.flashBacklight(0);
                display.setCurrent(main);
                break;
            case 2003:
                timer.setPaused(!timer.isPaused());
                break;
            case 3021:
                display.setCurrent(new SettingsCanvas(this, false));
                break;
            case 3055:
                display.setCurrent(new AboutScreen(this, getAppProperty("MIDlet-Version"), this));
                break;
            case 3058:
                display.setCurrent(new HelpTopicsScreen(this));
                break;
            case 3059:
            case 3060:
            case 3061:
                // For example, 3060 gives index 1 and opens "/help/settings.txt".
                display.setCurrent(new TextScreen(readText(HELP[id - 3059])));
                break;
            case 3041:
                // 3041 saves before going back; 3042 and 3056 return to the main screen and keep
                // nothing.
                save();
                display.setCurrent(main);
                break;
            case 3042:
            case 3056:
                display.setCurrent(main);
                break;
            default:
                // 3004 and 3005 (manual rest on and off) need nothing beyond the save that follows
                break;
        }
    }

    public void notifyEvent(int id) {
        // Maps 60001..60004 to 0..3 in both the theme row and EVENT_MILLIS. With theme 3, Bell,
        // and event 60002, it plays note 79 for 800 ms. Any other id would index past the arrays.
        int event = id - 60001;
        tone(THEME_NOTES[GameState.soundTheme][event], EVENT_MILLIS[event]);
        // The countdown beep never asks for vibration. Other events only record 500 ms here, and
        // vibrate() later gives it and clears the request.
        if (GameState.vibration && id != 60004) {
            GameState.vibrateDuration = 500;
        }
    }

    /** Hands a command id to the MIDlet, for the screens made without a listener. */
    public static void openScreen(int id) {
        instance.handleCommand(id);
    }

    public static void showInput(String title, int first, int second, boolean singleValue, int mode) {
        instance.display.setCurrent(new TimerPickerScreen(title, first, second, singleValue, mode));
    }

    /**
     * Takes the values picked for a main screen row (mode 1 rounds, 2 round time, 4 rest time) and
     * shows the main screen again with that row selected.
     */
    public static void applyInput(int first, int second, int mode) {
        // Rounds use only second, split into its two digits, so 7 becomes '0','7'. Any mode other
        // than 1 or 2 sets the rest time. digit() needs first to be 0..9 and second to be 0..99.
        if (mode == 1) {
            RoundSettings.roundsTens = digit(second / 10);
            RoundSettings.roundsOnes = digit(second % 10);
        } else if (mode == 2) {
            RoundSettings.roundMinuteChar = digit(first);
            RoundSettings.roundSecondsTens = digit(second / 10);
            RoundSettings.roundSecondsOnes = digit(second % 10);
        } else {
            RoundSettings.restMinuteChar = digit(first);
            RoundSettings.restSecondsTens = digit(second / 10);
            RoundSettings.restSecondsOnes = digit(second % 10);
        }
        // The numbers are derived again from the new characters before saving, so the two stay in
        // step.
        RoundSettings.applyDigits();
        settingsChanged();
        // The mode number also serves as the row to select.
        instance.main.setSelectedRow(mode);
        instance.display.setCurrent(instance.main);
    }

    public static void settingsChanged() {
        save();
    }

    /** 0 rounds is an endless session; the keypad types one digit. */
    public static int minRounds() {
        return 0;
    }

    public static int maxRounds() {
        return 9;
    }

    public static int maxMinuteDigit() {
        return 9;
    }

    /** Sets the minute characters from the minute numbers. */
    public static void updateMinuteDigits() {
        RoundSettings.roundMinuteChar = digit(RoundSettings.roundMinutes);
        RoundSettings.restMinuteChar = digit(RoundSettings.restMinutes);
    }

    public static void testSoundTheme(int theme) {
        // A theme is previewed with its round-start note and duration, index 0.
        tone(THEME_NOTES[theme][0], EVENT_MILLIS[0]);
    }

    public static void playClick() {
        tone(96, 20);
    }

    /** A short vibration for a tap or a soft key press, when vibration is on. */
    public static void touchFeedback() {
        if (GameState.vibration) {
            instance.display.vibrate(30);
        }
    }

    public static boolean canVibrate() {
        return GameState.vibration;
    }

    /** Gives the vibration asked for and clears the request. */
    public static void vibrate(int millis) {
        instance.display.vibrate(millis);
        GameState.vibrateDuration = 0;
    }

    /** Whether this phone lets the MIDlet keep the screen light on. */
    public static boolean hasBacklightToggle() {
        return instance.backlightToggle;
    }

    /** Plays a note at the set volume. */
    public static void tone(int note, int millis) {
        try {
            // The volume of 0..10 is scaled to the 0..100 range that playTone takes, so 5 plays at
            // 50. A failure is printed and ignored, so a missing tone never stops the caller.
            Manager.playTone(note, millis, GameState.volume[0] * 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static char digit(int value) {
        // Gives a digit character only for values 0..9.
        return (char) ('0' + value);
    }

    private static void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            // Record layout: volume, theme, vibration, backlight, eight digit characters as one
            // UTF string, then manual rest. load reads the same order, so any change must be made
            // in both.
            out.writeInt(GameState.volume[0]);
            out.writeInt(GameState.soundTheme);
            out.writeBoolean(GameState.vibration);
            out.writeInt(GameState.backlightLevel);
            out.writeUTF(new String(new char[] { RoundSettings.roundsTens, RoundSettings.roundsOnes,
                RoundSettings.roundMinuteChar, RoundSettings.roundSecondsTens, RoundSettings.roundSecondsOnes,
                RoundSettings.restMinuteChar, RoundSettings.restSecondsTens, RoundSettings.restSecondsOnes }));
            out.writeBoolean(RoundSettings.manualRest);
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            // The first save adds the record, which becomes record 1 in a new store; later saves
            // overwrite it.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Reads the saved settings; the first start keeps the defaults. */
    private static void load() {
        try {
            // Passing true creates an empty store on first start, which then leaves the defaults
            // untouched.
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            if (store.getNumRecords() > 0) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                GameState.volume[0] = in.readInt();
                GameState.soundTheme = in.readInt();
                GameState.vibration = in.readBoolean();
                GameState.backlightLevel = in.readInt();
                // The characters come in the order save wrote them: rounds, round time, then rest
                // time.
                String digits = in.readUTF();
                RoundSettings.roundsTens = digits.charAt(0);
                RoundSettings.roundsOnes = digits.charAt(1);
                RoundSettings.roundMinuteChar = digits.charAt(2);
                RoundSettings.roundSecondsTens = digits.charAt(3);
                RoundSettings.roundSecondsOnes = digits.charAt(4);
                RoundSettings.restMinuteChar = digits.charAt(5);
                RoundSettings.restSecondsTens = digits.charAt(6);
                RoundSettings.restSecondsOnes = digits.charAt(7);
                RoundSettings.manualRest = in.readBoolean();
                // Only the digits and manual rest are stored, so the numbers are rebuilt from
                // them; noRestTime and countdownSeconds keep their current values.
                RoundSettings.applyDigits();
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String readText(String name) {
        StringBuffer text = new StringBuffer();
        try {
            InputStream in = getClass().getResourceAsStream(name);
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            // Each char from the UTF-8 reader is appended; on any error the text read so far is
            // returned, which may be empty.
            for (int c = reader.read(); c != -1; c = reader.read()) {
                text.append((char) c);
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
