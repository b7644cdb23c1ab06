/*
 * A ConstraintLayout row that inflates its item layout into itself and shows one filter name in a
 * TextView; FilterNameAdapter creates one per view holder and fills it through setFilterName.
 */
package com.uc.platform.home.publisher.camera.filter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.uc.platform.home.R;
/**
 * 用于列表展示
 */
public class FilterDescribeItemView extends ConstraintLayout {

    private TextView nameView;

    public FilterDescribeItemView(@NonNull Context context) {
        this(context, null);
    }

    public FilterDescribeItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private FilterDescribeItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,0);
        // Inflating with this as root attaches the layout's children to this view, so the
        // findViewById call below can find the name TextView only after this line has run.
        LayoutInflater.from(getContext()).inflate(R.layout.publisher_camera_filter_describe_recycle_item,this);
        setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        nameView=findViewById(R.id.tv_publisher_camera_filter_describe_recycle_item);
    }

    @Deprecated
    public void setFilterName(@Nullable String name){
        // A null or empty name leaves the previous text in place, so a recycled row keeps its old
        // label.
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        }
    }
}
