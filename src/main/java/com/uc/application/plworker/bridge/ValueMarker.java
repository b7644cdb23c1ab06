/*
 * Marks return values that JsValueConverter replaces with as.nL() when that value is available.
 */
package com.uc.application.plworker.bridge;

public interface ValueMarker {
}
