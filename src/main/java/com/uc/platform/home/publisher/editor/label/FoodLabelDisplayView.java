/*
 * Read-only label chip that inflates its layout, sets its background and shows the text passed to
 * setFoodLabel.
 */
package com.uc.platform.home.publisher.editor.label;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.uc.platform.home.R;
import com.uc.platform.home.publisher.widget.FakeBoldTextView;

public class FoodLabelDisplayView extends ConstraintLayout {

    private FakeBoldTextView textView;

    public FoodLabelDisplayView(@NonNull Context context) {
        this(context, null);
    }

    public FoodLabelDisplayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated with this view as its parent, so the text view lookup below only
     * works after the inflate call.
     */
    public FoodLabelDisplayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext())
                .inflate(R.layout.publisher_display_food_label_view_layout, this);
        setBackgroundResource(R.drawable.publisher_display_food_label_bg);
        textView = findViewById(R.id.tv_publisher_display_food_label);
    }

    /**
     * The text view is found in the constructor, so this can be called right after construction.
     */
    public void setFoodLabel(String text) {
        textView.setText(text);
    }
}
