// Stand-in for the Apollo SDK's media player service (com.uc.apollo.media.service.MediaPlayerService):
// the stand-in player runs in-process, so the service only exists to be named and declared.
package com.uc.apollo.media.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MediaPlayerService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
