package com.uc.channelsdk.adchannel;

public final class R {
    private R() {}

    public static final class string {
        public static final int adchannel_res = 2131820574;
        public static final int adclient_res = 2131820575;
        public static final int adhost_res = 2131820576;
        public static final int app_name = 2131820585;

        private string() {}
    }
}
