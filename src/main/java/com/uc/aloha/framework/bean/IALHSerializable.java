/*
 * Contract for beans that convert themselves to and from a JSONObject.
 */
package com.uc.aloha.framework.bean;

import org.json.JSONObject;

public interface IALHSerializable {
    JSONObject serializeTo();

    boolean convertFrom(JSONObject obj);
}
