package com.uc.platform.elite.player;

/**
 * Top层action点击事件
 *
 */
public interface IActionClickListener {
    /**
     * 事件类型
     */
    enum ActionType {
        /**
         * action按钮:back
         */
        back,
        /**
         * action按钮:more
         */
        more,
        /**
         * 重试
         */
        retry,
        originLink
    }
    
    /**
     * TOP层点击事件
     * @param type 点击事件类型
     */
    void onActionClick(ActionType type);
}
