/*
 * Runs a bound service whose binder lets a client register a handler under a bus name. Each
 * registration stores a listener in the shared HandlerRegistry map. That listener passes a
 * PushMessage's source channel, type and extra info to the handler and swallows anything the
 * handler throws.
 */
package com.uc.push.bus;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.uc.push.export.PushMessageListener;
import com.uc.push.message.PushMessage;
import com.uc.push.router.HandlerRegistry;

public class BusPushTransformService extends Service {

    private final IBusPushBinder.Stub binder = new IBusPushBinder.Stub() {
        @Override
        public final void registerHandler(final String bus,
                                          final IBusPushHandler handler) throws RemoteException {
            // Registering the same bus again replaces the earlier listener, because HashMap.put
            // overwrites the existing entry.
            HandlerRegistry.getInstance().busHandlers.put(bus, new PushMessageListener() {
                @Override
                public final void onMessage(PushMessage pushMessage) {
                    try {
                        // A null handler or message is skipped without any error.
                        if (handler != null && pushMessage != null) {
                            handler.onPushMessage(pushMessage.sourceChannel, pushMessage.messageType, pushMessage.extraInfo);
                        }
                    } catch (Throwable ignore) {
                    }
                }
            });
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
