/*
 * Entry activity that boots through Booter.thirdBoot with the incoming intent, launch source and
 * referrer, then starts channel activation and finishes once boot reports completion. Unlike
 * LauncherActivity it requests no title bar, skips the account setup and boots again in
 * onNewIntent when it is already running.
 */
package com.uc.platform.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.uc.platform.app.base.booter.Booter;
import com.uc.platform.app.base.booter.stat.LaunchSourceHelper;
import com.uc.platform.app.feature.channel.ChannelManager;
import com.uc.platform.framework.base.SequenceHolder;
import com.uc.platform.framework.booter.BootTimes;
import com.uc.platform.framework.booter.BooterLog;

public class ThirdActivity extends AppCompatActivity {
    private final Booter.BootFinishListener bootListener = new Booter.BootFinishListener() {
        @Override
        public void onBootFinished() {
            BooterLog.i("InnerActivity", "onBootFinished try to finish()");
            ChannelManager.startActivation(ThirdActivity.this.getApplication());
            finish();
        }
    };

    @Override
    public void onCreate(Bundle saveInstanceState) {
        SequenceHolder.sequence = 1;

        // requestWindowFeature must run before any content is set, so it comes ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        BootTimes.activityCreateStart = System.currentTimeMillis();
        super.onCreate(saveInstanceState);
        BooterLog.i("InnerActivity", "onCreate start");
        final Intent intent = getIntent();
        Booter.setFinishCallback(bootListener);

        Booter.thirdBoot(intent, LaunchSourceHelper.getLaunchSource(getIntent()), LaunchSourceHelper.getReferrer(this));
        BooterLog.i("InnerActivity", "onCreate end");
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A new intent for the running activity resets the sequence and start time and registers
        // the listener again, then boots once more with the delivered intent.
        SequenceHolder.sequence = 1;
        BootTimes.activityCreateStart = System.currentTimeMillis();
        super.onNewIntent(intent);
        BooterLog.i("InnerActivity", "onNewIntent start");
        Booter.setFinishCallback(this.bootListener);
        Booter.thirdBoot(intent, LaunchSourceHelper.getLaunchSource(getIntent()), LaunchSourceHelper.getReferrer(this));
        BooterLog.i("InnerActivity", "onNewIntent end");
    }

    @Override
    public void onDestroy() {
        BooterLog.i("InnerActivity", "onDestroy");
        // Removes the callback registered in onCreate or onNewIntent.
        Booter.clearFinishCallback();
        super.onDestroy();
    }
}
