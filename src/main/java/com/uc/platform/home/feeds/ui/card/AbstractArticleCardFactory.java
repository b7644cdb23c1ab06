/*
 * Builds and binds feed cards for Article items as an outer aw binding that may hold a
 * subclass-supplied child binding. The match method accepts only Articles and then defers to
 * childMatch, so each subclass picks its own kind of article. buildViewDataBinding wires the click
 * and long-click listeners once per view. Each call to bind then fills in the title, the two hot
 * comments and the child. The title is one spannable string: a clickable title part and, when
 * present, a clickable "#topic" tail.
 */
package com.uc.platform.home.feeds.ui.card;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.uc.account.sdk.c;
import com.uc.platform.home.d.aw;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.data.bean.FeedsItem;
import com.uc.platform.home.feeds.data.bean.UserInfo;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.feeds.ui.card.base.AbstractCardFactory;
import com.uc.platform.home.ui.base.ExpandableTextView;

public abstract class AbstractArticleCardFactory<Q extends ViewDataBinding>
    extends AbstractCardFactory<aw, Article, FeedsItem> {

  AbstractArticleCardFactory(int viewType) {
    super(viewType);
  }

  @Override
  public Article buildFeedCardData(FeedsItem data) {
    return (Article) data;
  }

  @Override
  public final boolean match(FeedsItem feedsItem) {
    // The instanceof check runs first, so childMatch is only ever given an Article.
    return feedsItem instanceof Article && childMatch((Article) feedsItem);
  }

  public abstract boolean childMatch(Article feedsItem);

  @Override
  public aw buildViewDataBinding(final Context context, ViewGroup parent, final FeedsChannelPresenter presenter) {
    final aw viewDataBinding = aw
            .r(LayoutInflater.from(context), parent);
    viewDataBinding.a(presenter);
    // The child is optional: when a subclass returns null, no child is attached and bind later
    // skips bindChild.
    final Q childViewDataBinding = createChildBinding(parent, presenter);
    if (childViewDataBinding != null) {
      viewDataBinding.a (childViewDataBinding);
      viewDataBinding.dEl.addView(childViewDataBinding.getRoot());
    }
    // The article is read from the binding through acT when the event fires, not captured here, so
    // listeners set up once still act on whatever article was bound last.
    viewDataBinding.dEl.setOnLongClickEventListener(
        (view, x, y) -> {
          addAnchorView(viewDataBinding.acT(), view, x, y);
          return true;
        });
    // 标题是一个单独的控件，需要单独设置。
    viewDataBinding.dEo.dEa.setOnLongClickEventListener(
        (view, x, y) -> {
          addAnchorView(viewDataBinding.acT(), view, x, y);
          return true;
        });
    // A plain click passes the current item and 0 to the presenter.
    viewDataBinding.dEl.setOnClickListener(
            v -> presenter.a((FeedsItem) viewDataBinding.acT(), 0));

    return viewDataBinding;
  }

  /**
   * 添加锚点分享长按UI
   * @param article 点击位置对应的数据实体
   * @param anchorView 视图中点击的UI区域
   * @param touchX 手指落在地点的X轴
   * @param touchY 手指落在地点的Y轴
   */
  private void addAnchorView(@NonNull Article article, @NonNull View anchorView, float touchX, float touchY) {
    // Long-press anchor UI is offered only for the viewer's own content: without author info
    // nothing happens, and otherwise the account uid from c must equal the author id.
    UserInfo userInfo = article.getUserInfo();
    if (userInfo == null) {
      return;
    }
    // 内容属于自己
    if (TextUtils.equals(c.getAccountInfo().getUid(), userInfo.getId())) {
      com.uc.platform.home.anchor.a_2.a_3.acM().a(article, anchorView, touchY);
    }
  }

  @Override
  public void bind(aw viewBinding, Article data, int position) {
    viewBinding.d(data);
    viewBinding.e(position);
    // The child is cast back to Q unchecked; it is the object stored by buildViewDataBinding.
    final Q childViewDataBinding = (Q) viewBinding.acU();
    bindTitle(viewBinding, data, position, viewBinding.dEo.dEb, viewBinding.acS());
    bindComment(viewBinding, data, position);
    if (childViewDataBinding != null) {
      bindChild(childViewDataBinding, data, position);
    }
  }

  public abstract void bindChild(Q viewDataBinding, Article data, int position);

  public abstract Q createChildBinding(ViewGroup parent, FeedsChannelPresenter presenter);


  private void bindComment(aw viewDataBinding, Article data, int position) {
    // Hot comments 0 and 1 each go to their own text view, which is also passed to hotCmt.
    viewDataBinding.dEk.dCP.setText(
        data.hotCmt(0, viewDataBinding.dEk.dCP));
    viewDataBinding.dEk.dBW.setText(
        data.hotCmt(1, viewDataBinding.dEk.dBW));
  }

  private String getTopicName(Article data) {
    // 这两个频道不展示话题
    if ("104".equals(data.getChannelId()) || "103".equals(data.getChannelId())) {
      return null;
    }
    // Only the first topic (index 0) is shown.
    return data.topicInfoName(0);
  }

  private void bindTitle(aw viewBinding, Article data, int pos,
                         @NonNull ExpandableTextView fullTextView,
                         @NonNull com.uc.platform.home.feeds.presenter.a_2.a_3 listener) {
    // 判断一下标题或者话题是否存在
    String topicName = getTopicName(data);
    // For title "Hello" and topic "Food" the text becomes "Hello#Food": the title span covers 0 to
    // 5 and the topic span covers 5 to 10.
    String titleContent = data.titleContent();

    if (!TextUtils.isEmpty(topicName)) {
      topicName = "#" + topicName;
      titleContent += topicName;
    }

    // A card with neither a title nor a topic gets no spannable text.
    boolean titleValid = !TextUtils.isEmpty(titleContent);
    viewBinding.dEo.g(titleValid);

    if (titleValid) {
      final SpannableString ss = new SpannableString(titleContent);

      // 拼接的话题字符串
      if (!TextUtils.isEmpty(topicName)) {
        final String finalTopicName = topicName;
        // Clicking the topic tail calls the listener with the extra "item_text" argument, while
        // clicking the title part uses the two-argument call.
        ColoredSpan topicSpan = new ColoredSpan("#FF43A7FF") {
          @Override
          public void onClick(@NonNull View widget) {
            listener.a(data, pos, "item_text");
          }
        };
        ss.setSpan(topicSpan,
            titleContent.length() - finalTopicName.length(),
            titleContent.length(),
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      }

      // 标题部分
      ColoredSpan detailSpan = new ColoredSpan("#191A1D") {
        @Override
        public void onClick(@NonNull View widget) {
          listener.a(data, pos);
        }
      };
      // The title span ends where the topic tail begins, so the two spans never overlap.
      int detailSpadEnd;
      if (TextUtils.isEmpty(topicName)) {
        detailSpadEnd = titleContent.length();
      } else {
        detailSpadEnd = titleContent.length() - topicName.length();
      }
      ss.setSpan(detailSpan, 0,
          detailSpadEnd,
          Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

      com.uc.platform.home.emoji.c.a(fullTextView, ss, 18);
      fullTextView.setMovementMethod(LinkMovementMethod.getInstance());
      // The highlight is fully transparent, so a tapped span shows no colored background.
      fullTextView.setHighlightColor(Color.parseColor("#00000000"));
      // The width handed to the expandable view is the result of ck minus h(context, 40), stored
      // in dVB before the text is set.
      int spanWidth = com.uc.platform.framework.glide.a.a_2.ck(fullTextView.getContext())
          - com.uc.platform.framework.glide.a.a_2.h(fullTextView.getContext(), 40);
      fullTextView.dVB = spanWidth;
      fullTextView.setOpenSuffix("全文");
      fullTextView.setOpenSuffixColor(Color.parseColor("#FF9EA3B2"));
      fullTextView.setCloseSuffixColor(Color.parseColor("#FF9EA3B2"));
      // The text is limited to 4 lines, and the "全文" suffix is configured before setOriginalText
      // receives the spannable.
      fullTextView.setMaxLines(4);
      fullTextView.setOriginalText(ss);
    }
  }

  // 颜色等属性可定制的可点击span
  abstract class ColoredSpan extends ClickableSpan {

    /**
     * The color string must be in a format Color.parseColor accepts, such as "#RRGGBB" or
     * "#AARRGGBB"; otherwise drawing throws IllegalArgumentException.
     */
    String color;
    public ColoredSpan(String color) {
      this.color = color;
    }

    /**
     * super is not called, so ClickableSpan's default link color and underline are never applied;
     * only the custom color is.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
      // 控制文字颜色
      ds.setColor(Color.parseColor(color));
      ds.setUnderlineText(false); // 去掉下划线
      ds.clearShadowLayer();
    }
  }
}
