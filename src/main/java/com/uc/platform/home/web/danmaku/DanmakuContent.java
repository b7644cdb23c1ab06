package com.uc.platform.home.web.danmaku;

public final class DanmakuContent {
    public int type; // 0 文字， 1 鼓励动作
    public int actionType; // 当 type 为 1 时生效， 0 芥末， 1 鸡腿
    public String text; // 当 type 为 0 或者 1 时生效

    public DanmakuContent() {
    }

    public DanmakuContent(int type) {
        this.type = type;
    }

    /**
     * Builds an action danmaku (type 1); text stays null.
     */
    public static DanmakuContent createAction(int actionType) {
        DanmakuContent content = new DanmakuContent();
        content.type = 1;
        content.actionType = actionType;
        return content;
    }
}
