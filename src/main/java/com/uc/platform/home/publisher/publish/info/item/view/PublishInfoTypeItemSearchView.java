/*
 * Shows an element's title in the search item layout; init finds the text view after the base
 * constructor inflates the layout.
 */
package com.uc.platform.home.publisher.publish.info.item.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.platform.home.R;
import com.uc.platform.home.publisher.publish.info.item.element.PublishInfoElement;

public class PublishInfoTypeItemSearchView extends PublishInfoTypeItemView {
    private TextView searchView;

    /**
     * Unlike the sibling views, these constructors call the base constructors directly. The base
     * chain still ends in its three-argument constructor, so inflation and init happen in the same
     * order.
     */
    public PublishInfoTypeItemSearchView(@NonNull Context context) {
        super(context);
    }

    public PublishInfoTypeItemSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected final void init() {
        searchView = findViewById(R.id.tv_publisher_publish_info_type_item_recycle_search);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.publisher_publish_info_type_item_recycle_search;
    }

    @Override
    public void setPublishInfoElement(@NonNull PublishInfoElement element) {
        super.setPublishInfoElement(element);
        searchView.setText(element.getTitle());
    }

}
