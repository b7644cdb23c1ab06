/*
 * Declares an empty final class with no fields or methods.
 */
package com.alipay.camera.focus;

public final class FocusStub {
}
