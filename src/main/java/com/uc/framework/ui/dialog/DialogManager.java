/*
 * Coordinates dialogs through two independent mechanisms. Registered IDialogMgntObserver dialogs
 * form the set counted as showing; dismissAll snapshots and empties that set, and resotreAll calls
 * show on the snapshot. IDelayableDialog requests either show at once or join a FIFO waiting list.
 * A main-looper handler drains that list one dialog per MSG_SHOW_FIRST_WAITING_DIALOG message,
 * posted by allowToShow after 2 seconds and by onDialogStop after 100 ms. sAllowToShow gates both
 * immediate display and new posts.
 */
package com.uc.framework.ui.dialog;

import android.os.Build;
import android.os.Looper;
import android.os.Message;

import com.uc.base.eventcenter.Event;
import com.uc.base.eventcenter.EventCenter;
import com.uc.base.eventcenter.EventListener;
import com.uc.sdk.cms.utils.NamedHandler;
import com.uc.framework.UcFrameworkApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 所有dialog都通过DialogMananger管理.
 * </p><p>
 * 1. 实现了IDialogMgntObserver接口的Dialog登记后，可被统一dismiss和恢复显示。
 * </p><p>
 * 2. 通过IDelayableDialog请求显示的Dialog，在不允许显示或已有Dialog显示时进入等待队列，之后延时依次显示。
 */
public final class DialogManager implements EventListener {
    private static final String TAG = "DialogManager";
    private static final ArrayList<IDialogMgntObserver> mObservers = new ArrayList<IDialogMgntObserver>();
    /**
     * Snapshot taken by the latest dismissAll; null until the first one.
     */
    private static ArrayList<IDialogMgntObserver> observersState;

    private static final List<DialogRecord> sWaitingDialogs = new LinkedList<DialogRecord>();
    private static final NamedHandler mHandler = new DialogManagerHandler(DialogManager.class.getName());
    private static boolean sAllowToShow = true;
        
    /**
     * 登记到DialogManager、可被统一dismiss和恢复显示的对话框
     */
    public interface IDialogMgntObserver {
        public void notifyToDismiss();
        public void hide();
        public void show();
    }
    
    public interface IDelayableDialog {
        public void doShow();
        public void doDismiss();
    }
    
    public DialogManager() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            EventCenter eventCenter = EventCenter.getDefault();
            // The listener is registered only from API 17, so below that a foreground change does
            // not dismiss registered dialogs.
            eventCenter.registerMainThreadListener(this, UcFrameworkApp.getUcFramework().getForegroundChangeNotify());
        }
    }

    @Override
    public void onEvent(Event event) {
        if (event.id == UcFrameworkApp.getUcFramework().getForegroundChangeNotify()) {
            // The event object is unboxed to boolean; a false value dismisses every registered
            // dialog.
            if (!(boolean) event.obj) {
                dismissAll();
            }
        }
    }

    public static void register(IDialogMgntObserver ob) {
        if (mObservers.add(ob)) {
            new StringBuilder("register a Dialog:").append(ob);
        }
    }

    public static void unRegister(IDialogMgntObserver ob) {
        mObservers.remove(ob);
    }
     
    /**
     * dismiss所有已登记的Dialog，并记录下来以便恢复
     */
    public static void dismissAll() {
        // Iterating a clone lets notifyToDismiss callbacks change mObservers, for example through
        // unRegister, without disturbing this loop; the clone is also the list resotreAll later
        // shows.
        observersState = (ArrayList<IDialogMgntObserver>)mObservers.clone();
        Iterator<IDialogMgntObserver> it = observersState.iterator();
        while (it.hasNext()) {
            IDialogMgntObserver ob = it.next();
            ob.notifyToDismiss();
        }
        if(mObservers.size() > 0) {
            // Empties the registry, so afterward isAnyDialogShowing returns false and queued
            // delayable dialogs can show again.
            mObservers.removeAll(mObservers);
        }
    }
    
    /**
     * 重新显示上次dismissAll时记录的Dialog
     */
    public static void resotreAll() {
        if(observersState==null) {
            return;
        }
        // Dialogs are shown but not re-registered, and the snapshot is kept, so a second call
        // shows the same dialogs again.
        for(IDialogMgntObserver ob : observersState) {
            ob.show();
        }
    }
    
    public static boolean isAnyDialogShowing() {
        return !mObservers.isEmpty();
    }
    
    // =================================================================================================================
    // 延时Dialog显示逻辑
    // =================================================================================================================
    
    /**
     * 允许Dialog显示，2秒后显示第一个等待中的Dialog。
     */
    public static void allowToShow() {
        sAllowToShow = true;
        mHandler.sendEmptyMessageDelayed(DialogManagerHandler.MSG_SHOW_FIRST_WAITING_DIALOG, 2 * 1000);
    }
    
    public static void disallowToShow() {
        sAllowToShow = false;
        // Removing the pending message is what keeps a queued dialog from appearing, since
        // showFirstWaitingDialog itself checks neither sAllowToShow nor the registry.
        mHandler.removeMessages(DialogManagerHandler.MSG_SHOW_FIRST_WAITING_DIALOG);
    }
    
    public static void onDialogStop() {
        if (sAllowToShow) {
            mHandler.sendEmptyMessageDelayed(DialogManagerHandler.MSG_SHOW_FIRST_WAITING_DIALOG, 100);
        }
    }
    
    public static void requestToShow(IDelayableDialog dialog) {
        // Example: with showing allowed and one registered dialog, the request is queued. It
        // appears on the next handler message, 100 ms after an onDialogStop call or 2 seconds
        // after allowToShow.
        if (sAllowToShow && !isAnyDialogShowing()) {
            dialog.doShow();
        } else {
            addToWaitingList(dialog);
        }
    }
    
    public static void requestToDismiss(IDelayableDialog dialog) {
        // A dialog still in the queue was never shown, so it is only dequeued and gets no
        // doDismiss.
        if (isDialogInWaitingList(dialog)) {
            removeFromWaitingList(dialog);
        } else {
            dialog.doDismiss();
        }
    }
    
    private static boolean isDialogInWaitingList(IDelayableDialog dialog) {
        if (sWaitingDialogs.isEmpty()) {
            return false;
        }
        for (DialogRecord record : sWaitingDialogs) {
            // Comparison is by identity, so a dialog is queued at most once regardless of equals.
            if (record.dialog == dialog) {
                return true;
            }
        }
        return false;
    }
    
    private static void addToWaitingList(IDelayableDialog dialog) {
        if (!isDialogInWaitingList(dialog)) {
            DialogRecord record = new DialogRecord();
            record.dialog = dialog;
            sWaitingDialogs.add(record);
        }
    }
    
    private static void removeFromWaitingList(IDelayableDialog dialog) {
        DialogRecord remove = null;
        for (DialogRecord record : sWaitingDialogs) {
            if (record.dialog == dialog) {
                remove = record;
                break;
            }
        }
        if (remove != null) {
            sWaitingDialogs.remove(remove);
        }
    }
    
    private static void showFirstWaitingDialog() {
        if (!sWaitingDialogs.isEmpty()) {
            // Takes from the head, so waiting dialogs show in request order, one per handler
            // message.
            DialogRecord record = sWaitingDialogs.remove(0);
            record.dialog.doShow();
        }
    }
    
    static class DialogManagerHandler extends NamedHandler {
        private static final int MSG_SHOW_FIRST_WAITING_DIALOG = 0x1000;
        
        public DialogManagerHandler(String name) {
            super(name, Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SHOW_FIRST_WAITING_DIALOG) {
                showFirstWaitingDialog();
            }
        }
    }
    
    static class DialogRecord {
        private IDelayableDialog dialog;
    }
}
