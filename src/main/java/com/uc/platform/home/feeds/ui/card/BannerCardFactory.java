/*
 * Renders a Special with at least three items as a horizontally scrolling list inside one feed
 * card. The list is wrapped with a TopicCheckListItem at the front and a TopicMoreItem at the end.
 * The nested adapter is created once per view in buildViewDataBinding. bind only submits a new
 * list to it, and FeedsItemDiffCallback decides which rows changed. resetBanner runs whenever
 * scrolling settles and again shortly after each bind.
 */
package com.uc.platform.home.feeds.ui.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.uc.platform.home.d.ay;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.data.bean.FeedsItem;
import com.uc.platform.home.feeds.data.bean.Special;
import com.uc.platform.home.feeds.data.bean.TopicCheckListItem;
import com.uc.platform.home.feeds.data.bean.TopicMoreItem;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.feeds.ui.card.base.AbstractCardFactory;
import com.uc.platform.home.k.d;
import com.uc.util.base.l.b_2;

import java.util.ArrayList;
import java.util.List;

public class BannerCardFactory extends AbstractCardFactory<ay, Special, FeedsItem> {

  public BannerCardFactory(Integer viewType) {
    super(viewType);
  }


  @Override
  public Special buildFeedCardData(FeedsItem feedsItem) {
    return (Special) feedsItem;
  }

  @Override
  public final boolean match(FeedsItem feedsItem) {
    // Specials with a null list or fewer than three items fall through to other factories.
    return feedsItem instanceof Special &&
        ((Special) feedsItem).getItems() != null &&
        ((Special) feedsItem).getItems().size() >= 3;
  }

  @Override
  public ay buildViewDataBinding(
      Context context,
      ViewGroup parent,
      FeedsChannelPresenter channelPresenter) {
    ay binding = ay
        .s(LayoutInflater.from(context), parent);
    RecyclerView recyclerView = binding.dEp;
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    layoutManager.setOrientation(RecyclerView.HORIZONTAL);
    recyclerView.setLayoutManager(layoutManager);
    // The nested adapter gets its own dispatcher, so rows in the banner are matched against a
    // separate set of card factories.
    com.uc.platform.home.feeds.ui.a.a_2 adapter = new com.uc.platform.home.feeds.ui.a.a_2(
        new FeedsItemDiffCallback(),
        null,
        channelPresenter,
        new BannerCardFactoryDispatcher()
    );
    recyclerView.setAdapter(adapter);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          resetBanner(recyclerView);
        }
      }
    });
    return binding;
  }

  @Override
  public void bind(ay binding, Special data, int pos) {
    // With three items the submitted list has five entries: the check-list header, the three items
    // and the more footer.
    List<FeedsItem> feedsItems = new ArrayList<>();
    feedsItems.add(new TopicCheckListItem());
    feedsItems.addAll(data.getItems());
    feedsItems.add(new TopicMoreItem());
    RecyclerView recyclerView = binding.dEp;
    com.uc.platform.home.feeds.ui.a.a_2 adapter =
        (com.uc.platform.home.feeds.ui.a.a_2) recyclerView.getAdapter();
    // The adapter is fetched back from the view because it was attached once when the view was
    // built.
    adapter.submitList(feedsItems);
    // The same reset that runs on scroll-idle is posted here after a delay.
    b_2.postDelayed(2, () -> resetBanner(binding), 200);
    // 绑定数据到xml
    binding.a(data);
  }

  private void resetBanner(ay binding) {
    resetBanner(binding.dEp);
  }

  /**
   * The static overload takes the view directly, so the scroll listener can call it without a
   * binding.
   */
  private static void resetBanner(@NonNull RecyclerView recyclerView) {
    d.e(com.uc.platform.home.k.b_2.c(recyclerView), -1);
  }


  public static class BannerRecyclerView extends RecyclerView {

    public BannerRecyclerView(Context context, AttributeSet attrs) {
      super(context, attrs);
    }

    /**
     * Callers asking whether this view can scroll in either direction always get true, even at
     * either end of the list.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
      // 始终返回true
      return true;
    }

  }

  public static final class FeedsItemDiffCallback extends DiffUtil.ItemCallback<FeedsItem> {

    /**
     * DiffUtil only calls this after areItemsTheSame returns true, so mixed types never reach it.
     * Articles count as unchanged when the title and the first thumbnail URL match, and any other
     * pair is treated as unchanged.
     */
    @Override
    public boolean areContentsTheSame(
        @NonNull FeedsItem oldItem,
        @NonNull FeedsItem newItem) {
      if (oldItem instanceof Article && newItem instanceof Article) {
        return com.uc.util.base.k.a_2.equals(((Article) oldItem).getTitle(),
            ((Article) newItem).getTitle()) &&
            com.uc.util.base.k.a_2.equals(((Article) oldItem).thumbnailUrl(0),
                ((Article) newItem).thumbnailUrl(0));
      }
      return true;
    }

    @Override
    public boolean areItemsTheSame(
        @NonNull FeedsItem oldItem,
        @NonNull FeedsItem newItem) {
      if (oldItem == newItem) {
        return true;
      }
      if (oldItem instanceof Article && newItem instanceof Article) {
        return com.uc.util.base.k.a_2.equals(((Article) oldItem).getId(),
            ((Article) newItem).getId());
      }
      // bind creates new header and footer objects each time, so they are matched by type alone;
      // otherwise every bind would count them as removed and re-inserted.
      if (oldItem instanceof TopicCheckListItem &&
          newItem instanceof TopicCheckListItem) {
        return true;
      }
      if (oldItem instanceof TopicMoreItem &&
          newItem instanceof TopicMoreItem) {
        return true;
      }
      return false;
    }
  }

}
