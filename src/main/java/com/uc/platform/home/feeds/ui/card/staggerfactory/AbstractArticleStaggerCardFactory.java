/*
 * Builds and binds the shared shell of a staggered-grid article card: a title row rendered with
 * emoji spans, plus an inner container that holds a child binding supplied by a subclass. match
 * accepts only Article items and leaves the finer check to childMatch. buildViewDataBinding
 * inflates the shell once, attaches the child view and wires the click and long-click handlers.
 * bind then stores the item and index on each reuse, fills the title and forwards to bindChild
 * when a child exists. The handlers read the item and index from the binding at event time, so
 * they act on whatever bind stored last.
 */
package com.uc.platform.home.feeds.ui.card.staggerfactory;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.uc.account.sdk.AccountSDKAPI;
import com.uc.platform.home.anchor.AnchorManager;
import com.uc.platform.home.databinding.FeedsStaggerArticleCardBinding;
import com.uc.platform.home.emoji.EmojiSpans;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.data.bean.FeedsItem;
import com.uc.platform.home.feeds.data.bean.UserInfo;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.feeds.ui.card.base.AbstractCardFactory;
import com.uc.platform.home.publisher.editor.clip.view.ThrottledClickListener;
import com.uc.platform.home.publisher.widget.at.AtUserTextView;

/**
 * 瀑布流样式article子卡片抽象工厂
 *
 * @param <Q> 子卡片binding类型
 */
public abstract class AbstractArticleStaggerCardFactory<Q extends ViewDataBinding>
        extends AbstractCardFactory<FeedsStaggerArticleCardBinding, Article, FeedsItem> {

    AbstractArticleStaggerCardFactory(int cardType) {
        super(cardType);
    }

    @Override
    public Article buildFeedCardData(FeedsItem originData) {
        // The cast assumes the item has passed match, which accepts only Article instances; any
        // other FeedsItem would throw ClassCastException here.
        return (Article) originData;
    }

    @Override
    public final boolean match(FeedsItem itemData) {
        // Final, so subclasses cannot drop the Article check; childMatch is reached only after
        // instanceof succeeds, so its cast cannot fail.
        return itemData instanceof Article && childMatch((Article) itemData);
    }

    @Override
    public FeedsStaggerArticleCardBinding buildViewDataBinding(Context context, ViewGroup parent, @NonNull FeedsChannelPresenter presenter) {
        FeedsStaggerArticleCardBinding binding = FeedsStaggerArticleCardBinding.inflate(LayoutInflater.from(context), parent, false);
        binding.setPresenter(presenter);

        // A subclass may return null, as the text-only factory does; then no content binding is
        // stored, nothing is added to the container, and bind skips bindChild.
        Q childBinding = createChildBinding(parent, presenter);
        if (childBinding != null) {
            binding.setContentBinding(childBinding);
            binding.cardContainer.addView(childBinding.getRoot());
        }
        // setOutlineSpotShadowColor exists only from API 28 (P), so older devices keep the default
        // shadow color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.root.setOutlineSpotShadowColor(Color.parseColor("#1C000000"));
        }

        // Lambdas capture the binding rather than an item, so a recycled card's handlers act on
        // the item set by the latest bind call.
        binding.cardContainer.setOnLongClickEventListener((eventType, x, y) -> onContainerLongClick(binding, eventType, x, y));
        binding.titleInfo.longClickLayout.setOnLongClickEventListener((view, x, y) -> onTextLongClick(binding, view, x, y));
        // A tap on the title goes to presenter.onImageClick with image index 0, while a tap
        // elsewhere on the container opens the whole item through onItemClick.
        binding.titleInfo.longClickLayout.setOnClickListener(new ThrottledClickListener(v -> onTextClick(presenter, binding, v)));
        binding.titleInfo.atUserText.setActionListener(presenter::openUserInfo);
        binding.cardContainer.setOnClickListener(new ThrottledClickListener(v -> onContainerClick(presenter, binding, v)));
        return binding;
    }

    /**
     * Returns true to mark the long press as consumed; the title handler below behaves the same
     * way.
     */
    private boolean onContainerLongClick(FeedsStaggerArticleCardBinding binding, View eventV, float x, float y) {
        addAnchorView(binding.getItem(), eventV, x, y);
        return true;
    }

    private boolean onTextLongClick(FeedsStaggerArticleCardBinding binding, View eventV, float x, float y) {
        addAnchorView(binding.getItem(), eventV, x, y);
        return true;
    }

    private static void onTextClick(FeedsChannelPresenter presenter, FeedsStaggerArticleCardBinding binding, View v) {
        presenter.onImageClick(v, binding.getItem(), binding.getIndex(), 0);
    }

    private static void onContainerClick(FeedsChannelPresenter presenter, FeedsStaggerArticleCardBinding binding, View v) {
        presenter.onItemClick((FeedsItem) binding.getItem(), binding.getIndex());
    }

    /**
     * 创建Article子卡片
     *
     * @param parent    {@link ViewGroup}
     * @param presenter feeds列表的presenter
     * @return {@link ViewDataBinding}
     */
    public abstract Q createChildBinding(ViewGroup parent, FeedsChannelPresenter presenter);

    /**
     * 绑定Article子卡片
     *
     * @param binding  子卡片binding
     * @param item     子卡片data
     * @param position 卡片在列表中的index
     */
    public abstract void bindChild(Q binding, Article item, int position);

    @Override
    public void bind(FeedsStaggerArticleCardBinding binding, Article articleCard, int position) {
        // Item and index are stored on the binding first because the click and long-click handlers
        // read them from there.
        binding.setItem(articleCard);
        binding.setIndex(position);
        AtUserTextView titleHolder = binding.titleInfo.atUserText;
        String displayText = articleCard.staggerTitleContent();
        // The title row is hidden when staggerTitleContent is null or empty, but the text is still
        // applied below.
        binding.titleInfo.setIsShow(!TextUtils.isEmpty(displayText));
        binding.getPresenter();
        EmojiSpans.applyToTextView(titleHolder, new SpannableString(displayText), 18);
        // Overrides the highlight color the at-user text shows when a span is pressed.
        titleHolder.setHighlightColor(Color.parseColor("#00000000"));
        // The content binding is set only in buildViewDataBinding from createChildBinding, which
        // is why it is cast back to Q.
        if (binding.getContentBinding() != null) {
            bindChild((Q) binding.getContentBinding(), articleCard, position);
        }
    }

    /**
     * Shows the anchor only when the article has author info and that author's id equals the
     * signed-in account's uid (TextUtils.equals); the vertical offset is passed to AnchorManager
     * along with the item and the view.
     */
    private static void addAnchorView(@NonNull Article item, @NonNull View relativeAnchor, float relativeX, float relativeY) {
        // 扎锚
        UserInfo userInfo = item.getUserInfo();
        if (userInfo == null) {
            return;
        }
        boolean isMyFeed = TextUtils.equals(AccountSDKAPI.getAccountInfo().getUid(), userInfo.getId());
        if (isMyFeed) {
            AnchorManager.InstanceHolder.getInstance().show(item, relativeAnchor, relativeY);
        }
    }

    /**
     * Subclass hook for the finer check after the Article type test; returning false lets another
     * factory take the item.
     */
    public abstract boolean childMatch(Article articleCard);
}
