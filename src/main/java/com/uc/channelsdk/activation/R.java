package com.uc.channelsdk.activation;

public final class R {
    public static final class string {
        public static final int adclient_res = 0x7f11001f;
        public static final int app_name = 0x7f110029;
        
        private string() {
        }
    }
    
    private R() {
    }
}
