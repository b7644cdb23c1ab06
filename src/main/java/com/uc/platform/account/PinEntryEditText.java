package com.uc.platform.account;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The SMS code field of the phone login page: digits only, at most {@link #MAX_LENGTH} of them.
 */
public class PinEntryEditText extends AppCompatEditText {
    /**
     * The length filter stops typed and pasted text at this many characters.
     */
    public static final int MAX_LENGTH = 6;

    public PinEntryEditText(Context context) {
        this(context, null);
    }

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces every filter set earlier, including one from an XML maxLength.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
    }
}
