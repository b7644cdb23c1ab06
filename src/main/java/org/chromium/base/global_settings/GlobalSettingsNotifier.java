/*
 * Delivers setting changes to registered observers on the main thread. Each setter packs key and
 * value into a Message whose what code names the value type and queues it on a Handler bound to
 * the main Looper, so observers run after the setter returns. handleMessage passes boolean and int
 * changes to onBooleanChanged and onIntChanged. The observers list is guarded by its own monitor.
 */
package org.chromium.base.global_settings;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;

public final class GlobalSettingsNotifier {
    ArrayList<SettingsObserver> observers = new ArrayList<>();
    private SettingsHandler handler = new SettingsHandler(Looper.getMainLooper());

    final class SettingsHandler extends Handler {
        public SettingsHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
            // The key sits under "key", and the value's Bundle type follows the what code: 1001
            // string, 1002 boolean, 1003 int, 1004 float.
            String string = message.getData().getString("key");
            switch (message.what) {
                case 1001:
                    message.getData().getString("value");
                    synchronized (GlobalSettingsNotifier.this.observers) {
                        Iterator<SettingsObserver> it = GlobalSettingsNotifier.this.observers.iterator();
                        while (it.hasNext()) {
                            it.next();
                        }
                    }
                    return;
                case 1002:
                    boolean z = message.getData().getBoolean("value");
                    // The lock is held while callbacks run. An observer may add or remove itself
                    // from within onBooleanChanged, whether directly or through addObserver or
                    // removeObserver, because dispatch iterates over a copy of the list.
                    synchronized (GlobalSettingsNotifier.this.observers) {
                        // Because the copy is taken before any callback runs, an observer removed
                        // by an earlier callback in this pass is still called once, and one added
                        // is first called on the next message.
                        Iterator<SettingsObserver> it2 = new ArrayList<>(GlobalSettingsNotifier.this.observers).iterator();
                        while (it2.hasNext()) {
                            SettingsObserver next = it2.next();
                            next.onBooleanChanged(string, z);
                        }
                    }
                    return;
                case 1003:
                    int intValue = message.getData().getInt("value");
                    synchronized (GlobalSettingsNotifier.this.observers) {
                        Iterator<SettingsObserver> it3 = new ArrayList<>(GlobalSettingsNotifier.this.observers).iterator();
                        while (it3.hasNext()) {
                            it3.next().onIntChanged(string, intValue);
                        }
                    }
                    return;
                case 1004:
                    message.getData().getFloat("value");
                    synchronized (GlobalSettingsNotifier.this.observers) {
                        Iterator<SettingsObserver> it4 = GlobalSettingsNotifier.this.observers.iterator();
                        while (it4.hasNext()) {
                            it4.next();
                        }
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Duplicates are not checked; an observer added twice receives each change twice.
     */
    public final void addObserver(SettingsObserver settingsObserver) {
        synchronized (this.observers) {
            this.observers.add(settingsObserver);
        }
    }

    public final void removeObserver(SettingsObserver settingsObserver) {
        synchronized (this.observers) {
            // ArrayList.remove drops only the first equal entry, so an observer added twice stays
            // registered once.
            this.observers.remove(settingsObserver);
        }
    }

    private void send(Message message) {
        // Messages sent from one thread are handled in the order they were sent.
        this.handler.sendMessage(message);
    }

    public final void setBoolean(String key, boolean value) {
        // Message.obtain takes a pooled Message targeting the handler; getData creates its Bundle
        // on first access.
        Message obtain = Message.obtain(this.handler, 1002);
        obtain.getData().putString("key", key);
        obtain.getData().putBoolean("value", value);
        send(obtain);
    }

    public final void setInt(String key, int value) {
        Message obtain = Message.obtain(this.handler, 1003);
        obtain.getData().putString("key", key);
        obtain.getData().putInt("value", value);
        send(obtain);
    }

    public final void setFloat(String key, float value) {
        Message obtain = Message.obtain(this.handler, 1004);
        obtain.getData().putString("key", key);
        obtain.getData().putFloat("value", value);
        send(obtain);
    }

    public final void setString(String key, String value) {
        Message obtain = Message.obtain(this.handler, 1001);
        obtain.getData().putString("key", key);
        obtain.getData().putString("value", value);
        send(obtain);
    }
}
