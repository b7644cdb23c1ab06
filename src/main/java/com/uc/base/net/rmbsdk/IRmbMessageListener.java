/*
 * Receives each RmbReceivedData that RmbBizInfo.notifyListeners hands to its registered listeners.
 */
package com.uc.base.net.rmbsdk;

public interface IRmbMessageListener {

  /**
   * 当推送数据来临时，调用此接口
   */
  void onReceivedData(RmbReceivedData data);

}
