/* Stand-in: Alipay's Camera2 scan service (not served): the preview frame callback's frame type. */
package com.alipay.camera2.operation.callback;

public interface FrameCallback {
    final class FrameData {
    }
}
