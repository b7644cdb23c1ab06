package com.uc.platform.home.feeds.ui.card.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;

import java.io.Serializable;

/**
 * Feeds卡片实现工厂基类
 *
 * @param <K> ViewDataBinding 数据绑定布局类
 * @param <V> Data          数据类
 * @param <D> FeedsItem     Feeds数据类
 */
public abstract class AbstractCardFactory<K extends ViewDataBinding, V, D> implements Serializable {
    /**
     * Defaults to -1 but the only constructor always overwrites it, so every factory carries the
     * style type it was built with.
     */
    protected int mStyleType = -1;

    /**
     * The style type passed here is what getStyleType reports back to the adapter, so two
     * factories given the same value cannot be told apart by type.
     */
    public AbstractCardFactory(int styleType) {
        mStyleType = styleType;
    }

    public int getStyleType() {
        return mStyleType;
    }

    /**
     * 构建 V 类型的 bean 数据
     *
     * @param itemData D 类型的 bean 数据
     * @return V 类型的 bean 数据
     */
    public abstract V buildFeedCardData(D itemData);

    /**
     * 判断是否匹配
     *
     * @param itemData D 类型的 bean 数据
     * @return 是否匹配
     */
    public abstract boolean match(D itemData);

    /**
     * 构建 ViewDataBinding 对象
     *
     * @param viewGroup 父视图
     * @param presenter Presenter 对象
     * @return K 类型的 ViewDataBinding
     */
    public abstract K buildViewDataBinding(Context context, ViewGroup viewGroup, FeedsChannelPresenter presenter);

    /**
     * 绑定数据
     *
     * @param viewDataBinding K 类型的 ViewDataBinding
     * @param itemData        V 类型的 bean 数据
     * @param index           与 Adapter 绑定的下标位置
     */
    public abstract void bind(K viewDataBinding, V itemData, int index);

    /**
     * 回收
     *
     * @param holder ViewHolder
     */
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }
}
