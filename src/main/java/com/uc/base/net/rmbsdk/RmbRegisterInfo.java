package com.uc.base.net.rmbsdk;

/**
 * Something registered with RMB under an id: a channel or a GMS topic.
 */
public class RmbRegisterInfo {

    /**
     * Fixed at construction.
     */
    private final String mId;

    public RmbRegisterInfo(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }
}
