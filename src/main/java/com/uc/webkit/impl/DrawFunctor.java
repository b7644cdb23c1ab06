/*
 * Declares a native call that returns a draw function table as a long.
 */
package com.uc.webkit.impl;

class DrawFunctor {
    static native long nativeGetFunctionTable();
}
