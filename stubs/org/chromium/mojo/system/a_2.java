/*
 * Stand-in for Chromium's mojo Core of the native web core's Java (not served; the core's renamed build calls it
 * org.chromium.mojo.system.a_2): here messages stay in the process, so the core is the token a message, a stub and a
 * proxy are made with; it opens no message pipes.
 */
package org.chromium.mojo.system;

public class a_2 {
}
