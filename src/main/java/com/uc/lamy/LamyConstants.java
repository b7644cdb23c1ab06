/*
 * Selection mode values passed to openPreview: single and multi.
 */
package com.uc.lamy;

public final class LamyConstants {

    public static final Integer MODE_SINGLE = 1;

    public static final Integer MODE_MULTI  = 2;
}
