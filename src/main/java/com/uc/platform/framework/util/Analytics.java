package com.uc.platform.framework.util;

import com.uc.base.usertrack.SpmHelper;
import com.uc.base.usertrack.UTStatHelper;
import com.uc.base.usertrack.model.StatGlobalInfo;
import com.uc.base.usertrack.model.UTStatControl;
import com.uc.util.base.text.NumberParser;
import com.ut.mini.UTPageHitHelper;

import java.util.HashMap;
import java.util.Map;

public final class Analytics {

    // ================ 【spm 系统相关】 ===============

    private static void fillSpmFields(Map<String, String> map) {
        // Writes into the caller's map. spm-pre is always overwritten, and spm-url is overwritten
        // whenever page properties exist, even with a null value.
        if (map != null) {
            String spmPre = UTPageHitHelper.getInstance().getLastCacheKeySpmUrl();

            Map<String, String> pageProperties =
                    StatGlobalInfo.getInstance().getCurrentPageProperties();
            if (pageProperties != null) {
                map.put("spm-url", pageProperties.get("spm-url"));
            }

            map.put("spm-pre", spmPre);
        }
    }

    /**
     * 曝光打点
     *
     * @param pageName    页面名
     * @param controlName 曝光控件名，为空时不打点
     * @param spmA        a SPM 字段
     * @param spmB        b SPM 字段
     * @param spmC        c SPM 字段
     * @param spmD        d SPM 字段
     * @param keyValues   富参数
     */
    public static void exposure(final String pageName, final String controlName,
                                final String spmA, final String spmB, final String spmC,
                                final String spmD,
                                Map<String, String> keyValues) {

        // Nothing is recorded and keyValues is left untouched when the control name is empty.
        if (NumberParser.isEmpty(controlName)) {
            return;
        }

        // A null map is replaced so the spm fields have somewhere to go. A non-null map passed in
        // is mutated and handed to the tracker.
        if (keyValues == null) {
            keyValues = new HashMap<>();
        }

        fillSpmFields(keyValues);

        UTStatControl control = new UTStatControl();
        control.setSpmA(spmA);
        control.setSpmB(spmB);
        control.setSpmC(spmC);
        control.setSpmD(spmD);

        control.setPageName(pageName);
        control.setControlName(controlName);
        UTStatHelper.getInstance().exposure(control, keyValues);
    }

    /**
     * 点击打点
     *
     * @param pageName    页面名
     * @param controlName 控件名，为空时不打点
     * @param spmA        a SPM 字段
     * @param spmB        b SPM 字段
     * @param spmC        c SPM 字段
     * @param spmD        d SPM 字段
     * @param keyValues   富参数
     */
    public static void statControl(final String pageName, final String controlName,
                                    final String spmA,
                                    final String spmB, final String spmC, final String spmD,
                                    Map<String, String> keyValues) {

        if (NumberParser.isEmpty(controlName)) {
            return;
        }

        if (keyValues == null) {
            keyValues = new HashMap<>();
        }

        fillSpmFields(keyValues);

        UTStatControl control = new UTStatControl();
        control.setSpmA(spmA);
        control.setSpmB(spmB);
        control.setSpmC(spmC);
        control.setSpmD(spmD);

        // pageName controlName
        control.setPageName(pageName);
        control.setControlName(controlName);

        UTStatHelper.getInstance().statControl(control, keyValues);
    }

    /**
     * 自定义打点
     *
     * @param pageName  页面名
     * @param eventId   事件 id，为空时不打点
     * @param keyValues 富参数
     */
    public static void custom(final String pageName, final String eventId,
                              Map<String, String> keyValues) {

        if (NumberParser.isEmpty(eventId)) {
            return;
        }

        if (keyValues == null) {
            keyValues = new HashMap<>();
        }

        fillSpmFields(keyValues);

        // Set after fillSpmFields, so it replaces any spm the caller supplied.
        keyValues.put("spm", SpmHelper.getSpm("0", "0"));

        UTStatHelper.getInstance().custom(pageName, eventId, keyValues);
    }
}
