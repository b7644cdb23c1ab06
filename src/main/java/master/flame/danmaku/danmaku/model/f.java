package master.flame.danmaku.danmaku.model;

/**
 * The danmaku clock (DanmakuTimer): the time the screen shows, in the player's milliseconds, and
 * the step of the last update (exC). bl() moves the clock on by a number of milliseconds.
 */
public class f {
    public long currMillisecond;
    public long exC;

    public long update(long curr) {
        // exC is the step since the last update, negative when the clock is set back.
        exC = curr - currMillisecond;
        currMillisecond = curr;
        return exC;
    }

    public long bl(long mills) {
        return update(currMillisecond + mills);
    }
}
