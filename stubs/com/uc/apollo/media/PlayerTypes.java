// Stand-in for the Apollo SDK's player types (com.uc.apollo.media.PlayerTypes; Apollo media SDK, not served): the
// kinds of backend (what MediaPlayerBackend.getType reports) and their names for the service's report headers.
package com.uc.apollo.media;

public final class PlayerTypes {
    public static final int SYSTEM = 2;
    public static final int EMULATOR = 3;
    public static final int SERVICE = 4;
    public static final int APOLLO = 5;
    public static final int MSE = 6;
    public static final int REMOTE = 7;

    private PlayerTypes() {
    }

    public static String toString(int type) {
        switch (type) {
            case SYSTEM:
                return "system";
            case EMULATOR:
                return "emulator";
            case SERVICE:
                return "service";
            case APOLLO:
                return "apollo";
            case MSE:
                return "mse";
            case REMOTE:
                return "remote";
            default:
                return "unknown";
        }
    }
}
