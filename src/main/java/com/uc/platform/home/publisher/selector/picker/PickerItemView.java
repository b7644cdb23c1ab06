/*
 * Base layout for picker tiles. It inflates the subclass's layout into itself and then calls init
 * so the subclass can find its views. It also holds the item and the OperateListener that the
 * adapter sets when binding.
 */
package com.uc.platform.home.publisher.selector.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.uc.platform.home.publisher.selector.data.PickerData;

public abstract class PickerItemView extends ConstraintLayout {

    protected PickerData            pickerData;
    protected OperateListener       operateListener;

    public PickerItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflation and init run inside this constructor, before subclass field initializers. A
        // subclass field set in init must therefore have no initializer, or Java would overwrite
        // it afterwards.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);

        init();
    }

    @LayoutRes
    protected int getLayoutId() {
        return 0;
    }

    protected abstract void init();

    protected void setPickerData(@NonNull PickerData data) {
        this.pickerData = data;
    }

    /**
     * Replaced on every bind, so the listener always captures the tile's latest adapter position.
     */
    protected void setOperateListener(@NonNull OperateListener l) {
        this.operateListener = l;
    }

    public interface OperateListener {
        void onItemClick();
        void onSelectClick();
    }
}
