/*
 * Stand-in for Chromium's navigation details of a resource request (content_public.common, native web core's Java, not
 * served; the core's renamed build calls it b_2): a type only.
 */
package org.chromium.content_public.common;

public class b_2 {
}
