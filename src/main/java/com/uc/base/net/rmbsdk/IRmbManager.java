package com.uc.base.net.rmbsdk;

public interface IRmbManager {

  /**
   * 上线接口
   */
  boolean online(String channelId, String bizId, String userId);

  /**
   * 注册订阅 channel id 监听
   *
   * @param channelId  channel id
   * @param msgHandler update handler
   */
  void registerChannel(String channelId, IRmbMessageListener msgHandler);

  /**
   * 注销订阅 channel id 监听
   *
   * @param channelId  channeld id
   * @param msgHandler update handler
   */
  void unregisterChannel(String channelId, IRmbMessageListener msgHandler);

  /**
   * Takes only the channel id, whereas the overload above removes one given handler.
   */
  @Deprecated
  void unregisterChannel(String channelId);

  /**
   * Variant of online that also takes a merge flag.
   */
  boolean online(String channelId, String bizId, String userId, boolean merge);

  /**
   * 注册监听 UPass 状态上下线的回调
   *
   * @param stateListener 状态回调
   */
  void registerUpaasStateListener(IUPaasStateListener stateListener);

  /**
   * 移除监听 UPaaS 状态上下线的回调
   *
   * @param stateListener 移除状态监听器
   */
  void unregisterUpaasStateListener(IUPaasStateListener stateListener);

}
