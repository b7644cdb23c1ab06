/*
 * Builds feed cards for Article items. Each card is an outer FeedsArticleCardBinding holding a
 * title block and two hot-comment lines, plus an optional subclass binding added to its
 * longClickLayout. A subclass decides through childMatch which articles it takes, and supplies
 * createChildBinding and bindChild. Inflating and binding the shell stay here. Listeners are
 * attached once at inflation and read the item and index stored on the binding, so bind must have
 * run before a click can report the right item.
 */
package com.uc.platform.home.feeds.ui.card.factory;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.uc.account.sdk.AccountSDKAPI;
import com.uc.platform.home.databinding.FeedsArticleCardBinding;
import com.uc.platform.home.emoji.EmojiSpans;
import com.uc.platform.framework.glide.screen.ScreenUtils;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.data.bean.FeedsItem;
import com.uc.platform.home.feeds.data.bean.UserInfo;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.feeds.presenter.FeedsChannelContract;
import com.uc.platform.home.feeds.ui.card.base.AbstractCardFactory;
import com.uc.platform.home.publisher.editor.clip.view.ThrottledClickListener;
import com.uc.platform.home.ui.base.ExpandableTextView;

/**
 * Base for article cards: inflates the shared FeedsArticleCardBinding shell with header, title and
 * comments, then places a subclass binding of type Q inside cardContainer.
 */
public abstract class AbstractArticleCardFactory<Q extends ViewDataBinding>
        extends AbstractCardFactory<FeedsArticleCardBinding, Article, FeedsItem> {

    /**
     * Package-private, so only factories in this package can extend it.
     */
    AbstractArticleCardFactory(int styleType) {
        super(styleType);
    }

    @Override
    public Article buildFeedCardData(FeedsItem feedsItem) {
        // Throws ClassCastException for any item that is not an Article, so callers pair it with
        // match.
        return (Article) feedsItem;
    }

    @Override
    public final boolean match(FeedsItem feedsItem) {
        // Final, so every subclass inherits the Article type check, and childMatch is only reached
        // once the cast is known to succeed.
        return feedsItem instanceof Article && childMatch((Article) feedsItem);
    }

    @Override
    public FeedsArticleCardBinding buildViewDataBinding(Context context, ViewGroup viewGroup, FeedsChannelPresenter presenter) {
        // The root is not attached to the parent here; the RecyclerView adds it itself.
        FeedsArticleCardBinding viewDataBinding = FeedsArticleCardBinding.inflate(LayoutInflater.from(context), viewGroup, false);
        viewDataBinding.setPresenter(presenter);

        // A null child is allowed and leaves the shell without an included binding, which bind
        // checks later.
        Q child = createChildBinding(viewGroup, presenter);
        if (child != null) {
            viewDataBinding.setIncludedBinding(child);
            viewDataBinding.longClickLayout.addView(child.getRoot());
        }

        // 如果是自己账户，点击菜单
        viewDataBinding.longClickLayout.setOnLongClickEventListener((v, clickX, clickY) -> {
            // The lambda reads the item at long-press time, so it follows whatever bind last
            // stored, not the item present at inflation.
            addAnchorView(viewDataBinding.getItem(), v, clickX, clickY);
            return true;
        });
        // 如果是自己账户，点击菜单
        viewDataBinding.cardTitleInfo.longClickLayout.setOnLongClickEventListener((v, clickX, clickY) -> {
            addAnchorView(viewDataBinding.getItem(), v, clickX, clickY);
            return true;
        });


        // 点击文章
        viewDataBinding.cardTitleInfo.infoLayout.setOnClickListener(new ThrottledClickListener(v -> {
            // Taps on the title and taps on the whole card both report the current item and its
            // adapter index to the presenter.
            presenter.onItemClick((FeedsItem) viewDataBinding.getItem(), viewDataBinding.getIndex());
        }));

        // Taps on users mentioned in the title text go to presenter.openUserInfo.
        viewDataBinding.cardTitleInfo.descView.setAtUserClickCallback(presenter::openUserInfo);

        // 卡片点击
        viewDataBinding.longClickLayout.setOnClickListener(new ThrottledClickListener(view -> {
            presenter.onItemClick((FeedsItem) viewDataBinding.getItem(), viewDataBinding.getIndex());
        }));

        return viewDataBinding;
    }

    /**
     * 子类构建具体的 ViewDataBinding 对象
     *
     * @param viewGroup 父视图
     * @param presenter Presenter 对象
     * @return Q 类型的 ViewDataBinding
     */
    public abstract Q createChildBinding(ViewGroup viewGroup, FeedsChannelPresenter presenter);

    @Override
    public void bind(FeedsArticleCardBinding viewDataBinding, Article articleData, int index) {
        // The item and index are stored first because the click listeners set up at inflation read
        // them from the binding.
        viewDataBinding.setItem(articleData);
        viewDataBinding.setIndex(index);
        bindTitle(viewDataBinding, articleData, index, viewDataBinding.cardTitleInfo.descView,viewDataBinding.getPresenter());
        bindComment(viewDataBinding, articleData, index);

        if (viewDataBinding.getIncludedBinding() != null) {
            // The unchecked cast to Q relies on the included binding having come from this
            // factory's createChildBinding.
            bindChild((Q) viewDataBinding.getIncludedBinding(), articleData, index);
        }
    }

    private void addAnchorView(@NonNull Article item, @NonNull View v, float clickX, float clickY) {
        // The anchor menu opens only for the signed-in account's own posts. If the article has no
        // user info, or its user id differs from the account uid, nothing happens.
        UserInfo userInfo = item.getUserInfo();
        if (userInfo == null)
            return;

        if (TextUtils.equals(AccountSDKAPI.getAccountInfo().getUid(), userInfo.getId())) {
            com.uc.platform.home.anchor.AnchorManager.InstanceHolder.getInstance().show(item, v, clickY);
        }
    }

    /**
     * 绑定具体项的数据
     *
     * @param viewDataBinding Q 类型的 ViewDataBinding
     * @param articleData      V 类型的 bean 数据
     * @param index            与 Adapter 绑定的下标位置
     */
    public abstract void bindChild(Q viewDataBinding, Article articleData, int index);

    /**
     * 子类来控制是否为匹配的子卡片类型
     *
     * @param articleData Article 类型的 bean 数据
     * @return 是否为匹配的子卡片类型
     */
    public abstract boolean childMatch(Article articleData);

    /**
     * 绑定评论区的数据
     *
     * @param cardBinding 卡片的 ViewDataBinding
     * @param article      V 类型的 bean 数据
     * @param index          与 Adapter 绑定的下标位置
     */
    private void bindComment(FeedsArticleCardBinding cardBinding, Article article, int index) {
        // Slots 0 and 1 fill the two comment lines. Each line's action opens a user profile
        // through the presenter stored on the binding.
        cardBinding.cardCommentInfo.textView.setDisplayText(article.hotCmt(0, cardBinding.cardCommentInfo.textView));
        cardBinding.cardCommentInfo.textView.setActionListener(cardBinding.getPresenter()::openUserInfo);
        cardBinding.cardCommentInfo.twoTextView.setDisplayText(article.hotCmt(1, cardBinding.cardCommentInfo.twoTextView));
        cardBinding.cardCommentInfo.twoTextView.setActionListener(cardBinding.getPresenter()::openUserInfo);
    }

    private String getTopicName(Article articleData) {
        return (articleData.getChannelId() == "104"
                || articleData.getChannelId() == "103") ?
                null : articleData.topicInfoName(0);
    }


    private void bindTitle(FeedsArticleCardBinding cardBinding, Article articleData, int index, ExpandableTextView textView,
                           FeedsChannelContract.TitleExpandCallback callback) {
        getTopicName(articleData);
        String title = articleData.titleContent();
        String prefixTitle = articleData.prefixTitle();
        // The title block is hidden only when both the title and the prefix are empty.
        cardBinding.cardTitleInfo.setIsShow(!(TextUtils.isEmpty(title) && TextUtils.isEmpty(prefixTitle)));
        title = TextUtils.isEmpty(title) ? "" : title;
        SpannableString finalTitle = SpannableString.valueOf(insertPrefixTitle(new SpannableString(title), prefixTitle));
        // If the view already holds the same plain text, the setup below is skipped. The
        // comparison ignores spans, so only a change in the text re-applies it.
        if (textView.getOriginalText() != null && TextUtils.equals(finalTitle.toString(), textView.getOriginalText().toString()))
            return;

        EmojiSpans.applyToTextView(textView, finalTitle, 18);
        textView.setHighlightColor(Color.parseColor("#00000000"));
        // Layout width is the screen's short side minus 40dp. For example, a 1080px short side at
        // density 3 gives 1080 - 120 = 960px.
        textView.layoutWidth = ScreenUtils.getShortSidePx(textView.getContext()) - ScreenUtils.dpToPxInt(textView.getContext(), 40);
        textView.setOpenSuffix("全文");
        textView.setOpenSuffixColor(Color.parseColor("#FF9EA3B2"));
        textView.setCloseSuffixColor(Color.parseColor("#FF9EA3B2"));
        // The title collapses to two lines with the "全文" suffix. Expanding or collapsing calls
        // callback.onArticleClick with this article and index.
        textView.setMaxLines(2);
        textView.setOriginalText(finalTitle);
        textView.setOpenAndCloseCallback(() -> {
            callback.onArticleClick(articleData, index);
        });
    }

    /**
     * Returns the title unchanged when the prefix is null or empty. Otherwise the prefix is made
     * bold and coloured over its own length only, then inserted at 0. For example, prefix "AB" and
     * title "Hello" give "ABHello" with styles on 0 to 2.
     */
    private CharSequence insertPrefixTitle(CharSequence title, String defaultPrefix) {
        if (!TextUtils.isEmpty(defaultPrefix)) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(title);
            SpannableString prefix = new SpannableString(defaultPrefix);
            prefix.setSpan(new ForegroundColorSpan(Color.parseColor("#FF191A1D")),
                    0, defaultPrefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            prefix.setSpan(new StyleSpan(Typeface.BOLD),
                    0, defaultPrefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            title = stringBuilder.insert(0, prefix);
        }
        return title;
    }

}
