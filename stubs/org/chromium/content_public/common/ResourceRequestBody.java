/*
 * Stand-in for Chromium's ResourceRequestBody of the native web core's Java (not served): a request's body as the
 * native side encodes it; a type only here.
 */
package org.chromium.content_public.common;

public class ResourceRequestBody {
}
