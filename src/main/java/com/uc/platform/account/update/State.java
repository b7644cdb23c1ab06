/*
 * Two setup stages: Profile and Label.
 */
package com.uc.platform.account.update;

public enum State {
    Profile,
    Label
}
