package master.flame.danmaku.danmaku.a;

import master.flame.danmaku.danmaku.model.l;

/**
 * Gives a view its first danmakus (BaseDanmakuParser): afz() parses them once; the view adds
 * later ones itself.
 */
public abstract class a_2 {
    private l danmakus;

    protected abstract l afz();

    public l getDanmakus() {
        // afz runs only while nothing is kept. A null result makes the next call parse again.
        if (danmakus == null) {
            danmakus = afz();
        }
        return danmakus;
    }
}
