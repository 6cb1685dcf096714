package unnamed;

/**
 * Ticks a TimerCanvas once a second while it runs, and ends once it stops running.
 */
final class TimerThread extends Thread {

    private final TimerCanvas canvas;

    TimerThread(TimerCanvas canvas) {
        this.canvas = canvas;
    }

    public void run() {
        while (TimerCanvas.isRunning(canvas)) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            if (TimerCanvas.isRunning(canvas)) {
                TimerCanvas.tick(canvas);
            }
        }
    }
}
