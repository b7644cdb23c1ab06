/*
 * Opens Flutter pages by sending "open_page" calls over a method channel, holding them back until
 * the Dart side reports "channelReady". Requests arrive as messages on a worker handler created on
 * attach. The first request blocks on a semaphore that the channel handler releases, then sets the
 * ready flag so that later requests pass straight through. Each request is then posted to the main
 * looper, where the channel call is made. writeFields and readFields map the fields to JSON by
 * numeric index for the matching type adapter.
 */
package com.uc.flutter.router2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Semaphore;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class RouterPlugin implements FlutterPlugin, MethodCallHandler {

  /**
   * Created lazily on the first getInstance call, with no locking, and shared by all callers after
   * that.
   */
  private static RouterPlugin instance;
  private Handler mainHandler = new Handler(Looper.getMainLooper());
  private Handler workerHandler;
  /**
   * It starts with zero permits, so the worker blocks until the first "channelReady" releases one.
   */
  private Semaphore readySignal = new Semaphore(0);
  private boolean ready = false; // flutter启动完成的标志
  private MethodChannel channel;

  public static RouterPlugin getInstance() {
    if (instance == null) {
      instance = new RouterPlugin();
    }
    return instance;
  }

  @Override
  public void onMethodCall(MethodCall call, Result result) {
    // Only "channelReady" is acted on, and no reply is sent through result for any method.
    if (call.method.equals("channelReady")) {
      // Each call adds a permit, but only the first wait takes one, so repeated ready calls leave
      // extra permits unused.
      readySignal.release();
    }
  }

  @Override
  public void onAttachedToEngine(FlutterPluginBinding binding) {
    channel = new MethodChannel(binding.getBinaryMessenger(), "uc.flutter.io/router");
    channel.setMethodCallHandler(this);

    // A dedicated thread carries the blocking wait, so the main thread stays free while Flutter
    // starts.
    final HandlerThread waitThread = new HandlerThread("flutter_route");
    waitThread.start();

    workerHandler = new Handler(waitThread.getLooper()) {
      @Override
      public final void handleMessage(@NonNull Message msg) {
        // msg.obj must be a Map or null; it becomes the arguments of the "open_page" call.
        final Map args = (Map) msg.obj;
        // Wait once for the Dart side to report "channelReady" before opening pages.
        if (!ready) {
          try {
            // If the wait is interrupted, the exception is dropped and ready is still set, so
            // later messages skip the wait.
            readySignal.acquire();
          } catch (InterruptedException e) {
          }
          ready = true;
        }
        // Flutter method channel calls have to run on the platform main thread, hence the hop from
        // the worker thread.
        mainHandler.post(new Runnable() {
          @Override
          public final void run() {
            // The channel field is read when the runnable runs, not when it is posted.
            channel.invokeMethod("open_page", args);
          }
        });
      }
    };
    channel.setMethodCallHandler(this);
  }

  @Override
  public void onDetachedFromEngine(FlutterPluginBinding binding) {
    channel.setMethodCallHandler(null);
    channel = null;
  }

  public final void writeFields(
      Gson gson,
      JsonWriter writer,
      _OptimizedJsonWriter optimizedJsonWriter)
      throws IOException {
    // The output is one JSON object keyed by the numeric indexes that readFields switches on, so
    // the two methods must keep the same numbers.
    writer.beginObject();

    if ((Object) this != this.channel) {
      optimizedJsonWriter.writeName(writer, 2626);
      _GsonUtil.getTypeAdapter(gson, MethodChannel.class, this.channel).write(writer, this.channel);
    }

    if ((Object) this != this.workerHandler) {
      optimizedJsonWriter.writeName(writer, 3823);
      _GsonUtil.getTypeAdapter(gson, Handler.class, this.workerHandler).write(writer, this.workerHandler);
    }

    if ((Object) this != this.mainHandler) {
      optimizedJsonWriter.writeName(writer, 641);
      _GsonUtil.getTypeAdapter(gson, Handler.class, this.mainHandler).write(writer, this.mainHandler);
    }

    if ((Object) this != this.readySignal) {
      optimizedJsonWriter.writeName(writer, 838);
      _GsonUtil.getTypeAdapter(gson, Semaphore.class, this.readySignal).write(writer, this.readySignal);
    }

    // ready is always written, as a JSON boolean.
    optimizedJsonWriter.writeName(writer, 1898);
    writer.value(this.ready);

    writer.endObject();
  }

  public final void readFields(
      Gson gson,
      JsonReader reader,
      _OptimizedJsonReader optimizedJsonReader)
      throws IOException {
    reader.beginObject();

    while (reader.hasNext()) {
      // The returned index picks the case below; any index not listed falls to the default case
      // and is skipped.
      int fieldIndex = optimizedJsonReader.nextFieldIndex(reader);

      // Null is checked before dispatch so that each case can either read a value or consume the
      // null with nextNull.
      boolean nonNull = reader.peek() != JsonToken.NULL;

      switch (fieldIndex) {
        case 2626 : {
          if (nonNull) {
            this.channel = (MethodChannel) gson.getAdapter(MethodChannel.class).read(reader);
            break;
          }

          this.channel = null;
          reader.nextNull();
          break;
        }

        case 3823 : {
          if (nonNull) {
            this.workerHandler = (Handler) gson.getAdapter(Handler.class).read(reader);
            break;
          }

          this.workerHandler = null;
          reader.nextNull();
          break;
        }

        case 641 : {
          if (nonNull) {
            this.mainHandler = (Handler) gson.getAdapter(Handler.class).read(reader);
            break;
          }

          this.mainHandler = null;
          reader.nextNull();
          break;
        }

        case 838 : {
          if (nonNull) {
            this.readySignal = (Semaphore) gson.getAdapter(Semaphore.class).read(reader);
            break;
          }

          this.readySignal = null;
          reader.nextNull();
          break;
        }

        // A null here is consumed but leaves ready unchanged, since a primitive boolean cannot
        // hold null.
        case 1898 : {
          if (nonNull) {
            this.ready = (Boolean) gson.getAdapter(Boolean.class).read(reader);
            break;
          }

          reader.nextNull();
          break;
        }

        // Index 1522 is consumed without assigning anything.
        case 1522 : {
          reader.skipValue();
          break;
        }

        default : {
          reader.skipValue();
        }
      }
    }

    reader.endObject();
  }
}
