package com.uc.application.plworker.utaction.dao;

import android.webkit.ValueCallback;

import com.uc.application.plworker.utaction.model.Action;
import com.uc.application.plworker.utaction.model.ActionResult;

import java.util.List;

/**
 * 保存和获取Ut事件的Dao类.
 * Dao 是数据访问层(Data Access Object)的首字母缩写
 */
public interface UtActionDao {

    /**
     * 把所有的 actions，都去数据库里取到对应的结果，并回调.
     *
     * @param actions  Ut 事件的ID和参数的集合
     * @param callback 回调
     */
    void queryAllActions(List<Action> actions, ValueCallback<List<ActionResult>> callback);

    /**
     * 指定时间之后才查询对应的 Action.
     *
     * @param actions  Ut 事件的ID和参数的集合
     * @param callback 回调
     * @param start    起始时间
     */
    void queryAllActionsSince(List<Action> actions, ValueCallback<List<ActionResult>> callback, long start);

    /**
     * 指定时间之后查询对应的 Action, 并限制查询条数.
     *
     * @param actions  Ut 事件的ID和参数的集合
     * @param callback 回调
     * @param start    起始时间
     * @param count    最多查询的条数
     */
    void queryAllActionsSinceLimit(List<Action> actions, ValueCallback<List<ActionResult>> callback, long start, int count);

    /**
     * 保存 Ut 事件结果.
     */
    boolean insertActions(ActionResult... actions);

    /**
     * 删除指定时间之前的 Ut 事件结果.
     *
     * @param timestamp 指定的时间
     * @return 是否删除成功
     */
    boolean deleteActionsBefore(long timestamp);

}
