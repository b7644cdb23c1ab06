/*
 * A ConstraintLayout whose content comes entirely from the drag-rect delete layout. Every
 * constructor chains to the three-argument one, which inflates that layout and attaches it as
 * children of this view.
 */
package com.uc.platform.home.publisher.editor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.uc.platform.home.R;
public class DragRectView extends ConstraintLayout {
    public DragRectView(@NonNull Context context) {
        this(context, null);
    }

    public DragRectView(@NonNull Context context,
        @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragRectView(@NonNull Context context,
        @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated views directly under this layout.
        LayoutInflater.from(getContext()).inflate(
            R.layout.publisher_editor_preview_drag_rect_delete_view_layout, this);
    }
}
