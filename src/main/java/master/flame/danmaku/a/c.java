package master.flame.danmaku.a;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import master.flame.danmaku.danmaku.model.f;

/**
 * Drives a danmaku view's clock on the main thread (DrawHandler): prepares, then while started
 * and not paused steps the clock by the real time passed each frame (the callback may add to the
 * step, e.g. for the playback speed) and asks the view to draw. Times are the player's
 * milliseconds: start and seek set the clock to the player position.
 */
public class c {
    /** What the owner of a view hears from its clock (Callback). */
    public interface a_2 {
        /** The view is prepared: start, seek and the rest now act at once. */
        void afA();

        /** The clock just stepped; the callback may move it further. */
        void a(f timer);
    }

    /**
     * A frame is scheduled 16 ms after the previous one, about 60 frames a second.
     */
    static final long FRAME_INTERVAL = 16;

    /**
     * Posts to the main looper, so the prepare task and every frame run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable drawTask;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            stepFrame();
        }
    };
    public final f timer = new f();
    private a_2 callback;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean quit;
    private long lastFrameUptime;

    public c(Runnable drawTask) {
        this.drawTask = drawTask;
    }

    public void setCallback(a_2 callback) {
        this.callback = callback;
    }

    /** Prepares on the next main-thread turn, then tells the callback. */
    public void prepare() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // If quit comes before this task runs, the view never becomes prepared and the
                // callback is not told.
                if (quit) {
                    return;
                }
                prepared = true;
                if (callback != null) {
                    callback.afA();
                }
            }
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPaused() {
        return paused;
    }

    public void start(long position) {
        if (quit) {
            return;
        }
        started = true;
        paused = false;
        // seekTo draws once at once, so the new position shows before the first scheduled frame.
        seekTo(position);
        schedule();
    }

    public void seekTo(long position) {
        timer.update(position);
        timer.exC = 0;
        // Measuring restarts from now, so the next step counts only the time since the seek.
        lastFrameUptime = SystemClock.uptimeMillis();
        drawTask.run();
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(frame);
    }

    /** Also starts a prepared clock that was never started, from where it stands (DrawHandler's RESUME). */
    public void resume() {
        // This does nothing before prepare, even for a clock that was never started.
        if ((paused || !started) && prepared && !quit) {
            started = true;
            paused = false;
            // Restarting the measure here keeps the time spent paused from being added to the
            // clock in one jump.
            lastFrameUptime = SystemClock.uptimeMillis();
            schedule();
        }
    }

    public void quit() {
        quit = true;
        started = false;
        handler.removeCallbacks(frame);
    }

    private void schedule() {
        // Removing first keeps at most one frame pending when start, resume and stepFrame all
        // schedule.
        handler.removeCallbacks(frame);
        handler.postDelayed(frame, FRAME_INTERVAL);
    }

    void stepFrame() {
        // A frame that still runs after pause or quit stops here and schedules no other, which
        // ends the loop.
        if (!started || paused || quit) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // Steps by the real time passed, e.g. 17 when this frame runs 17 ms after the last one.
        timer.bl(now - lastFrameUptime);
        lastFrameUptime = now;
        if (callback != null) {
            // The callback runs after the step and before the draw, so whatever it adds shows in
            // this frame.
            callback.a(timer);
        }
        drawTask.run();
        schedule();
    }
}
