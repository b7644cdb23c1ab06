/*
 * Stand-in for the UC web core's web view controller (com.uc.webkit.impl, native web core's Java, a host that is not
 * here): what a provider wrapper (ClientAdapter) is built over; a type only here.
 */
package com.uc.webkit.impl;

public abstract class WebViewController {
}
