/*
 * Empty class serving as the element type of this package's native loader result.
 */
package com.uc.effect.loader.obj;

public class ObjInfo {
}
