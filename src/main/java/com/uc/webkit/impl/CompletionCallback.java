package com.uc.webkit.impl;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;

import com.uc.aosp.android.webkit.ExecutableTask;
import org.chromium.base.Callback;

/**
 * Each call to execute() gives the callback a newly created cc. A null callback only fails when execute()
 * runs.
 */
@TargetApi(Build.VERSION_CODES.O_MR1)
@SuppressLint("Override")
public final class CompletionCallback extends ExecutableTask
{
	private final Callback<org.chromium.android_webview.cc> callback;
	
	public CompletionCallback(Callback<org.chromium.android_webview.cc> completed)
	{
		callback = completed;
	}

    @Override
    public final void execute()
    {
        callback.a(new org.chromium.android_webview.cc());        
    }
}
