package com.uc.platform.app.feature.stat.ut;

import com.uc.base.usertrack.DefaultTracker;
import com.uc.base.usertrack.UTStatHelper;
import com.uc.platform.service.module.account.IAccountService;
import com.uc.platform.service.module.locator.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

/**
 * The UT global properties: every event sent after an update carries them.
 */
public final class GlobalPropertyHelper {
    private static final GlobalPropertyHelper INSTANCE = new GlobalPropertyHelper();

    public static GlobalPropertyHelper getInstance() {
        return INSTANCE;
    }

    public static void updateGlobalProperty(String key, String value) {
        Map<String, String> properties = new HashMap<>();
        properties.put(key, value);
        updateGlobalProperties(properties);
    }

    public static void updateGlobalProperties(Map<String, String> properties) {
        // This does not install the tracker; UtStatInitializer.init has to have run first.
        UTStatHelper.getInstance().updateGlobalProperties(properties);
    }

    public static void removeGlobalProperty(String key) {
        UTStatHelper.getInstance().removeGlobalProperty(key);
    }

    /**
     * Installs the tracker that holds the global properties, once, before the first update.
     */
    public static final class UtStatInitializer {
        private static final UtStatInitializer INSTANCE = new UtStatInitializer();
        /**
         * Guarded by the class lock taken in init.
         */
        private static boolean initialized;

        public static UtStatInitializer getInstance() {
            return INSTANCE;
        }

        public static synchronized void init() {
            if (!initialized) {
                UTStatHelper.getInstance().setTracker(new DefaultTracker());
                initialized = true;
            }
        }

        /**
         * Same as init.
         */
        public static void initialize() {
            init();
        }

        /**
         * Puts the logged-in account's uid and login type into the global properties, or removes
         * them when no one is logged in.
         */
        public void updateUtAccountInfo() {
            // init comes first so the tracker exists before properties are written.
            init();
            IAccountService service = ServiceLocator.getInstance().getService(IAccountService.class);
            if (service != null && service.isLogin()) {
                updateGlobalProperty("uid", service.getUid());
                // uid and login_type are always set or removed together.
                updateGlobalProperty("login_type", service.getThirdpartyName());
            } else {
                removeGlobalProperty("uid");
                removeGlobalProperty("login_type");
            }
        }
    }
}
