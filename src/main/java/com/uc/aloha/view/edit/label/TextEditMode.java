/*
 * Two-value enum with the constants CREATE and CHANGE and no behaviour of its own.
 */
package com.uc.aloha.view.edit.label;

public enum TextEditMode {
    CREATE,
    CHANGE
}
