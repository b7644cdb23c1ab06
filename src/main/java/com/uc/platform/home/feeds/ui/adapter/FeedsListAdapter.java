/*
 * RecyclerView adapter for the feed that renders each FeedsItem through a card factory chosen by
 * view type. It appends a footer row when a footer renderer is set and the list is non-empty.
 * While the list is scrolling, it asks a load-more listener for the next page once binding nears
 * the end. It is also the PreloadAdapter for image preloading, building Glide requests for article
 * images in the two-column stagger layout. A listener added on attach records the scroll state,
 * which onBindViewHolder reads.
 */
package com.uc.platform.home.feeds.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.uc.platform.app.binding2.ImageLoader;
import com.uc.platform.framework.glide.GlideRequests;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.data.bean.FeedsItem;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.feeds.ui.card.FeedsStaggerCardFactoryDispatcher;
import com.uc.platform.home.feeds.ui.card.base.AbstractCardFactory;
import com.uc.platform.home.feeds.ui.card.base.CardFactoryDispatcher;
import com.uc.platform.home.feeds.ui.footer.FooterRenderer;
import com.uc.platform.home.publisher.editor.clip.view.ThrottledClickListener;
import com.uc.platform.home.util.ScreenUtil;
import com.uc.util.base.text.NumberParser;

import java.util.List;

/**
 * 卡片列表适配器
 */
public final class FeedsListAdapter extends ListAdapter<FeedsItem, RecyclerView.ViewHolder>
  implements AbsListPreloader.PreloadAdapter<FeedsItem> {

  /**
   * Number of rows before the last one at which load-more fires; 0 means the last row.
   */
  public int loadMoreOffset = 0;

  public OnLoadMoreListener loadMoreListener;

  private Context mContext;

  public FooterRenderer footer;

  private OnItemClickListener clickListener;

  private FeedsChannelPresenter presenter;

  private CardFactoryDispatcher<FeedsItem> cardFactoryDispatcher;

  private String layoutType;

  private int scrollState = 0;

  /**
   * Set to true when load-more is requested; this class never clears it.
   */
  public boolean loadingMore = false;

  private int lastAnimatedPosition = -1; // STAGGER布局最后动画位置

  public static final class ItemDiffCallback extends DiffUtil.ItemCallback<FeedsItem> {

    @Override
    public boolean areItemsTheSame(@NonNull FeedsItem oldItem, @NonNull FeedsItem newItem) {
      // Items match when they are the same object, or when both are Articles whose ids compare
      // equal through NumberParser; any other pair counts as different.
      if (oldItem == newItem) {
        return true;
      }
      if (oldItem instanceof Article && newItem instanceof Article) {
        return NumberParser.equals(((Article) oldItem).getId(), ((Article) newItem).getId());
      }
      return false;
    }

    @SuppressLint("DiffUtilEquals")
    @Override
    public boolean areContentsTheSame(@NonNull FeedsItem oldItem, @NonNull FeedsItem newItem) {
      // Because contents never match, every item DiffUtil pairs up is rebound on each list update.
      return false; // always flush out
    }
  }

  public FeedsListAdapter(
    DiffUtil.ItemCallback<FeedsItem> itemCallback,
    OnItemClickListener clickListener, FeedsChannelPresenter presenter,
    CardFactoryDispatcher<FeedsItem> cardFactoryDispatcher, String layoutType, Context mContext) {

    super(itemCallback);
    this.clickListener = clickListener;
    this.presenter = presenter;
    this.cardFactoryDispatcher = cardFactoryDispatcher;
    this.layoutType = layoutType;
    this.mContext = mContext;
  }

  @Override
  public FeedsItem getItem(int position) {
    // Routed through getFeedsItem, so the footer position returns a blank FeedsItem instead of
    // reading past the submitted list.
    return getFeedsItem(position);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Integer.MIN_VALUE is the footer view type set in getItemViewType; every other type is
    // resolved to a card factory.
    if (viewType == Integer.MIN_VALUE) {
      return new FooterViewHolder(footer.asView());
    }
    AbstractCardFactory cardFactory = cardFactoryDispatcher.getFactoryByType(viewType);
    ViewDataBinding binding = cardFactory.buildViewDataBinding(parent.getContext(), parent,
      presenter);
    return new CardViewHolder(cardFactory, binding, clickListener);
  }

  @Override
  public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
    super.onViewRecycled(holder);
    // Only card holders have a factory to notify; the footer holder is skipped.
    if (holder instanceof CardViewHolder) {
      ((CardViewHolder) holder).cardFactory.onViewRecycled(holder);
    }
  }

  @Override
  public int getItemViewType(int position) {
    if (isFooterPosition(position)) {
      return Integer.MIN_VALUE;
    }
    return cardFactoryDispatcher.getFactoryType(getFeedsItem(position));
  }

  private FeedsItem getFeedsItem(int position) {
    // The footer has no entry in the submitted list, so a placeholder item stands in for it.
    if (isFooterPosition(position)) {
      return new FeedsItem();
    }
    return super.getItem(position);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof CardViewHolder) {
      FeedsItem item = getFeedsItem(position);
      ((CardViewHolder) holder).bindItem(item, position);
      if (loadMoreListener != null) {
        // Example: 20 items plus the footer give getItemCount 21; with loadMoreOffset 3, binding
        // position 17 while scrolling calls onLoadMore. Binding while the list is idle does not.
        if (position == Math.max(getItemCount() - 1 - loadMoreOffset, 0)
          && scrollState != RecyclerView.SCROLL_STATE_IDLE) {
          loadingMore = true;
          loadMoreListener.onLoadMore();
        }

      }
      // Banner cards take the full width of the stagger grid.
      if (holder.getItemViewType() == FeedsStaggerCardFactoryDispatcher.STYLE_TYPE_BANNER) {
        applyStaggerLayout(holder);
      }
      if ("STAGGER".equals(layoutType)) {
        View view = holder.itemView;
        // Only positions beyond the highest one already animated fade in, so scrolling back to
        // earlier rows does not replay the animation.
        if (position > lastAnimatedPosition && view != null) {
          AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
          alphaAnimation.setDuration(300);
          view.startAnimation(alphaAnimation);
          lastAnimatedPosition = position;
        }
      }
    } else {
      // Non-card holders, which means the footer, also span both columns.
      applyStaggerLayout(holder);
    }
  }

  /**
   * In the stagger layout, replaces the item's layout params with full-span grid params that keep
   * the same width and height. The view must already have layout params.
   */
  private void applyStaggerLayout(RecyclerView.ViewHolder holder) {
    if ("STAGGER".equals(layoutType)) {
      ViewGroup.LayoutParams sourceLayout = holder.itemView.getLayoutParams();
      StaggeredGridLayoutManager.LayoutParams layoutParams =
        new StaggeredGridLayoutManager.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT);
      layoutParams.setFullSpan(true);
      layoutParams.height = sourceLayout.height;
      layoutParams.width = sourceLayout.width;
      holder.itemView.setLayoutParams(layoutParams);
    }
  }

  @Override
  public int getItemCount() {
    // The footer adds a row only when there is at least one item and a footer is set, so an empty
    // list shows no footer.
    if (super.getItemCount() <= 0 || footer == null) {
      return super.getItemCount();
    }
    return super.getItemCount() + 1;
  }

  @Override
  public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
    // Records each scroll state so onBindViewHolder can skip load-more while the list is idle.
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        scrollState = newState;
        super.onScrollStateChanged(recyclerView, newState);
      }
    });
  }

  private boolean isFooterPosition(int position) {
    // Uses the overridden getItemCount, so the footer is the last index counting the footer row
    // itself.
    return footer != null && getItemCount() > 0 && position == getItemCount() - 1;
  }

  public static final class CardViewHolder extends RecyclerView.ViewHolder {

    public AbstractCardFactory<ViewDataBinding, FeedsItem, FeedsItem> cardFactory;

    public OnItemClickListener clickListener;

    public ViewDataBinding binding;

    public CardViewHolder(AbstractCardFactory cardFactory, ViewDataBinding binding,
      OnItemClickListener clickListener) {
      super(binding.getRoot());
      this.binding = binding;
      this.cardFactory = cardFactory;
      this.clickListener = clickListener;
    }

    /**
     * Builds card data from the item, binds it, tags the root view with its position, and attaches
     * a throttled click listener that reports the bound item and position.
     */
    void bindItem(final FeedsItem item, final int position) {
      FeedsItem cardData = cardFactory.buildFeedCardData(item);
      cardFactory.bind(binding, cardData, position);
      binding.getRoot().setTag(position);
      if (clickListener != null) {
        binding.getRoot()
          .setOnClickListener(new ThrottledClickListener(v -> onItemClicked(item, position, v)));
      }
    }

    private void onItemClicked(FeedsItem item, int position, View view) {
      if (clickListener != null) {
        clickListener.onItemClick(item, position);
      }
    }
  }

  final class FooterViewHolder extends RecyclerView.ViewHolder {

    public FooterViewHolder(View itemView) {
      super(itemView);
    }

  }

  public interface OnItemClickListener {

    void onItemClick(FeedsItem data, int position);
  }


  @NonNull
  @Override
  public List<FeedsItem> getItemsAt(int position) {
    // Returns a one-element view of the submitted list. position must be less than that list's
    // size; the footer position has no entry in it.
    return getCurrentList().subList(position, position + 1);
  }

  @Override
  public long getItemId(int position) {
    // Ids follow position, not item identity.
    return position;
  }

  @Nullable
  @Override
  public RequestBuilder<?> buildImageRequest(@NonNull FeedsItem item) {
    // Only stagger-layout articles of the article item type with a non-empty first image URL get a
    // request. Everything else returns null and is not preloaded.
    if (item instanceof Article && "STAGGER".equals(layoutType)) {
      Article feedArticle = ((Article) item);
      String path = null;
      if (feedArticle.getItemType() == FeedsStaggerCardFactoryDispatcher.ITEM_TYPE_ARTICLE) {
        path = feedArticle.imageUrl(0);
      }
      if (!TextUtils.isEmpty(path)) {
        float scale = 0f;
        int spanSize = 2;
        int cardSpace = ScreenUtil.dpToPx(10f);
        int divideSpace = ScreenUtil.dpToPx(7f);
        // Column width is the screen width minus two 10dp card margins and one 7dp gap, split over
        // two columns. This is the same width ImageSizeProvider gives the preload target.
        int width = (ScreenUtil.getScreenWidth() - cardSpace * 2 - divideSpace) / spanSize;
        int oriWidth = feedArticle.imageWidth(0);
        int oriHeight = feedArticle.imageHeight(0);
        // A zero original width leaves no aspect ratio, so no request is built.
        if (oriWidth != 0) {
          // Height keeps the original aspect ratio. Example: column width 499 and an 800 by 1200
          // image give 1200 * (499 / 800) = 748.5, truncated to 748.
          int height = (int) (oriHeight * ((width + scale) / oriWidth));
          String imageUrl = ImageLoader
            .buildImageUrl(path, width, height, ScreenUtil.pxToDp(width), true);
          return ((GlideRequests) Glide.with(mContext)).load(imageUrl);
        }
      }
    }
    return null;
  }

  public interface OnLoadMoreListener {

    void onLoadMore();
  }

}
