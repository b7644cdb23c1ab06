package com.uc.apollo.media.dlna;

import com.uc.apollo.annotation.KeepForRuntime;

/**
 * DLNA 设备信息
 */
@KeepForRuntime
public class DLNADevInfo {

    // The device name.
    public String name;

    // The device running id.
    public String ID;

    // The device's manufacturer.
    public String manufacturer;

    // The device's model number.
    public String modelNumber;

    // The device's model description.
    public String modelDescription;

    // The device's model name.
    public String modelName;

    // The device's icons.
    public DevIcon[] icons;

    public String url;
    public int duration;
    public int currentPosition;

    @KeepForRuntime
    public enum State {
        UNKNOWN,
        STOPPED,
        PAUSED,
        PLAYING
    }
    /**
     * Starts as UNKNOWN rather than STOPPED, so a freshly created device already passes the state
     * test in valid() once ID is set.
     */
    public State state = State.UNKNOWN;

    public DLNADevInfo() {
    }

    public DLNADevInfo(String name) {
        this.name = name;
    }

    /**
     * Clears only the playback fields. Identity, icons and state are kept.
     */
    public void reset() {
        url = null;
        duration = 0;
        currentPosition = 0;
    }

    /**
     * Requires an ID, plus at least one sign of playback: a non-empty url, a positive duration, a
     * positive position, or any state other than STOPPED.
     */
    public boolean valid() {
        return ID != null && (url != null && url.length() > 0
                || duration > 0
                || currentPosition > 0
                || state != State.STOPPED);
    }

    @Override
    public int hashCode() {
        // Hash depends only on ID, and devices without an ID all hash to 0. Equals is not
        // overridden, so hash-based collections still compare by identity.
        return ID == null ? 0 : ID.hashCode();
    }

    // The device's icon information.
    @KeepForRuntime
    public static class DevIcon {
        // The url of the icon.
        public String url;

        // The width of this icon.
        public int width;

        // The height of this icon.
        public int height;
    }
}
