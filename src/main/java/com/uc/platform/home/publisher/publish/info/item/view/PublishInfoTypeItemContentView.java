/*
 * Shows an element's title in a bold text view and shows or hides an icon depending on the
 * element's topic tag. The base constructor inflates the content layout, init then looks up both
 * child views, and setPublishInfoElement fills them later.
 */
package com.uc.platform.home.publisher.publish.info.item.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.platform.home.R;
import com.uc.platform.home.publisher.publish.info.item.element.PublishInfoElement;
import com.uc.platform.home.publisher.publish.info.item.element.TopicElement;
import com.uc.platform.home.publisher.widget.FakeBoldTextView;

public class PublishInfoTypeItemContentView extends PublishInfoTypeItemView {
    private FakeBoldTextView titleView;
    private ImageView mIconView;

    public PublishInfoTypeItemContentView(@NonNull Context context) {
        this(context, null);
    }

    public PublishInfoTypeItemContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private PublishInfoTypeItemContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
    }

    /**
     * Runs from the base constructor, before this class's own field initializers. titleView and
     * mIconView have no initializers, so the views found here are kept; adding an initializer such
     * as = null would wipe them.
     */
    @Override
    protected final void init() {
        titleView = findViewById(R.id.tv_publisher_publish_info_type_item_recycle_content);
        mIconView = findViewById(R.id.iv_publisher_publish_info_type_item_icon);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.publisher_publish_info_type_item_recycle_content;
    }

    @Override
    public void setPublishInfoElement(@NonNull PublishInfoElement element) {
        super.setPublishInfoElement(element);
        // The title is whatever the element's getTitle returns, for example a TopicElement's topic
        // or a PlaceElement's address.
        titleView.setText(element.getTitle());
        // The icon is only ever made visible here, and only for a TopicElement whose tag equals
        // this exact string. Otherwise it is hidden.
        if (element instanceof TopicElement && TextUtils.equals(((TopicElement)element).tag,"最热")){
            mIconView.setVisibility(VISIBLE);
        } else {
            mIconView.setVisibility(GONE);
        }
    }
}
