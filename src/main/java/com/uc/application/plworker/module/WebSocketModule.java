package com.uc.application.plworker.module;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.uc.application.plworker.JSIInterface;
import com.uc.application.plworker.bridge.JsFunctionRef;
import com.uc.application.plworker.bridge.WorkerModule;
import com.uc.application.plworker.config.WorkerConfig;

import java.net.URI;
import java.util.HashMap;

import org.java_websocket.WebSocketImpl;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketModule extends WorkerModule {
  /**
   * Maps task id to URL. obtainWebSocket fills it, connect reads it, and close removes the entry.
   */
  private HashMap<String, String> urls = new HashMap<>();
  /**
   * Maps task id to client. An entry exists from the first connect until close.
   */
  private HashMap<String, WebSocketClient> sockets = new HashMap<>();
  /**
   * Maps task id to the holder whose four fields carry the open, message, close and error
   * callbacks.
   */
  private HashMap<String, WorkerConfig> listeners = new HashMap<>();

  @JSIInterface
  public String obtainWebSocket(String url) {
    if (TextUtils.isEmpty(url)) {
      return "-1";
    }
    if (!url.startsWith("ws://") && !url.startsWith("wss://")) {
      return "-1";
    }
    // Clearing the sign bit keeps the id non-negative, and the same URL always gives the same id.
    // For example, a hash of -5 becomes 2147483643.
    int hashCode = url.hashCode() & 0x7fffffff;
    String taskId = String.valueOf(hashCode);
    urls.put(taskId, url);

    return taskId;
  }

  @JSIInterface
  public void setOnOpen(String taskId, JsFunctionRef callback) {
    WorkerConfig listener = getOrCreateListener(taskId);
    // The open callback goes in preloadConfig and is called with the handshake's HTTP status
    // message.
    listener.preloadConfig = callback;
  }

  @JSIInterface
  public void setOnMessage(String taskId, JsFunctionRef callback) {
    WorkerConfig listener = getOrCreateListener(taskId);
    // The message callback goes in renderConfig and receives each text frame unchanged.
    listener.renderConfig = callback;
  }

  @JSIInterface
  public void setOnClose(String taskId, JsFunctionRef callback) {
    WorkerConfig listener = getOrCreateListener(taskId);
    // The close callback goes in workerConfig.
    listener.workerConfig = callback;
  }

  @JSIInterface
  public void setOnError(String taskId, JsFunctionRef callback) {
    WorkerConfig listener = getOrCreateListener(taskId);
    // The error callback goes in backgroundConfig.
    listener.backgroundConfig = callback;
  }

  @JSIInterface
  public void connect(String taskId) {
    WebSocketClient socket = sockets.get(taskId);
    String url = urls.get(taskId);

    // A client is created at most once per task id, and later calls reuse the stored one.
    if (socket == null) {
      final URI uri = URI.create(url);
      // 再次检查 socket 是否存在
      socket = sockets.get(taskId);

      // The holder is read once here and captured by the anonymous client. Callbacks set later
      // reach the client only by changing this same object.
      final WorkerConfig listenerConfig = listeners.get(taskId);

      if (socket == null) {
        socket = new WebSocketClient(uri) {
          @Override
          public final void onOpen(ServerHandshake serverHandshake) {
            if (listenerConfig != null && listenerConfig.preloadConfig != null) {
              listenerConfig.preloadConfig.callFunction(serverHandshake.getHttpStatusMessage());
            }
          }

          @Override
          public final void onMessage(String s) {
            if (listenerConfig != null && listenerConfig.renderConfig != null) {
              listenerConfig.renderConfig.callFunction(s);
            }
          }

          @Override
          public final void onClose(int i, String s, boolean b) {
            if (listenerConfig != null && listenerConfig.workerConfig != null) {
              // The close callback receives a JSON object {code, reason, remote}, where remote is
              // the library's flag for a close started by the other side.
              JSONObject jsonObject = new JSONObject();
              jsonObject.put("code", i);
              jsonObject.put("reason", s);
              jsonObject.put("remote", b);
              listenerConfig.workerConfig.callFunction(jsonObject);
            }
          }

          @Override
          public final void onError(Exception e) {
            // An error with a null exception is dropped. Otherwise the callback gets only the
            // exception's message text.
            if (e != null) {
              if (listenerConfig != null && listenerConfig.backgroundConfig != null) {
                listenerConfig.backgroundConfig.callFunction(e.getMessage());
              }
            }
          }
        };

        sockets.put(taskId, socket);
      }
    }

    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(taskId)) {
      try {
        // A java_websocket client can run connect only once, so a client that is closing or closed
        // is restarted with reconnect. An open client is left alone, and any exception is printed
        // and swallowed.
        if (!socket.isOpen()) {
          if (socket.isClosing() || socket.isClosed()) {
            socket.reconnect();
          } else {
            socket.connect();
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @JSIInterface
  public boolean isOpen(String taskId) {
    WebSocketClient socket = sockets.get(taskId);
    if (socket != null) {
      return socket.isOpen();
    }
    return false;
  }

  @JSIInterface
  public void send(String taskId, String data) {
    WebSocketClient socket = sockets.get(taskId);
    if (socket != null && socket.isOpen()) {
      // Null data throws only when the socket is open. For an unknown or non-open id the call does
      // nothing.
      WebSocketImpl engine = (WebSocketImpl) socket.getConnection();
      if (data == null) {
        throw new IllegalArgumentException("Cannot send 'null' data to a WebSocketImpl.");
      }
      engine.send(data);
    }
  }

  @JSIInterface
  public void close(String taskId, JSONObject data) {
    // The callbacks and URL are dropped even when no client exists, so a later connect for this id
    // needs a new obtainWebSocket.
    if (listeners.get(taskId) != null) {
      listeners.remove(taskId);
    }
    if (urls.get(taskId) != null) {
      urls.remove(taskId);
    }
    WebSocketClient socket = sockets.get(taskId);
    if (socket != null) {
      // code and reason are read as strings. A custom close needs both to be non-empty, and a
      // non-numeric code makes parseInt throw NumberFormatException.
      String code = data.getString("code");
      String reason = data.getString("reason");
      if (!TextUtils.isEmpty(reason) && !TextUtils.isEmpty(code)) {
        socket.close(Integer.parseInt(code), reason);
      } else {
        socket.close();
      }
      sockets.remove(taskId);
    }
  }

  /**
   * Returns null for an empty task id. Otherwise repeated calls return the same holder, so all
   * four setters fill one object.
   */
  private WorkerConfig getOrCreateListener(String taskId) {
    if (!TextUtils.isEmpty(taskId)) {
      WorkerConfig listener = listeners.get(taskId);
      if (listener == null) {
        listener = new WorkerConfig(taskId);
        listeners.put(taskId, listener);
      }
      return listener;
    }
    return null;
  }
}
