/*
 * Subclassing TypeToken keeps the generic type BasicMessageChannel<Object> available to Gson at
 * runtime.
 */
package io.flutter.embedding.engine.systemchannels;

import com.google.gson.reflect.TypeToken;

import io.flutter.plugin.common.BasicMessageChannel;

public class SettingsChannelchannelTypeToken extends TypeToken<BasicMessageChannel<Object>> {
}
