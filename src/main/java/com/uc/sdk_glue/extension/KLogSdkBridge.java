/*
 * Receives log events through the five a(...) sink methods and forwards each one to a single call
 * on the IKLogCore2SDK held in coreLogger. The class is a singleton created by KLogBridgeHolder on
 * first access of its instance field. Until coreLogger is set, every event is dropped, and the
 * id-returning method yields -1.
 */
package com.uc.sdk_glue.extension;

import com.uc.webview.export.internal.klog.IKLogCore2SDK;

import java.util.Map;
import java.util.concurrent.Callable;

import org.chromium.base.KLogImpl;

public final class KLogSdkBridge implements KLogImpl.Sink {

    static final class KLogBridgeHolder {
        /**
         * Holder idiom: the JVM creates the instance only when KLogBridgeHolder is first loaded,
         * and class initialisation guarantees that happens once.
         */
        static final KLogSdkBridge instance = new KLogSdkBridge();
    }

    /**
     * Package-private and not volatile; null means no logger, so each sink method returns without
     * effect.
     */
    IKLogCore2SDK coreLogger;

    private KLogSdkBridge() {

    }

    @Override
    public final void a(long timestamp, int accessNetwork, int sub_biz, int sub_business_id,
            int log_level, int error_code, String msg) {
        // Read once into a local so the null check and the call see the same logger even if the
        // field changes between them.
        final IKLogCore2SDK coreLogger = this.coreLogger;
        if (coreLogger == null) {
            return;
        }
        coreLogger.sendLogMessage(timestamp, accessNetwork, sub_biz, sub_business_id, log_level,
                error_code, msg);
    }

    @Override
    public final void a(long timestamp, int accessNetwork, int sub_biz, int sub_business_id,
            int log_level, String persistenceMsg, String notPersistenceMsg) {
        final IKLogCore2SDK coreLogger = this.coreLogger;
        if (coreLogger == null) {
            return;
        }
        coreLogger.sendPersistenceMessage(timestamp, accessNetwork, sub_biz, sub_business_id,
                log_level, persistenceMsg, notPersistenceMsg);
    }

    @Override
    public final int a(long timestamp, int accessNetwork, int sub_biz, int sub_business_id,
            int log_level, int error_code, String msg, Callable<String> uploadCallback) {
        final IKLogCore2SDK coreLogger = this.coreLogger;
        if (coreLogger == null) {
            return -1;
        }
        // Passes the fixed values 2 and null in the fourth and eighth argument slots; the logger's
        // return value is handed back unchanged.
        return coreLogger.generateExpectId(timestamp, accessNetwork, sub_biz,
                2, sub_business_id, log_level, error_code, null, msg,
                uploadCallback);
    }

    @Override
    public final void a(long timestamp, int accessNetwork, int error_code) {
        final IKLogCore2SDK coreLogger = this.coreLogger;
        if (coreLogger == null) {
            return;
        }
        // The fixed 0 and null fill the slots that this sink method does not receive.
        coreLogger.meetExpect(timestamp, accessNetwork, 0, error_code, null);
    }

    @Override
    public final void a(int sub_business_id, Map<String, String> params) {
        final IKLogCore2SDK coreLogger = this.coreLogger;
        if (coreLogger == null) {
            return;
        }
        coreLogger.addMetaInfo(sub_business_id, params);
    }
}
