package com.uc.platform.home.publisher.selector.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * The selector page's title: the current folder's name, which opens or closes the folder list
 * when enabled; an arrow mark shows whether the list can be expanded.
 */
public class SelectorTopView extends LinearLayout {

    public interface FolderListener {
        void onFolderClick();
    }

    private final TextView folderNameView;
    private FolderListener folderListener;
    private boolean folderEnable = true;
    /**
     * Starts true, so the first text shows the ▾ mark for a closed list.
     */
    private boolean folderExpand = true;
    private boolean enableScroll;
    private int showType;

    public SelectorTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        folderNameView = new TextView(context);
        addView(folderNameView);
        folderNameView.setOnClickListener(v -> {
            // Taps do nothing while the title is disabled or before a listener is set.
            if (folderEnable && folderListener != null) {
                folderListener.onFolderClick();
            }
        });
    }

    public void setFolderListener(FolderListener listener) {
        folderListener = listener;
    }

    public void setFolderName(String name) {
        // The name is kept in the tag so refresh can rebuild the text when only the arrow changes.
        folderNameView.setTag(name);
        refresh();
    }

    /**
     * @param expand true when the folder list is closed and can be expanded
     */
    public void setFolderExpand(boolean expand) {
        folderExpand = expand;
        refresh();
    }

    public void setFolderEnable(boolean enable) {
        folderEnable = enable;
        // The click handler checks the flag; the view's enabled state is kept in step with it.
        folderNameView.setEnabled(enable);
    }

    public void setEnableScroll(boolean enable) {
        enableScroll = enable;
    }

    public void setShowType(int type) {
        showType = type;
    }

    private void refresh() {
        Object name = folderNameView.getTag();
        // A null name leaves only the mark. The name "Food" with expand true gives "Food ▾", and
        // with false gives "Food ▴".
        folderNameView.setText((name == null ? "" : name) + (folderExpand ? " ▾" : " ▴"));
    }
}
