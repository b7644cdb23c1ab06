/*
 * Renders a Special item as a card holding a nested horizontal list of banner entries.
 * buildViewDataBinding gives that nested RecyclerView its own FeedsListAdapter and an exposure
 * check that runs when scrolling goes idle. bind turns the Special's articles into BannerItem
 * entries, submits them, and schedules a delayed exposure pass. reportExposure walks the attached
 * children and picks items shown at least halfway in both directions. It reports each BannerItem
 * once, using a flag stored on the item. BannerDiffCallback decides identity and content equality
 * for the nested list.
 */
package com.uc.platform.home.feeds.ui.card.factory;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.uc.util.base.thread.BackgroundExecutor;
import com.uc.platform.home.R;
import com.uc.platform.home.databinding.FeedsBannerCardBinding;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.data.bean.AttachInfo;
import com.uc.platform.home.feeds.data.bean.BannerItem;
import com.uc.platform.home.feeds.data.bean.FeedsItem;
import com.uc.platform.home.feeds.data.bean.Special;
import com.uc.platform.home.feeds.data.bean.TopicMoreItem;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.feeds.ui.adapter.FeedsListAdapter;
import com.uc.platform.home.feeds.ui.card.BannerCardFactoryDispatcher;
import com.uc.platform.home.feeds.ui.card.base.AbstractCardFactory;
import com.uc.platform.home.feeds.ui.card.hot.HotCardConfig;
import com.uc.platform.home.tracking.ArticleUtil;

import com.uc.util.base.text.NumberParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 「条纹卡」实现工厂
 */
public class BannerCardFactory extends AbstractCardFactory<FeedsBannerCardBinding, Special, FeedsItem> {
    private HotCardConfig hotCardHelper;

    public BannerCardFactory(Integer styleType) {
        super(styleType);
    }

    @Override
    public Special buildFeedCardData(FeedsItem feedsItem) {
        // Throws ClassCastException for anything that is not a Special, so it is meant to follow
        // match.
        return (Special) feedsItem;
    }

    @Override
    public final boolean match(FeedsItem feedsItem) {
        // Specials without an item list are left to other factories.
        return feedsItem instanceof Special && ((Special) feedsItem).getItems() != null;
    }

    @Override
    public FeedsBannerCardBinding buildViewDataBinding(Context context, ViewGroup viewGroup, FeedsChannelPresenter presenter) {
        FeedsBannerCardBinding viewDataBinding = FeedsBannerCardBinding.inflate(LayoutInflater.from(context), viewGroup, false);
        RecyclerView recyclerView = viewDataBinding.bannerRecyclerView;
        // 禁用横向滚动
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The nested list gets its own adapter, diffed by BannerDiffCallback and drawing its cards
        // through a separate BannerCardFactoryDispatcher.
        FeedsListAdapter adapter = new FeedsListAdapter(new BannerDiffCallback(), null,
                presenter, new BannerCardFactoryDispatcher(), "LIST", context);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is checked again each time scrolling settles.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportExposure(recyclerView);
                }
            }
        });
        // Fades the list to full opacity over 300 ms; the ViewPropertyAnimator starts on its own.
        viewDataBinding.bannerRecyclerView.animate().alpha(1f).setDuration(300);
        return viewDataBinding;
    }

    @Override
    public void bind(FeedsBannerCardBinding viewDataBinding, Special special, int index) {
        // A fresh list is submitted each time, because ListAdapter ignores submitList when given
        // the same list instance it already holds.
        List<FeedsItem> itemList = new ArrayList<>(buildBannerItems(special));
        // The cast assumes the adapter installed in buildViewDataBinding.
        FeedsListAdapter adapter = ((FeedsListAdapter) viewDataBinding.bannerRecyclerView.getAdapter());
        adapter.submitList(itemList);
        // Runs an exposure pass after a delay of 200, covering items that are shown without any
        // scroll having happened.
        BackgroundExecutor.postDelayed(2, () -> reportVisibleExposure(viewDataBinding), 200);

        viewDataBinding.setItem(special);

        if (hotCardHelper != null) {
            if (special == null) {
                return;
            }

            boolean isSameSpecial = hotCardHelper.special != null
                    && TextUtils.equals(hotCardHelper.special.toString(), special.toString());
            if (isSameSpecial)
                return;

            hotCardHelper.special = special;
            if (!hotCardHelper.isActive()) {
                if (hotCardHelper.headerView != null) {
                    hotCardHelper.headerView.setVisibility(View.GONE);
                }
                if (hotCardHelper.headerRunnable != null) {
                    BackgroundExecutor.removeRunnable(hotCardHelper.headerRunnable);
                }
                if (hotCardHelper.footerView != null) {
                    hotCardHelper.footerView.setVisibility(View.GONE);
                }
                if (hotCardHelper.footerRunnable != null) {
                    BackgroundExecutor.removeRunnable(hotCardHelper.footerRunnable);
                }
                if (hotCardHelper.discussionView != null) {
                    hotCardHelper.discussionView.setVisibility(View.GONE);
                }
                return;
            }
            HotCardConfig.sEnabled = true;
            if (hotCardHelper.headerView != null && hotCardHelper.headerView.getVisibility() != View.VISIBLE) {
                hotCardHelper.headerView.setVisibility(View.VISIBLE);
            }
            if (hotCardHelper.footerView != null && hotCardHelper.footerView.getVisibility() != View.VISIBLE) {
                hotCardHelper.footerView.setVisibility(View.VISIBLE);
            }
            if (hotCardHelper.discussionView != null) {
                if (hotCardHelper.discussionView.getVisibility() != View.VISIBLE) {
                    hotCardHelper.discussionView.setVisibility(View.VISIBLE);
                }
            } else {
                hotCardHelper.ensureDiscussionView();
            }
            if (hotCardHelper.pending) {
                hotCardHelper.pending = false;
            }
            if (!hotCardHelper.isCompact()) {
                if (hotCardHelper.roundLayout.getVisibility() != View.GONE) {
                    hotCardHelper.roundLayout.setVisibility(View.GONE);
                }
            } else {
                if (hotCardHelper.roundLayout.getVisibility() != View.VISIBLE) {
                    hotCardHelper.roundLayout.setVisibility(View.VISIBLE);
                }
                // 设置封面
                if (hotCardHelper.special != null) {
                    AttachInfo attachInfo = hotCardHelper.special.getAttachInfo();
                    if (attachInfo != null) {
                        String thumbnail = attachInfo.getThumbnail();
                        if (!TextUtils.isEmpty(thumbnail)) {
                            com.bumptech.glide.Glide.with(hotCardHelper.coverView)
                                    .load(thumbnail)
                                    .centerCrop()
                                    .placeholder(new ColorDrawable(ContextCompat.getColor(hotCardHelper.coverView.getContext(), R.color.gray20)))
                                    .error(new ColorDrawable(ContextCompat.getColor(hotCardHelper.coverView.getContext(), R.color.gray20)))
                                    .into(hotCardHelper.coverView);
                        }
                    }
                }
                // 设置标题
                if (hotCardHelper.special != null) {
                    AttachInfo attachInfo = hotCardHelper.special.getAttachInfo();
                    if (attachInfo != null) {
                        String title = attachInfo.getTitle();
                        if (!TextUtils.isEmpty(title)) {
                            hotCardHelper.titleView.setText(title);
                        }
                    }
                }
                // 设置观看数
                if (hotCardHelper.special != null) {
                    AttachInfo attachInfo = hotCardHelper.special.getAttachInfo();
                    if (attachInfo != null) {
                        Integer watchCnt = attachInfo.getWatchCnt();
                        if (watchCnt != null) {
                            hotCardHelper.countView.setText(hotCardHelper.headerView.getResources().getString(R.string.home_banner_card_hot_discussion_see_count, watchCnt));
                        }
                    }
                }
            }
            hotCardHelper.guideline.setGuidelinePercent(hotCardHelper.isCompact() ? 0.67f : 1.0f);
            if (hotCardHelper.special != null) {
                List<Article> items = hotCardHelper.special.getItems();
                if (items != null && !items.isEmpty()) {
                    if (hotCardHelper.model != null) {
                        List<Article> prev = hotCardHelper.model.articles;
                        List<Article> next = items.subList(0, Math.min(items.size(), 2));
                        if (prev == null || prev.size() != next.size()) {
                            hotCardHelper.clearItems();
                        }
                        hotCardHelper.model.showDeploy = hotCardHelper.isCompact();
                        hotCardHelper.model.articles = next;
                        hotCardHelper.model.notifyDataSetChanged();
                    }
                }
            }
            if (hotCardHelper.special != null) {
                hotCardHelper.descView.setText(hotCardHelper.special.getEnterDesc());
            }
        }
    }

    private void reportVisibleExposure(FeedsBannerCardBinding viewDataBinding) {
        reportExposure(viewDataBinding.bannerRecyclerView);
    }

    /**
     * Converts articles in order, using the list position as each BannerItem's index. It stops at
     * the first null or thumbnail-less article: for [a, b without thumbnails, c], only a is kept.
     * A null item list yields an empty list.
     */
    private static List<BannerItem> buildBannerItems(Special special) {
        List<BannerItem> result = new ArrayList<>();
        List<Article> specialItems = special.getItems();
        if (specialItems == null) {
            return result;
        }
        for (int i=0; i< specialItems.size(); i++) {
            Article item = specialItems.get(i);
            if (item != null && item.getThumbnails() != null) {
                result.add(new BannerItem(i, item.getTitle(),
                        item.thumbnailUrl(1),
                        item.thumbnailUrl(2),
                        item.thumbnailUrl(0),
                        item.getUrl(),"")
                );
            } else {
                break;
            }
        }
        return result;
    }

    /**
     * Collects banner items whose on-screen part is at least half the child's width and half its
     * height. For example, a 300px-wide child showing 160px passes, and one showing 140px does
     * not.
     */
    private static void reportExposure(RecyclerView recyclerView) {
        List<BannerItem> exposureItems = new ArrayList<>();
        if (recyclerView != null && recyclerView.getAdapter() instanceof ListAdapter) {
            ListAdapter adapter = (ListAdapter) recyclerView.getAdapter();
            List<FeedsItem> itemList = adapter.getCurrentList();
            if (itemList != null) {
                // Only children currently attached to the RecyclerView are inspected, not the
                // whole adapter list.
                int byTotalChildCount = recyclerView.getChildCount();
                for(int i = 0; i < byTotalChildCount; ++i) {
                    View childAt = recyclerView.getChildAt(i);
                    Rect visibleRect = new Rect();
                    // getGlobalVisibleRect returns false when the child is entirely clipped, so
                    // off-screen children are skipped.
                    if (childAt.getGlobalVisibleRect(visibleRect)) {
                        if (visibleRect.width() >= childAt.getWidth() * 0.5f && visibleRect.height() >= childAt.getHeight() * 0.5f) {
                            int itemPosition = recyclerView.getChildAdapterPosition(childAt);
                            // Excludes NO_POSITION (-1), returned for children being removed, and
                            // positions past the current list.
                            if (itemPosition < itemList.size() && itemPosition >= 0) {
                                FeedsItem feedsItem = itemList.get(itemPosition);
                                if (feedsItem instanceof BannerItem) {
                                    BannerItem bannerItem = (BannerItem) feedsItem;
                                    // The flag lives on the item, so each BannerItem object is
                                    // reported at most once. The new items built by a later bind
                                    // start unflagged.
                                    if (!bannerItem.getHasExpo()) {
                                        exposureItems.add(bannerItem);
                                        bannerItem.setHasExpo(true);
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
        // Called even when nothing qualified, in which case the list is empty.
        ArticleUtil.reportBannerExposure(exposureItems);
    }

    /**
     * Identity rules for the nested list: the same reference is always the same item. Articles
     * match by id and BannerItems by equals. Any two TopicMoreItems count as the same item, and
     * mixed types never match.
     */
    public final static class BannerDiffCallback extends DiffUtil.ItemCallback<FeedsItem> {

        @Override
        public boolean areItemsTheSame(@NonNull FeedsItem oldItem, @NonNull FeedsItem newItem) {
            if (oldItem == newItem) {
                return true;
            }
            if (oldItem instanceof Article && newItem instanceof Article) {
                return NumberParser.equals(((Article) oldItem).getId(), ((Article) newItem).getId());
            } else if (oldItem instanceof BannerItem && newItem instanceof BannerItem) {
                return oldItem.equals(newItem);
            } else if (oldItem instanceof TopicMoreItem && newItem instanceof TopicMoreItem) {
                return true;
            }
            return false;
        }

        @Override
        public boolean areContentsTheSame(@NonNull FeedsItem oldItem, @NonNull FeedsItem newItem) {
            // Articles have unchanged contents when their title and first thumbnail URL match.
            // Every other pairing reports equal contents, so a matched BannerItem is never rebound
            // by this diff.
            if (oldItem instanceof Article && newItem instanceof Article) {
                return NumberParser.equals(((Article) oldItem).getTitle(), ((Article) newItem).getTitle())
                        && NumberParser.equals(((Article) oldItem).thumbnailUrl(0), ((Article) newItem).thumbnailUrl(0));
            }
            return true;
        }
    }

    /**
     * A RecyclerView that answers canScrollHorizontally with true in both directions, even at its
     * ends or when its content fits.
     */
    public static class BannerRecyclerView extends RecyclerView {

        public BannerRecyclerView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * 始终允许横向滚动
         */
        @Override
        public boolean canScrollHorizontally(int direction) {
            return true;
        }
    }
}
