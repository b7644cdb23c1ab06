/*
 * Methods through which the environment map, public parameters, signatures and server addresses
 * are supplied, and through which stat events, the vid and push receipts are delivered.
 */
package com.uc.base.net.rmbsdk;

import java.util.HashMap;

public interface IRmbInterface {

  HashMap<String, String> getAppEnvironment();

  String getPublicParam(String param);

  void stat(String event, HashMap<String, String> data);

  String signature(String content);

  String getDetectServer();

  String getSyncServer();

  void onVidFetched(String vid);

  void receipt(int seq, String appId, String channelId, String from, String pushId, String data);
}
