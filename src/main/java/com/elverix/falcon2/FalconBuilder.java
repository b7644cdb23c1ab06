/*
 * Collects the optional listeners, clock and pre-treatment for one engine instance and builds a
 * Falcon around them. build checks the SDK flag at that moment. When the SDK is up, it fills unset
 * parts with defaults and wires one shared event queue into both DefaultFalcon and the
 * pre-treatment. Otherwise it returns a Falcon over EmptyFalcon and ignores the collected
 * settings.
 */
package com.elverix.falcon2;

import android.content.Context;

import com.elverix.falcon2.base.DefaultClock;
import com.elverix.falcon2.base.DefaultEventQueue;
import com.elverix.falcon2.base.IClock;
import com.elverix.falcon2.base.IPreTreatment;
import com.elverix.falcon2.base.OnDetectListener;
import com.elverix.falcon2.base.OnVoiceListener;
import com.elverix.falcon2.media.EmptyVoiceListener;

public class FalconBuilder {

    private Context context;
    private OnDetectListener detectListener;
    private OnVoiceListener voiceListener;
    private IClock time;
    private IPreTreatment preTreatment;

    public FalconBuilder(Context context) {
        this.context = context;
    }


    public FalconBuilder setOnDetectListener(OnDetectListener listener) {
        detectListener = listener;
        return this;
    }

    public FalconBuilder setOnVoiceListener(OnVoiceListener listener) {
        voiceListener = listener;
        return this;
    }

    public FalconBuilder setTimer(IClock clock) {
        time = clock;
        return this;
    }

    public FalconBuilder setPreTreatment(IPreTreatment preTreatment) {
        this.preTreatment = preTreatment;
        return this;
    }

    /**
     * The defaults are written back into the builder fields, so a second build reuses the same
     * listener, clock and pre-treatment objects.
     */
    public Falcon build() {
        if (Falcon.isSDKInit) {// Falcon 引擎已经初始化成功
            // This one queue is handed to both DefaultFalcon and the pre-treatment, so runnables
            // posted by the pre-treatment land in the queue that DefaultFalcon was built with.
            DefaultEventQueue eventQueue = new DefaultEventQueue();
            DefaultFalcon defaultFalcon = new DefaultFalcon(context, eventQueue);
            if (voiceListener == null) {
                voiceListener = new EmptyVoiceListener();
            }

            if (detectListener == null) {
                detectListener = new OnDetectListener() {
                    @Override
                    public boolean isNeedOriginImage() {
                        return false;
                    }

                    @Override
                    public void onDetect(Object data) {

                    }
                };
            }

            if (time == null) {
                time = new DefaultClock();
            }
            // A reused pre-treatment gets its event queue replaced by this build's queue just
            // below.
            if (preTreatment == null)
                preTreatment = new DefaultPreTreatment();

            preTreatment.setEventQueue(eventQueue);
            defaultFalcon.setOnDetectListener(detectListener);
            defaultFalcon.setOnVoiceListener(voiceListener);
            defaultFalcon.setTimer(time);
            defaultFalcon.setPreTreatment(preTreatment);
            return new Falcon(defaultFalcon);
        } else {
            return new Falcon(new EmptyFalcon());
        }
    }

}
