/*
 * Shared keys and names: a log tag, a bundled default beauty path, a lookup name, an engine
 * property key, two audio context parameter keys and extra-data keys.
 */
package com.elverix.falcon2;

public class Constant {

  public static final String ERROR_TAG = "falcon-log";
  /**
   * Ends in falcon.json, the same file name DefaultFalcon.getPath appends to directory urls.
   */
  public static final String INNER_DEFAULT_BEAUTY = "beauty/p1/falcon.json";
  public static final String NORMAL_LOOKUP = "normal_lookup";
  //  底层property的key
  public static final String ENGINE_PROPERTY_KEY_DISABLE_DETECTOR= "disable_detector";
  //  作为设置music.context的key
  public static final int PARAM_KEY_AUDIO_SAMPLE_RATE = 0x01000001;
  public static final int PARAM_KEY_AUDIO_CHANNEL_COUNT = 0x01000002;

  //  是否开启background
  public static final String EXTRA_KEY_ENABLE_BACKGROUND = "KeyEnableBackground";
  //  是否是2d texture
  public static final String EXTRA_KEY_INPUT_TYPE = "InputTextureType";
  //  底层需要的特殊存储，专门给background的key
  public static final String EXTRA_KEY_USER_BACKGROUND = "UserBackground";
}
