package com.uc.base.net.manager;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131820585;

        private string() {
        }
    }
}
