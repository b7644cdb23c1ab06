/*
 * Packs a message id and a Bundle into an android.os.Message and hands it to PushHandlerService
 * inside an Intent extra. On Android O and later the service is bound, the Message is passed over
 * its IPushMessenger binder, and the binding is then dropped. On older versions the Intent is
 * started as a service. Any Throwable along the way is swallowed, so callers get no signal of
 * failure.
 */
package com.uc.push.accs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.uc.push.PushLog;
import com.uc.push.dispatcher.IPushMessenger;
import com.uc.push.dispatcher.PushHandlerService;

public final class AccsMessageSender {

    public static void sendMessage(Context context, int id, Bundle bundle) {
        try {
            PushLog.e("AccsCallbackTools","sendMessage " + Integer.toHexString(id) + " data = " + bundle);
            Message message = Message.obtain();
            message.what = id;
            message.setData(bundle);
            Intent intent = new Intent();
            intent.setClass(context, PushHandlerService.class);
            intent.putExtra("buildin_key_message", message);
            // On O and later the Intent is used for binding rather than startService. The Message
            // still rides in the Intent extra, but it is delivered through the binder call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.bindService(intent, new ServiceConnection() {
                    @Override
                    public final void onServiceConnected(ComponentName className, IBinder service) {
                        IPushMessenger messenger = IPushMessenger.PushMessengerStub.asInterface(service);
                        try {
                            messenger.sendMessage(message);
                        } catch (RemoteException ignored) {
                        }
                        // Unbinding from inside the callback ends the connection after exactly one
                        // send. The anonymous connection has no other reference to unbind with.
                        context.unbindService(this);
                    }

                    @Override
                    public final void onServiceDisconnected(ComponentName name) {
                    }
                }, Context.BIND_AUTO_CREATE);
            } else {
                context.startService(intent);
            }
        } catch (Throwable ignore) {
        }
    }

}
