/*
 * Adds no methods; the newer register and unregister overloads require this type.
 */
package com.uc.base.net.rmbsdk;

public interface RmbMessageListenerV2 extends RmbMessageListener {
}
