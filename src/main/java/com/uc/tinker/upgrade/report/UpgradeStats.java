/*
 * Turns patch and load outcomes into numbered events and sends them to the platform stats SDK
 * under the category sdk_tinker_upgrade. Every event carries the two version strings last stored
 * by setVersionInfo, the device's total memory and the event id. Some events also carry an error
 * code or a message. The mapping methods take Tinker result codes, file types or costs and pick an
 * id from a fixed table. Most of them send nothing for values outside their table. The fixed ids
 * here are 4xx for "patch" events and 5xx for "load" events.
 */
package com.uc.tinker.upgrade.report;

import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;
import com.uc.platform.base.PlatformInnerAPI;
import com.uc.platform.base.service.stat.StatMapBuilder;
import com.uc.tinker.upgrade.util.UpgradeUtils;
import com.uc.util.base.device.MemoryUtils;

/**
 * 升级数据上报类
 */
public class UpgradeStats {

    private static final String TAG = "Tinker." + UpgradeStats.class.getSimpleName();

    /**
     * Shared by every report and read without locking. Reports made before setVersionInfo carry
     * empty strings.
     */
    private static String childVersion = "";
    private static String deviceVersion = "";

    public static void setVersionInfo(String _childVersion, String _deviceVersion) {
        childVersion = _childVersion;
        deviceVersion = _deviceVersion;
    }

    /**
     * Builds the fields common to every event, logs the action, and sends it. Total memory is read
     * again on each call rather than cached.
     */
    private static void reportAction(String eventAction, int evId) {
        final StatMapBuilder builder = StatMapBuilder.newInstance()
            .put("child_ver", childVersion)
            .put("dv", deviceVersion)
            .put("ram", String.valueOf(MemoryUtils.getTotalMemory()))
            .put("ev_id", String.valueOf(evId));

        com.tencent.tinker.lib.util.TinkerLog.i(TAG, "report eventAction=" + eventAction + ", evId=" + evId);
        PlatformInnerAPI.statSdk("sdk_tinker_upgrade", "", eventAction, true, builder);
    }

    private static void reportActionWithErrCode(String eventAction, int evId, int errCode) {
        final StatMapBuilder builder = StatMapBuilder.newInstance()
            .put("child_ver", childVersion)
            .put("dv", deviceVersion)
            .put("ram", String.valueOf(MemoryUtils.getTotalMemory()))
            .put("ev_id", String.valueOf(evId))
            .put("err_code", String.valueOf(errCode));

        com.tencent.tinker.lib.util.TinkerLog.i(TAG, "report eventAction=" + eventAction + ", evId=" + evId + ", errCode=" + errCode);
        PlatformInnerAPI.statSdk("sdk_tinker_upgrade", "", eventAction, true, builder);
    }

    private static void reportActionWithMsg(String eventAction, int evId, String msg) {
        final StatMapBuilder builder = StatMapBuilder.newInstance()
            .put("child_ver", childVersion)
            .put("dv", deviceVersion)
            .put("ram", String.valueOf(MemoryUtils.getTotalMemory()))
            .put("ev_id", String.valueOf(evId))
            .put("err_msg", msg);

        com.tencent.tinker.lib.util.TinkerLog.i(TAG, "report eventAction=" + eventAction + ", evId=" + evId + ", msg=" + msg);
        PlatformInnerAPI.statSdk("sdk_tinker_upgrade", "", eventAction, true, builder);
    }

    public static void reportTrigger(int evId) {
        reportAction("trig", evId);
    }

    public static void reportRequest(int evId) {
        reportAction("request", evId);
    }

    public static void reportRequestError(int evId, int errCode) {
        // The event id sent is always 205, and errCode goes into err_code.
        reportActionWithErrCode("request", 205, errCode);
    }

    public static void reportDownload(int evId) {
        reportAction("download", evId);
    }

    public static void reportDownloadError(int evId, int errCode) {
        // The event id sent is always 302, and errCode goes into err_code.
        reportActionWithErrCode("download", 302, errCode);
    }

    public static void reportPatch(int evId) {
        reportAction("patch", evId);
    }

    public static void reportLoad(int evId) {
        reportAction("load", evId);
    }

    static void reportPatchCheckFail(int error) {
        com.tencent.tinker.lib.util.TinkerLog.i(TAG, "hp_report package check failed, error = %d", error);
        // Maps -1..-9 to 421..429, but not in order: -6 gives 424, -5 gives 425 and -2 gives 427.
        // Any other code is only logged as a warning, and no event is sent.
        switch (error) {
            case -9:
                reportAction("patch", 429);
                break;
            case -8:
                reportAction("patch", 428);
                break;
            case -7:
                reportAction("patch", 426);
                break;
            case -6:
                reportAction("patch", 424);
                break;
            case -5:
                reportAction("patch", 425);
                break;
            case -4:
                reportAction("patch", 423);
                break;
            case -3:
                reportAction("patch", 422);
                break;
            case -2:
                reportAction("patch", 427);
                break;
            case -1:
                reportAction("patch", 421);
                break;
            default:
                com.tencent.tinker.lib.util.TinkerLog.w(TAG, "unknown error code for patchCheckFail");
                break;
        }
    }

    static void reportPatchExtractFail(int targetFileType) {
        // Only file types 1, 3, 5 and 6 have events (434, 431, 432, 433). Other types are logged
        // and dropped.
        switch (targetFileType) {
            case 1:
                reportAction("patch", 434);
                break;
            case 3:
                reportAction("patch", 431);
                break;
            case 5:
                reportAction("patch", 432);
                break;
            case 6:
                reportAction("patch", 433);
                break;
            default:
                com.tencent.tinker.lib.util.TinkerLog.w(TAG, "unknown fileType for patchExtractFail");
                break;
        }
    }

    static void reportPatchException(Throwable e) {
        // String.valueOf turns a null message into the text "null", so an exception without a
        // message falls to the generic branch instead of throwing. The exception itself must not
        // be null. The substrings are tested in order, and the first match wins.
        if (String.valueOf(e.getMessage()).contains("checkDexOptExist failed")) {
            reportAction("patch", 435);
        } else if (String.valueOf(e.getMessage()).contains("checkDexOptFormat failed")) {
            reportAction("patch", 436);
        } else {
            // Only this generic branch sends the cause text, as err_msg under 437.
            reportActionWithMsg("patch", 437, "Tinker Exception:apply tinker occur exception " + UpgradeUtils.getExceptionCauseString(e));
        }
    }

    static void reportApplyCost(long cost, boolean success) {
        // The outcome event (450 or 451) is sent first, even when cost is negative.
        if (success) {
            reportAction("patch", 450);
        } else {
            reportAction("patch", 451);
        }

        int applyResult;
        com.tencent.tinker.lib.util.TinkerLog.i(TAG, "hp_report report apply cost = %d", cost);
        // Cost is in milliseconds, matching the second ranges noted below. A negative cost sends
        // no bucket event.
        if (cost < 0) {
            com.tencent.tinker.lib.util.TinkerLog.e(TAG, "hp_report report apply cost failed, invalid cost");
        } else {
            // Upper bounds are inclusive. For example, a cost of 7000 with success fails the 5000
            // test and passes the 10000 test, giving 461; the same cost on failure gives 466. Each
            // failure id is the success id plus 5.
            if (cost <= 5000) { // [0, 5] s
                if (success) {
                    applyResult = 460;
                } else {
                    applyResult = 465;
                }
            } else if (cost <= 10000) { // (5, 10] s
                if (success) {
                    applyResult = 461;
                } else {
                    applyResult = 466;
                }
            } else if (cost <= 30000) { // (10, 30] s
                if (success) {
                    applyResult = 462;
                } else {
                    applyResult = 467;
                }
            } else if (cost <= 60000) { // (30, 60] s
                if (success) {
                    applyResult = 463;
                } else {
                    applyResult = 468;
                }
            } else { // > 60 s
                if (success) {
                    applyResult = 464;
                } else {
                    applyResult = 469;
                }
            }

            reportAction("patch", applyResult);
        }
    }

    static void reportApplyException(Throwable e) {
        // Id 439 is sent twice per exception: once bare and once with the cause text as err_msg.
        reportAction("patch", 439);
        reportActionWithMsg("patch", 439, "Tinker Exception:apply tinker occur exception " + UpgradeUtils.getExceptionCauseString(e));
    }

    static void reportInterpretResult(int resultCode, Throwable e) {
        // Code 1 sends only the message event 530. Code 2 sends 531 both bare and with the
        // message. Code 0 sends 532. Any other code sends nothing.
        switch (resultCode) {
            case 1:
                reportActionWithMsg("load", 530, "Tinker Exception:interpret occur exception " + UpgradeUtils.getExceptionCauseString(e));
                break;
            case 2:
                reportAction("load", 531);
                reportActionWithMsg("load", 531, "Tinker Exception:interpret occur exception " + UpgradeUtils.getExceptionCauseString(e));
                break;
            case 0:
                reportAction("load", 532);
                break;
        }
    }

    static void reportLoadCost(long cost) {
        int loadResult;
        // Event 500 is sent on every call, before the cost check.
        reportAction("load", 500);
        if (cost < 0) {
            com.tencent.tinker.lib.util.TinkerLog.e(TAG, "hp_report report load cost failed, invalid cost");
        } else {
            // Bounds are in milliseconds and inclusive. For example, 800 fails the 500 test and
            // passes the 1000 test, giving 551.
            if (cost <= 500) { // [0, 0.5] s
                loadResult = 550;
            } else if (cost <= 1000) { // (0.5, 1] s
                loadResult = 551;
            } else if (cost <= 3000) { // (1, 3] s
                loadResult = 552;
            } else if (cost <= 5000) { // (3, 5] s
                loadResult = 553;
            } else { // > 5 s
                loadResult = 554;
            }
            reportAction("load", loadResult);
        }
    }

    static void reportLoadException(Throwable e, int resultCode) {
        // whether the exception message is reported as well
        boolean recordContext = true;
        // Code -4 gives 539 and code -1 gives 538. For -3 and -2 the message decides: a check
        // failure (checkResInstall or checkDexInstall) gives 537 or 535 and suppresses the message
        // event; otherwise the result is 536 or 534.
        switch (resultCode) {
            case -4:
                reportAction("load", 539);
                break;
            case -3:
                if (String.valueOf(e.getMessage()).contains("checkResInstall failed")) {
                    recordContext = false;
                    reportAction("load", 537);
                    com.tencent.tinker.lib.util.TinkerLog.e(TAG, "tinker res check fail:" + e.getMessage());
                } else {
                    reportAction("load", 536);
                    com.tencent.tinker.lib.util.TinkerLog.e(TAG, "tinker res reflect fail:" + e.getMessage());
                }

                break;
            case -2:
                if (String.valueOf(e.getMessage()).contains("checkDexInstall failed")) {
                    recordContext = false;
                    reportAction("load", 535);
                    com.tencent.tinker.lib.util.TinkerLog.e(TAG, "tinker dex check fail:" + e.getMessage());
                } else {
                    reportAction("load", 534);
                    com.tencent.tinker.lib.util.TinkerLog.e(TAG, "tinker dex reflect fail:" + e.getMessage());
                }

                break;
            case -1:
                reportAction("load", 538);
                break;
            default:
                break;
        }

        // Every path except the two check failures ends with event 540 carrying the cause text.
        // This includes codes that match no case, which send only this event.
        if (recordContext) {
            reportActionWithMsg("load", 540, "Tinker Exception:load tinker occur exception " + UpgradeUtils.getExceptionCauseString(e));
        }
    }

    public static void reportVmType() {
        int typeStat;
        // Sends 543 on an ART runtime and 542 otherwise.
        if (ShareTinkerInternals.isVmArt()) {
            typeStat = 543;
        } else {
            typeStat = 542;
        }
        reportAction("load", typeStat);
    }

    public static void reportPatchResultCode(int resultCode) {
        int patchResultCode;

        // Only -1..-6 and -20..-24 are mapped; for example, -21 gives 406 and -5 gives 411. Any
        // other code, including -7..-19, returns without sending anything.
        switch (resultCode) {
            case -24:
                patchResultCode = 410;
                break;
            case -23:
                patchResultCode = 409;
                break;
            case -22:
                patchResultCode = 408;
                break;
            case -21:
                patchResultCode = 406;
                break;
            case -20:
                patchResultCode = 405;
                break;
            case -6:
                patchResultCode = 407;
                break;
            case -5:
                patchResultCode = 411;
                break;
            case -4:
                patchResultCode = 403;
                break;
            case -3:
                patchResultCode = 402;
                break;
            case -2:
                patchResultCode = 404;
                break;
            case -1:
                patchResultCode = 401;
                break;
            default:
                return;
        }
        reportAction("patch", patchResultCode);
    }

    static void reportLoadResultCode(int resultCode) {
        int loadResultCode;

        // Codes 1..6 map to 513..518 in shuffled order, for example 3 gives 513 and 1 gives 515.
        // Other codes send nothing.
        switch (resultCode) {
            case 1:
                loadResultCode = 515;
                break;
            case 2:
                loadResultCode = 516;
                break;
            case 3:
                loadResultCode = 513;
                break;
            case 4:
                loadResultCode = 517;
                break;
            case 5:
                loadResultCode = 514;
                break;
            case 6:
                loadResultCode = 518;
                break;
            default:
                return;
        }

        reportAction("load", loadResultCode);
    }

    static void reportExtractResultCode(int targetFileType) {
        int extractResultCode;

        // Types 3, 5 and 6 map to 510, 511 and 512. Any other type sends nothing.
        switch (targetFileType) {
            case 3:
                extractResultCode = 510;
                break;
            case 5:
                extractResultCode = 511;
                break;
            case 6:
                extractResultCode = 512;
                break;
            default:
                return;
        }

        reportAction("load", extractResultCode);
    }

    static void reportLoadFailureCode(int resultCode) {
        int loadFailureCode;

        // Codes -1..-9 map to 520..528, but not in order: -2 gives 526 and -7 gives 525. Other
        // codes send nothing.
        switch (resultCode) {
            case -9:
                loadFailureCode = 528;
                break;
            case -8:
                loadFailureCode = 527;
                break;
            case -7:
                loadFailureCode = 525;
                break;
            case -6:
                loadFailureCode = 524;
                break;
            case -5:
                loadFailureCode = 523;
                break;
            case -4:
                loadFailureCode = 522;
                break;
            case -3:
                loadFailureCode = 521;
                break;
            case -2:
                loadFailureCode = 526;
                break;
            case -1:
                loadFailureCode = 520;
                break;
            default:
                return;
        }

        reportAction("load", loadFailureCode);
    }
}
