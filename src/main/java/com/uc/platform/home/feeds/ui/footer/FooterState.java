/*
 * The four display states that FooterView.setState maps to footer text.
 */
package com.uc.platform.home.feeds.ui.footer;

public enum FooterState {
    Normal, TheEnd, Loading, Error
}
