/*
 * Holds one danmaku for display: sender details, content and its video timestamp, ordered by
 * ascending timestamp so lists of them can be sorted with Collections.sort.
 */
package com.uc.platform.home.web.danmaku;

public final class DanmakuComment implements Comparable {
    String itemId;

    public String uid;

    /**
     * 设置的用户昵称
     */
    public String nickName;

    /**
     * 设置的用户头像
     */
    public String avatarUrl;

    /**
     * 弹幕内容
     */
    public DanmakuContent content;

    /**
     * 弹幕时间戳
     */
    public int timestamp;

    public boolean isSelf;

    @Override
    public final int compareTo(Object o) {
        DanmakuComment another = (DanmakuComment) o;
        return timestamp - another.timestamp;
    }

    private DanmakuComment() {

    }

    public DanmakuComment(String itemId) {
        this.itemId = itemId;
    }
}
