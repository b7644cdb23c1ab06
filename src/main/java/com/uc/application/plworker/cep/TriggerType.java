/*
 * Maps trigger type strings to enum constants. For example, getTypeByValue("count") returns
 * TYPE_COUNT, while "Count" or null returns TYPE_UNKNOWN.
 */
package com.uc.application.plworker.cep;

import android.text.TextUtils;

public enum TriggerType {
	
	// 未知类型
	TYPE_UNKNOWN("unknown"),
	
	// 计数事件
	TYPE_COUNT("count"),
	
	// 业务自定义
	TYPE_CUSTOM("custom");
	
	private String value;
	
	private TriggerType(String value) {
        this.value = value;
    }
	
    public final String getValue() {
        return value;
    }

    public static TriggerType getTypeByValue(String value){
        for (TriggerType triggerType : TriggerType.values()) {
            // No constant has a null value, so a null argument matches nothing and falls through
            // to the return below.
            if (TextUtils.equals(triggerType.getValue(), value)) {
                return triggerType;
            }
        }
        return TYPE_UNKNOWN;
    }
}
