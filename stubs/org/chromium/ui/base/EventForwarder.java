/*
 * Stand-in for Chromium's EventForwarder of the native web core's Java (not served): hands input events to a page; a type only here.
 */
package org.chromium.ui.base;

public class EventForwarder {
}
