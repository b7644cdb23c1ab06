/*
 * Holds one stored UT event row. It extends Action with the row id, the spm segments, the creation
 * time and the raw JSON of the full arguments, and reports itself as a UT source through
 * EventData. UtActionDaoImpl fills these fields from the utaction table and writes them back on
 * insert.
 */
package com.uc.application.plworker.utaction.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.uc.application.plworker.cep.data.EventData;
import com.uc.application.plworker.cep.event.source.EventSourceType;

import java.util.Map;

/**
 * UT 事件结果.
 */
public final class ActionResult extends Action implements EventData {
    /**
     * Action Id.
     */
    public int mId;
    /**
     * spm b 段.
     */
    public String spmB;
    /**
     * spm c 段.
     */
    public String spmC;
    /**
     * spm d 段.
     */
    public String spmD;
    /**
     * 数据被添加的时间戳.
     */
    public long createTime;

    /**
     * UT 事件的完整参数.
     */
    public String argsJson;
    /**
     * Filled from argsJson on the first successful getArgsMap call and not refreshed if argsJson
     * changes later.
     */
    public Map<String, String> mArgsMap;

    /**
     * 获取 UT 事件的完整参数.
     */
    public final Map<String, String> getArgsMap() {
        // Parses only when argsJson is non-empty and nothing is cached yet. A parse error leaves
        // the map null, so the next call tries again.
        try {
            if (!TextUtils.isEmpty(argsJson) && mArgsMap == null) {
                mArgsMap = JSON.parseObject(argsJson, Map.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mArgsMap;
    }

    @Override
    public final JSONObject toJsonObject() {
        // UtAction 的特殊处理.
        JSONObject obj = new JSONObject();
        obj.put("pageName", getPageName());
        obj.put("eventId", String.valueOf(getEventId()));
        obj.put("arg1", getArg1());
        Map<String, String> otherArgs = getArgsMap();
        if (otherArgs != null && !otherArgs.isEmpty()) {
            // Extra arguments are written after the base keys, so an argument named pageName,
            // eventId or arg1 replaces that value; argsJson {"arg1":"x"} makes the output's arg1
            // "x".
            for (Map.Entry<String, String> otherArg : otherArgs.entrySet()) {
                obj.put(otherArg.getKey(), otherArg.getValue());
            }
        }
        return obj;
    }

    @Override
    public final EventSourceType getSourceType() {
        return EventSourceType.UT;
    }

    /**
     * Plain field holder; unlike ActionResult it carries spmA and a map of extra arguments instead
     * of a JSON string.
     */
    public static final class Payload {
        public int eventId;
        public String spmA;
        public String spmB;
        public String spmC;
        public String spmD;
        public String arg1;
        public long createTime;
        public String pageName;
        public Map<String, String> extraArgs;
    }
}
