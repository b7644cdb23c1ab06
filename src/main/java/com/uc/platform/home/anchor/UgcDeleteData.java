/*
 * Holds the Gson-mapped body of a delete request, the user id and the content ids; getDeleteId
 * reads back the first id.
 */
package com.uc.platform.home.anchor;

import java.io.Serializable;

public class UgcDeleteData implements Serializable {

    public UgcDeleteData(String userId, String[] contentIds) {
        this.userId = userId;
        this.contentIds = contentIds;
    }

    public UgcDeleteData() {
    }

    private String userId;
    private String[] contentIds;

    public String getDeleteId() {
        // A null array gives null. Otherwise the first element is returned, so an empty array
        // throws ArrayIndexOutOfBoundsException.
        if (contentIds == null) {
            return null;
        }
        return contentIds[0];
    }
}
