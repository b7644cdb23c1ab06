/*
 * Drives a native effect renderer frame by frame. Effect, parameter and init requests are wrapped
 * as Runnables on eventQueue and run only when glProcess or glProcessToFbo drains it, after
 * FalconNative has been created lazily, so native calls happen on the thread that draws. Effects
 * live in effectList keyed by Effect.toString(); each frame updates them and drops those reporting
 * isDied(). setTimer must be called before glProcess, restart, pause or resume, because they use
 * the clock without a null check.
 */
package com.elverix.falcon2;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;

import com.elverix.falcon2.base.IClock;
import com.elverix.falcon2.base.IEventQueue;
import com.elverix.falcon2.base.IPreTreatment;
import com.elverix.falcon2.base.ISensor;
import com.elverix.falcon2.base.OnDetectListener;
import com.elverix.falcon2.base.OnVoiceListener;
import com.elverix.falcon2.cport.FalconNative;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DefaultFalcon implements IFalcon {

  private OnVoiceListener onVoiceListener;
  private IPreTreatment preTreatment;
  private ISensor sensor;
  private OnDetectListener onDetectListener;

  private final Object LOCK = new Object();
  private FalconNative falconNative;
  private Map<String, Effect> effectList = new ConcurrentHashMap<>();

  /**
   * Fallback sample rate and frames per buffer, kept when the device properties cannot be read;
   * both go to the FalconNative constructor.
   */
  private int bestFrameRate = 44100;

  private int bestFrameSize = 256;

  private State state;
  private IEventQueue eventQueue;
  private IClock time;
  private static boolean isSDKInit;

  /**
   * On API 17 and above, parses the output sample rate and then the buffer size; a missing or
   * non-numeric value throws NumberFormatException, which is printed. If the rate parses but the
   * size does not, the new rate is kept with the default size of 256.
   */
  private void getSROutputBufferProperties(Context context) {
    if (Build.VERSION.SDK_INT >= 17) {
      AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
      String sampleRate = am.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
      String framesPerBuffer = am.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
      try {
        bestFrameRate = Integer.parseInt(sampleRate);
        bestFrameSize = Integer.parseInt(framesPerBuffer);
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Audio properties are read first because the native constructor needs them; the queued
   * pre-treatment init runs at the first drain, after glProcess has created falconNative.
   */
  DefaultFalcon(Context context, IEventQueue eventQueue) {
    getSROutputBufferProperties(context);
    state = new State();
    this.eventQueue = eventQueue;
    this.eventQueue.add(new Runnable() {
      @Override
      public void run() {
        if (preTreatment != null) {
          preTreatment.init(falconNative);
        }
      }
    });
  }

  void setOnVoiceListener(OnVoiceListener onVoiceListener) {
    this.onVoiceListener = onVoiceListener;
  }

  void setPreTreatment(IPreTreatment preTreatment) {
    this.preTreatment = preTreatment;
  }

  void setSensor(ISensor sensor) {
    this.sensor = sensor;
  }

  void setOnDetectListener(OnDetectListener onDetectListener) {
    this.onDetectListener = onDetectListener;
  }

  @Override
  public void setTimer(IClock timer) {
    this.time = timer;
  }

  /**
   * Listeners are captured at creation, so they must be set before the first frame to reach the
   * native side; after glDestroy nulls the instance, the next frame builds a fresh one.
   */
  private void createFalconNativeIfNeeded() {
    if (falconNative == null) {
      falconNative = new FalconNative(this.onVoiceListener, this.onDetectListener, bestFrameRate,
          bestFrameSize);
    }
  }

  private String getPath(String url) {
    if (TextUtils.isEmpty(url)) {
      return null;
    }
    String ret = url.replace("assets://", "").replace("file://", "");
    if (ret.endsWith("/")) {
      ret += "falcon.json";
    } else if (!ret.endsWith(".json")) {
      ret += "/falcon.json";
    }
    return ret;
  }

  private void execCmd() {
    while (true) {
      Runnable runnable = eventQueue.poll();
      if (runnable == null) {
        break;
      }
      runnable.run();
    }
  }

  /**
   * Removes every tracked effect from the native side by id before emptying the map, then clears
   * the player; falconNative must be non-null.
   */
  private void clearEffect() {
    for (Map.Entry<String, Effect> v : effectList.entrySet()) {
      long effectId = v.getValue().id();
      falconNative.removeEffect(effectId);
    }
    effectList.clear();
    falconNative.clearPlayer();
  }

  /**
   * Skips only when the resolved path equals the current effect, so a null path never
   * short-circuits. State changes at once; at the next drain all effects are cleared, then an
   * empty path enables the background extra and stops, otherwise the new native effect is tracked
   * and playback resumed. Always returns 0.
   */
  @Override
  public int setEffect(String url) {
    final String path = getPath(url);
    if (path != null && path.equals(state.getCurrentEffect())) {
      return 0;
    }
    state.setCurrentEffect(path);
    // Without music the player is cleared at once on the calling thread; before the first frame
    // falconNative is null and this is skipped.
    if (!state.hasMusic() && falconNative != null) {
      falconNative.clearPlayer();
    }
    eventQueue.add(new Runnable() {
      @Override
      public void run() {
        clearEffect();

        if (TextUtils.isEmpty(path)) {
          Falcon.setExtraData(Constant.EXTRA_KEY_ENABLE_BACKGROUND, "1");
          return;
        }

        long id = falconNative.addEffect(path);
        final Effect effect = new Effect(path);
        effect.setEffectId(id);
        effectList.put(effect.toString(), effect);
        resume();

      }
    });
    return 0;
  }

  @Override
  public void addEffect(final String url) {
    final String path = getPath(url);
    if (TextUtils.isEmpty(path)) {
      return;
    }

    if (!effectList.containsKey(url)) {
      final Effect effect = new Effect(path);
      // The path is resolved now, but the Effect is inserted only at the next drain, keyed by its
      // toString().
      eventQueue.add(new Runnable() {
        @Override
        public void run() {
          effectList.put(effect.toString(), effect);
        }
      });
    }
  }

  @Override
  public void addEffect(final Effect effect) {
    eventQueue.add(new Runnable() {
      @Override
      public void run() {
        // Checked at drain time, so of two effects with the same key the one queued first is kept.
        if (!effectList.containsKey(effect.toString())) {
          effectList.put(effect.toString(), effect);
        }
      }
    });

  }

  @Override
  public void removeEffect(String url) {
    String path = getPath(url);
    if (TextUtils.isEmpty(path)) {
      return;
    }
    // Only calls destroy; the entry leaves effectList in glProcess once isDied() reports true
    // after an update.
    Effect effect = effectList.get(path);
    if (effect != null) {
      effect.destroy();
    }
  }


  @Override
  public void disableEffect(String url, final boolean disable) {
    String path = getPath(url);
    final Effect effect = effectList.get(path);
    if (effect != null) {
      // disable true hides the effect, false shows it; an unknown path is ignored.
      effect.setVisible(!disable);
    }
  }

  @Override
  public void setParam(final int key, final int value) {
    eventQueue.add(new Runnable() {
      @Override
      public void run() {
        falconNative.setContextParam(key, value);
      }
    });
  }

  @Override
  public void setEffectPosition(String url, float x, float y, float z) {
    String path = getPath(url);
    Effect effect = effectList.get(path);
    if (effect != null) {
      effect.setPosition(x, y, z);
    }
  }

  /**
   * Each frame creates the native object if needed, refreshes pre-treatment config, updates
   * effects and removes died ones through the iterator, drains the queue, advances the clock and
   * draws at its time; an effect added by this drain first updates next frame.
   */
  @Override
  public int glProcess(int in, int hin, int w, int h) {

    createFalconNativeIfNeeded();
    if (preTreatment != null) {
      preTreatment.updateConfig(falconNative);
    }

    if (effectList.size() > 0) {
      Iterator<Map.Entry<String, Effect>> it = effectList.entrySet().iterator();
      while (it.hasNext()) {
        Map.Entry<String, Effect> entry = it.next();
        entry.getValue().update(falconNative);

        if (entry.getValue().isDied()) {
          it.remove();
        }
      }
    }

    execCmd();

    time.update();

    return falconNative.draw(in, hin, w, h, time.time());
  }

  @Override
  public void setBeautyParam(BeautyParam param) {
    // default doesn't support beauty.
  }

  public void glProcessToFbo(int in, int w, int h, int out) {
    createFalconNativeIfNeeded();
    execCmd();

    falconNative.drawToFbo(in, w, h, out);
  }

  /**
   * Pre-treatment is torn down before effects are cleared and the native object released;
   * resetting the current effect lets a later setEffect with the same url go through.
   */
  @Override
  public void glDestroy() {
    synchronized (LOCK) {
      if (falconNative != null) {
        if (preTreatment != null) {
          preTreatment.destroy(falconNative);
        }
        clearEffect();
        falconNative.release();
        falconNative = null;
        state.setCurrentEffect(null);
      }
    }
  }

  @Override
  public State getState() {
    return state;
  }

  @Override
  public void init() {
    eventQueue.add(new Runnable() {
      @Override
      public void run() {
        if (preTreatment != null) {
          preTreatment.init(falconNative);
        }
      }
    });
  }

  @Override
  public void restart() {
    // The clock is resumed and rewound to zero even when no native object exists yet.
    time.resume();
    time.adjust(0L);
    synchronized (LOCK) {
      if (falconNative != null) {
        falconNative.restart();
      }
    }

  }

  @Override
  public void pause() {
    time.pause();
    synchronized (LOCK) {
      if (falconNative != null) {
        falconNative.pause();
      }
    }

  }

  @Override
  public void resume() {
    time.resume();
    synchronized (LOCK) {
      if (falconNative != null) {
        falconNative.resume();
      }
    }

  }
}
