/*
 * A single-line text field whose keyboard shows a search action, and which watches its own text
 * for the move from some text to none. Before each change the watcher records whether there was
 * text, and after the change it checks whether none is left. Only that transition calls the
 * listener set through setOnSearchEditClearListener.
 */
package com.uc.aloha.view.location;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * The one-line search field of the place search; tells its clear listener when the text that was
 * there is cleared.
 */
public class SearchEditText extends EditText {
    private OnSearchEditClearListener clearListener;

    public SearchEditText(Context context) {
        super(context);
        setSingleLine(true);
        setInputType(InputType.TYPE_CLASS_TEXT);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addTextChangedListener(new TextWatcher() {
            private boolean hadText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Recorded before the edit because afterTextChanged sees only the new text.
                hadText = s.length() > 0;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting the last character or setting empty text both fire; an edit that starts
                // from an empty field does not, and with no listener set the change is ignored.
                if (hadText && s.length() == 0 && clearListener != null) {
                    clearListener.onClear();
                }
            }
        });
    }

    public void setOnSearchEditClearListener(OnSearchEditClearListener listener) {
        clearListener = listener;
    }

    public interface OnSearchEditClearListener {
        void onClear();
    }
}
