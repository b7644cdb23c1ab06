/*
 * Process-wide singleton, created lazily by the holder class on the first getInstance call, that
 * forwards CMS data events to at most one receive listener and one change listener. Each setter
 * replaces the current listener, and passing null turns those notifications off. The notify
 * methods can be called only from this package. Each one skips a missing listener and logs and
 * swallows anything the listener throws.
 */
package com.uc.sdk.cms.model;

import com.uc.sdk.cms.model.bean.CMSDataItem;
import com.uc.sdk.cms.utils.Logger;

import java.util.List;

public class CMSMonitor {

    static final class Holder {
        private static final CMSMonitor INSTANCE = new CMSMonitor();

        private Holder() {
        }
    }

    private CMSMonitor() {
    }

    public static CMSMonitor getInstance() {
        return CMSMonitor.Holder.INSTANCE;
    }

    private CMSDataReceiveListener cmsDataReceiveListener;

    public void setCMSDataReceiveListener(CMSDataReceiveListener listener) {
        cmsDataReceiveListener = listener;
    }

    void notifyCMSDataReceive(String resCode, List<CMSDataItem> items) {
        // The field is read once into a local, so the null check and the call use the same
        // listener even if a setter runs in between.
        CMSDataReceiveListener listener = cmsDataReceiveListener;
        if (listener != null) {
            try {
                listener.onCMSDataReceive(resCode, items);
            } catch (Throwable t) {
                Logger.e("notifyCMSDataReceive", t);
            }
        }
    }

    public interface CMSDataReceiveListener {
        void onCMSDataReceive(String resCode, List<CMSDataItem> items);
    }

    private CMSDataChangeListener cmsDataChangeListener;

    public void setCMSDataChangeListener(CMSDataChangeListener listener) {
        cmsDataChangeListener = listener;
    }

    void notifyCMSDataChanged(String resCode, boolean selectedIsMulti) {
        // Same single read of the field as in notifyCMSDataReceive.
        CMSDataChangeListener listener = cmsDataChangeListener;
        if (listener != null) {
            try {
                listener.onCMSDataChanged(resCode, selectedIsMulti);
            } catch (Throwable t) {
                Logger.e("notifyCMSDataChanged", t);
            }
        }
    }

    public interface CMSDataChangeListener {
        void onCMSDataChanged(String resCode, boolean selectedIsMulti);
    }
}
