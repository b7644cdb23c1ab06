/*
 * Android service that starts an upload through XSdkInner when it is created and gives binding
 * clients a plain Binder.
 */
package com.uc.datawings.upload;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.uc.datawings.XSdkInner;

public class UploadService extends Service{

    private final IBinder binder;

    {
        binder = new Binder();
    }

    public void onCreate() {
        super.onCreate();
        XSdkInner.upload();
    }

    public IBinder onBind(Intent intent) {
        return binder;
    }
}
