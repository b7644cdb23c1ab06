/*
 * Pausable millisecond clock in which time() returns only the value computed by the last update(),
 * measured from initTime, so callers must call update() to advance it. While paused, update()
 * leaves currentTime frozen.
 */
package com.elverix.falcon2.base;

public class DefaultClock implements IClock {
    private long initTime = 0;
    private long currentTime = 0;

    private boolean pauseFlag =false;

    public void init() {
        initTime = System.currentTimeMillis();
    }

    public void adjust(long time) {
        initTime = time;
    }

    public void pause() {
        pauseFlag =true;
    }

    public void resume() {
        pauseFlag =false;
        // Moves initTime back by the elapsed time so counting continues where pause() froze it;
        // e.g. paused at 5000 ms and resumed at wall time T gives initTime T-5000, so the next
        // update() reads 5000 plus whatever passed since.
        initTime =System.currentTimeMillis() -currentTime;
    }

    public long time() {
        return currentTime;
    }

    public void update() {
        if (!pauseFlag) {
            if (initTime == 0) {
                initTime = System.currentTimeMillis();
            }
            currentTime = System.currentTimeMillis() - initTime;
        }
    }
}
