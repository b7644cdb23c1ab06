/*
 * Implements IUTStat by passing event and exposure calls straight to the UTStatHelper singleton
 * and by reading and writing global properties on the tracker. Each method that touches global
 * properties first calls GlobalPropertyHelper.UtStatInitializer.init(); the event methods use
 * UTStatHelper alone. The entry-source property is set on the default tracker and also saved
 * through OperationConfig under the same key.
 */
package com.uc.platform.app.base.service_imp;

import androidx.annotation.Keep;

import com.google.auto.service.AutoService;
import com.uc.base.usertrack.UTStatHelper;
import com.uc.base.usertrack.model.UTStatControl;
import com.uc.platform.app.feature.stat.ut.GlobalPropertyHelper;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.home.operations.OperationConfig;
import com.uc.platform.service.module.base.IUTStat;
import com.ut.mini.UTAnalytics;

import java.util.Map;

@Keep
@AutoService(IUTStat.class)
public class IUtStatService implements IUTStat {

    /**
     * Serves both as the tracker's global property name and as the OperationConfig storage key for
     * the entry source.
     */
    private static final String GLOBAL_PROPERTY_ENTRY = "entry_src";

    @Override
    public void updateGlobalProperty(String key, String value) {
        GlobalPropertyHelper.UtStatInitializer.init();
        GlobalPropertyHelper.updateGlobalProperty(key, value);
    }

    @Override
    public void updateGlobalEntryProperty(String value) {
        GlobalPropertyHelper.UtStatInitializer.init();
        PlatformLog.i("UTStatHelperAdapter", "updateGlobalEntryProperty: " + value);
        UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty(GLOBAL_PROPERTY_ENTRY, value);
        // Saving the same key and value via OperationConfig keeps a copy there in addition to the
        // tracker property.
        OperationConfig.saveData(GLOBAL_PROPERTY_ENTRY, value);
    }

    @Override
    public void exposure(String pageName, String pageSPM, String arg1, String arg2, String arg3, String eventType, Map<String, String> properties) {
        // Pass-through: the arguments reach UTStatHelper unchanged, as in the other event methods
        // below.
        UTStatHelper.getInstance().exposure(pageName, pageSPM, arg1, arg2, arg3, eventType, properties);
    }

    @Override
    public void exposure(UTStatControl control, Map<String, String> properties) {
        UTStatHelper.getInstance().exposure(control, properties);
    }

    @Override
    public void statControl(UTStatControl control, Map<String, String> properties) {
        UTStatHelper.getInstance().statControl(control, properties);
    }

    @Override
    public void customAdver(String pageName, int eventId, String pageSPM, String control, String eventType, Map<String, String> properties) {
        UTStatHelper.getInstance().customAdver(pageName, eventId, pageSPM, control, eventType, properties);
    }

    @Override
    public void customEvent(String pageName, int eventId, String spm, String arg1, String arg2, String arg3, String eventType, Map<String, String> properties) {
        UTStatHelper.getInstance().customEvent(pageName, eventId, spm, arg1, arg2, arg3, eventType, properties);
    }

    @Override
    public String getGlobalProperty(String key) {
        GlobalPropertyHelper.UtStatInitializer.init();
        // Returns whatever the default tracker holds for the key, so entry_src reads back the
        // value set in updateGlobalEntryProperty.
        return UTAnalytics.getInstance().getDefaultTracker().getGlobalProperty(key);
    }
}
