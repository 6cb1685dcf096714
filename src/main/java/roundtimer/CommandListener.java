package roundtimer;

/**
 * Receives what the screens send: commands (3001 exit, 3003 start, 2001 restart, ...) and the
 * timer's events (60001 round starts, 60002 round over, 60003 all rounds over, 60004 countdown beep).
 */
public interface CommandListener {

    void handleCommand(int id);

    void notifyEvent(int id);
}
