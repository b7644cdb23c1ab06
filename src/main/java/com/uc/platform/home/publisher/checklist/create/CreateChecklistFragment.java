/*
 * Collects a checklist title and enables the next step only when the trimmed length is 5 to 30
 * characters. Next then stores the title in DraftKeys and stacks ChecklistAddFragment on top. Both
 * the back icon and the system back action abandon the draft and close the activity. The soft
 * keyboard follows the title field's focus, so clearing focus after Next hides it. writeFields17
 * and readFields turn the fragment's fields into a JSON object keyed by numeric name indices, and
 * the base class writes and reads its own fields in the same object.
 */
package com.uc.platform.home.publisher.checklist.create;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.internal.TextWatcherAdapter;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.DraftStore;
import com.uc.platform.home.publisher.base.JsonSerializableBase;
import com.uc.platform.home.publisher.checklist.add.ChecklistAddFragment;
import com.uc.platform.home.publisher.manager.DraftKeys;

import java.io.IOException;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class CreateChecklistFragment extends JsonSerializableBase {
    private ImageView backButton;
    /**
     * The view fields are assigned in onCreateView and stay null until then.
     */
    AppCompatEditText titleEdit;
    ImageView clearButton;
    TextView titleRemindView;
    AppCompatButton nextButton;
    /**
     * Fetched on the first focus of the title field; it stays null until then.
     */
    InputMethodManager inputMethodManager;

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so no layout params from the container are applied to the
        // root.
        View view = inflater.inflate(R.layout.publisher_checklist_create_fragment_layout, null);
        if (view != null) {
            backButton = view.findViewById(R.id.iv_publisher_checklist_create_back);
            titleEdit = view.findViewById(R.id.et_publisher_checklist_create_title);
            clearButton = view.findViewById(R.id.iv_publisher_checklist_create_input_clear);
            titleRemindView = view.findViewById(R.id.tv_publisher_checklist_create_title_remind);
            nextButton = view.findViewById(R.id.btn_publisher_checklist_create_next);

            backButton.setOnClickListener(this::onBackClicked);
            clearButton.setOnClickListener(this::onClearClicked);
            nextButton.setOnClickListener(this::onNextClicked);

            // Focus is requested before the focus listener is attached, so this first focus does
            // not open the keyboard through that listener.
            titleEdit.requestFocus();
            titleEdit.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    String content = s.toString().trim();
                    // Length is measured after trimming. "  abcd  " gives 4 and keeps Next
                    // disabled, 5 to 30 enables it, and 31 disables it and turns the hint red.
                    nextButton.setEnabled(!TextUtils.isEmpty(content) && content.length() >= 5 && content.length() <= 30);
                    // INVISIBLE keeps the clear icon's space, so the field does not shift when the
                    // icon appears.
                    clearButton.setVisibility(TextUtils.isEmpty(s.toString().trim()) ? View.INVISIBLE : View.VISIBLE);
                    int length = content.length();
                    // The exceed message is formatted with the trimmed length. Any other length,
                    // including one that is too short, shows the plain gray hint.
                    if (length > 30) {
                        titleRemindView.setText(getString(R.string.publisher_checklist_title_word_count_exceed_remind, length));
                        titleRemindView.setTextColor(requireContext().getColor(R.color.red));
                    } else {
                        titleRemindView.setText(R.string.publisher_checklist_title_word_count_remind);
                        titleRemindView.setTextColor(requireContext().getColor(R.color.gray50));
                    }
                }
            });

            titleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // The hide branch does nothing if focus is lost before a manager has ever
                        // been fetched.
                        if (inputMethodManager == null) {
                            inputMethodManager = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        }
                        inputMethodManager.showSoftInput(titleEdit, 0);
                    } else {
                        if (inputMethodManager != null) {
                            inputMethodManager.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
                        }
                    }
                }
            });

            // Tied to the view's lifecycle owner, so the callback is removed when the view is
            // destroyed and stops intercepting back.
            requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    exitAndClearDraft();
                }
            });
        }
        return view;
    }

    private void onBackClicked(View view) {
        exitAndClearDraft();
    }

    /**
     * The draft entry is removed under the current publishKey before DraftKeys.clear() runs, so
     * the key is read while it is still set.
     */
    final void exitAndClearDraft() {
        DraftStore.getInstance().clear(DraftKeys.getInstance().publishKey);
        DraftKeys.getInstance().clear();
        requireActivity().finish();
    }

    private void onNextClicked(View view) {
        Editable titleEditable = titleEdit.getText();
        if (titleEditable != null) {
            // The title is saved trimmed, which is the same text the length check measured.
            DraftKeys.getInstance().setChecklistTitle(titleEditable.toString().trim());
        }
        // The new fragment is added rather than replaced, so this fragment stays beneath it.
        // commitAllowingStateLoss does not throw if state was already saved, but the transaction
        // can be lost on restore.
        getParentFragmentManager()
                .beginTransaction()
                .add(R.id.fl_publisher_checklist_add_container, new ChecklistAddFragment())
                .commitAllowingStateLoss();
        // Clearing focus fires the focus listener, which hides the keyboard if a manager was
        // fetched.
        titleEdit.clearFocus();
    }

    private void onClearClicked(View view) {
        // Setting null empties the field; the text watcher then disables Next and hides the clear
        // icon.
        titleEdit.setText((CharSequence) null);
    }

    // Writes the fields through the generated Gson name table; each guard only skips a field that refers to this object.
    public final void writeFields17(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter nameWriter) throws IOException {
        // Each field is written as a numeric name index followed by its value, using the type
        // adapter _GsonUtil picks for the field's type and value.
        jsonWriter.beginObject();
        if ((Object) this != backButton) {
            nameWriter.writeName(jsonWriter, 1241);
            _GsonUtil.getTypeAdapter(gson, ImageView.class, backButton).write(jsonWriter, backButton);
        }
        if ((Object) this != titleEdit) {
            nameWriter.writeName(jsonWriter, 1616);
            _GsonUtil.getTypeAdapter(gson, AppCompatEditText.class, titleEdit).write(jsonWriter, titleEdit);
        }
        if ((Object) this != clearButton) {
            nameWriter.writeName(jsonWriter, 420);
            _GsonUtil.getTypeAdapter(gson, ImageView.class, clearButton).write(jsonWriter, clearButton);
        }
        if ((Object) this != titleRemindView) {
            nameWriter.writeName(jsonWriter, 3033);
            _GsonUtil.getTypeAdapter(gson, TextView.class, titleRemindView).write(jsonWriter, titleRemindView);
        }
        if ((Object) this != nextButton) {
            nameWriter.writeName(jsonWriter, 1308);
            _GsonUtil.getTypeAdapter(gson, AppCompatButton.class, nextButton).write(jsonWriter, nextButton);
        }
        if ((Object) this != inputMethodManager) {
            nameWriter.writeName(jsonWriter, 579);
            _GsonUtil.getTypeAdapter(gson, InputMethodManager.class, inputMethodManager).write(jsonWriter, inputMethodManager);
        }
        // Base class fields go into the same object before it is closed, so readFields sees them
        // as indices it does not handle itself.
        writeJsonFields(gson, jsonWriter, nameWriter);
        jsonWriter.endObject();
    }

    // Reads the fields by their generated index; unknown indices go to the base class.
    public final void readFields(Gson gson, JsonReader jsonReader, _OptimizedJsonReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        // Fields are read in any order until the object ends; the case numbers match the indices
        // written by writeFields17.
        while (jsonReader.hasNext()) {
            int fieldIndex = fieldIndexReader.nextFieldIndex(jsonReader);
            // Peeked before the switch so a JSON null can be detected without consuming it.
            boolean notNull = jsonReader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 420:
                    // A non-null value is consumed by the adapter and the loop continues. A null
                    // clears the field and falls through to skipValue, which consumes the null
                    // token.
                    if (notNull) {
                        clearButton = gson.getAdapter(ImageView.class).read(jsonReader);
                        continue;
                    }
                    clearButton = null;
                    break;
                case 579:
                    if (notNull) {
                        inputMethodManager = gson.getAdapter(InputMethodManager.class).read(jsonReader);
                        continue;
                    }
                    inputMethodManager = null;
                    break;
                case 1241:
                    if (notNull) {
                        backButton = gson.getAdapter(ImageView.class).read(jsonReader);
                        continue;
                    }
                    backButton = null;
                    break;
                case 1308:
                    if (notNull) {
                        nextButton = gson.getAdapter(AppCompatButton.class).read(jsonReader);
                        continue;
                    }
                    nextButton = null;
                    break;
                case 1616:
                    if (notNull) {
                        titleEdit = gson.getAdapter(AppCompatEditText.class).read(jsonReader);
                        continue;
                    }
                    titleEdit = null;
                    break;
                case 3033:
                    if (notNull) {
                        titleRemindView = gson.getAdapter(TextView.class).read(jsonReader);
                        continue;
                    }
                    titleRemindView = null;
                    break;
                default:
                    // The base class reads unknown indices and must consume the value itself,
                    // because continue skips the skipValue below.
                    readJsonField(gson, jsonReader, fieldIndex);
                    continue;
            }
            jsonReader.skipValue();
        }
        jsonReader.endObject();
    }
}
