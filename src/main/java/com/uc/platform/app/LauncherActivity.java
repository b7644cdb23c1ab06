/*
 * Launcher entry point that starts the normal boot and closes itself when boot reports it is done.
 * onCreate marks the sequence and start time, registers bootListener with Booter and calls
 * normalBoot with the launch source and referrer taken from the intent. onBootFinished then sets
 * up the account manager, starts channel activation and finishes the activity, and onDestroy
 * removes the callback.
 */
package com.uc.platform.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.uc.platform.account.AccountManager;
import com.uc.platform.app.base.booter.Booter;
import com.uc.platform.app.base.booter.stat.LaunchSourceHelper;
import com.uc.platform.app.feature.channel.ChannelManager;
import com.uc.platform.framework.base.SequenceHolder;
import com.uc.platform.framework.booter.BootTimes;
import com.uc.platform.framework.booter.BooterLog;

public class LauncherActivity extends AppCompatActivity {
    private Booter.BootFinishListener bootListener = new Booter.BootFinishListener() {
        @Override
        public void onBootFinished() {
            BooterLog.i("LauncherActivity", "onBootFinished try to finish()");
            AccountManager.init();
            AccountManager.closeAccountEntry();
            ChannelManager.startActivation(LauncherActivity.this.getApplication());
            finish();
        }
    };

    @Override
    public void onCreate(Bundle saveInstanceState) {
        // Both marks are set before super.onCreate, so the recorded start time comes before the
        // framework's own setup.
        SequenceHolder.sequence = 1;
        BootTimes.activityCreateStart = System.currentTimeMillis();

        super.onCreate(saveInstanceState);
        BooterLog.i("LauncherActivity", "onCreate start");

        Booter.setFinishCallback(this.bootListener);

        Booter.normalBoot(LaunchSourceHelper.getLaunchSource(getIntent()), LaunchSourceHelper.getReferrer(this));

        BooterLog.i("LauncherActivity", "onCreate end");
    }

    @Override
    public void onDestroy() {
        BooterLog.i("LauncherActivity", "onDestroy");
        Booter.clearFinishCallback();
        super.onDestroy();
    }
}
