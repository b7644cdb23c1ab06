/*
 * Stand-in for the UC web core's default web view controller (com.uc.webkit.impl, native web core's Java, a host that
 * is not here): the controller of a wrapper made without a core.
 */
package com.uc.webkit.impl;

public final class DefaultClient extends WebViewController {
}
