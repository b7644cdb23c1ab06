/*
 * Declares the public entry point of the CMS client: setup, debug and environment switches, reads
 * of single, multi and param configurations, listener registration and removal, forced update
 * checks and cache clearing. getInstance always returns the one CMSServiceImpl object. The class
 * also receives app foreground and background callbacks. In the implementation, init must run in
 * the main process before those callbacks and the update checks are wired up.
 */
package com.uc.sdk.cms;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.sdk.cms.config2.CMSConfig;
import com.uc.sdk.cms.config2.CMSConfigurator;
import com.uc.sdk.cms.data.BaseCMSBizData;
import com.uc.sdk.cms.data.CMSData;
import com.uc.sdk.cms.data.CMSMultiData;
import com.uc.sdk.cms.listener.AppStateChangeListener;
import com.uc.sdk.cms.listener.CMSUpdateCallback;
import com.uc.sdk.cms.listener.DataConfigListener;
import com.uc.sdk.cms.listener.MultiDataConfigListener;
import com.uc.sdk.cms.listener.ParamConfigListener;
import com.uc.sdk.cms.model.bean.CMSDataItemDetail;

import java.util.List;

public abstract class CMSService implements AppStateChangeListener {
    /**
     * Package-private, so only classes in this package can subclass it.
     */
    CMSService() {
    }

    public abstract void init(@NonNull Application application, @NonNull CMSConfigurator configuration);

    public abstract void setDebug(boolean debug);

    public abstract void setEvn(int evn);

    /**
     * Overload without autoRemove; the implementation passes true.
     */
    public abstract <T extends BaseCMSBizData> void addDataConfigListener(
            @NonNull String resCode, @NonNull DataConfigListener<T> listener);

    public abstract <T extends BaseCMSBizData> void addDataConfigListener(
            @NonNull String resCode, boolean autoRemove, @NonNull DataConfigListener<T> listener);

    /**
     * The implementation returns null when no item exists for resCode.
     */
    public abstract <T extends BaseCMSBizData> CMSData<T> getDataConfig(
            @NonNull String resCode, Class<T> config);

    public abstract <T extends BaseCMSBizData> void addMultiDataConfigListener(
            @NonNull String resCode, @NonNull MultiDataConfigListener<T> listener);

    public abstract <T extends BaseCMSBizData> void addMultiDataConfigListener(
            @NonNull String resCode, boolean autoRemove, @NonNull MultiDataConfigListener<T> listener);

    public abstract <T extends BaseCMSBizData> CMSMultiData<T> getMultiDataConfig(
            @NonNull String resCode, Class<T> clazz);

    /**
     * Differs from getMultiDataConfig only in the flag the implementation passes to the loader.
     */
    public abstract <T extends BaseCMSBizData> CMSMultiData<T> getMultiHardcodeDataConfig(
            @NonNull String resCode, Class<T> clazz);

    public abstract String getDataConfigJson(@NonNull String resCode);

    public abstract String getOriginCMSDataJson(@NonNull String resCode);

    public abstract String getParamConfig(@NonNull String resCode, @Nullable String defaultValue);

    public abstract void addParamConfigListener(
            @NonNull String resCode, @NonNull ParamConfigListener listener);

    public abstract void addParamConfigListener(
            @NonNull String resCode, boolean autoRemove, @NonNull ParamConfigListener listener);

    public abstract List<CMSDataItemDetail> getAllEffectiveCMSData();

    public abstract String getSDKVersion();

    public abstract void setMockCMSConfig(@NonNull CMSConfig cmsConfig);

    /**
     * Returns false outside the main process; the implementation only queues the clearing, so true
     * does not mean it has finished.
     */
    public abstract boolean forceClearAllCMSData();

    public abstract void forceCheckUpdateAll();

    public abstract void removeConfigListener(@NonNull String resCode);

    public abstract void removeAllConfigListener();

    public abstract void forceCheckUpdateAll(CMSUpdateCallback callback);

    public abstract void forceCheckDiffUpdate(CMSUpdateCallback callback);

    public static CMSService getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Holder class whose field is read on first getInstance and takes the object CMSServiceImpl
     * builds when it loads.
     */
    static final class InstanceHolder {
        private static final CMSService instance = CMSServiceImpl.instance;
    }
}
