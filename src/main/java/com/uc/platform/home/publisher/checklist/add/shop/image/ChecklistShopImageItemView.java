/*
 * Base view for checklist image cells. The constructor inflates the layout given by getLayoutId
 * into this view and then calls init, so subclasses find their child views in init. The bound
 * PublishImageData is stored for subclasses and callers to read back.
 */
package com.uc.platform.home.publisher.checklist.add.shop.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.uc.platform.home.publisher.publish.content.image.PublishImageData;

public abstract class ChecklistShopImageItemView extends ConstraintLayout {

    protected PublishImageData publishImageData;

    public ChecklistShopImageItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChecklistShopImageItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both calls reach the subclass before its constructor body or field initializers have
        // run, so their overrides must not depend on subclass state.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        init();
    }

    public void setPublishImageData(@NonNull PublishImageData publishImageData) {
        this.publishImageData = publishImageData;
    }

    public PublishImageData getPublishImageData() {
        return publishImageData;
    }

    @LayoutRes
    protected int getLayoutId() {
        // 0 is not a valid layout id, so each subclass must override this before it can be
        // inflated.
        return 0;
    }

    protected abstract void init();

}
