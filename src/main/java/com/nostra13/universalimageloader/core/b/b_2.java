/*
 * Empty final class implementing a_2, adding no members of its own.
 */
package com.nostra13.universalimageloader.core.b;

public final class b_2 implements a_2 {

}
