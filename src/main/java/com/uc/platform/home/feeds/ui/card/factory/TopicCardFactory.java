/*
 * Builds topic cards directly on the generic base factory instead of the article card base. It
 * accepts any Article, casts the item to that type as the card data, and inflates its layout with
 * the presenter. On bind it sets the item and index and chooses an avatar sticker from the list
 * position.
 */
package com.uc.platform.home.feeds.ui.card.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.uc.platform.home.R;
import com.uc.platform.home.databinding.FeedsTopicCardBinding;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.data.bean.FeedsItem;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.feeds.ui.card.base.AbstractCardFactory;

/**
 * 话题卡片构建
 */
public class TopicCardFactory extends AbstractCardFactory<FeedsTopicCardBinding, Article, FeedsItem> {

    public TopicCardFactory(Integer itemType) {
        super(itemType);
    }

    @Override
    public final boolean match(FeedsItem item) {
        // Matches on runtime type alone: any Article matches, whatever its item type.
        return item instanceof Article;
    }

    @Override
    public Article buildFeedCardData(FeedsItem item) {
        // The unchecked cast relies on match having accepted the item first; any other FeedsItem
        // would throw ClassCastException here.
        return (Article) item;
    }

    @Override
    public FeedsTopicCardBinding buildViewDataBinding(Context context, ViewGroup parent, FeedsChannelPresenter presenter) {
        FeedsTopicCardBinding dataBinding = FeedsTopicCardBinding.inflate(LayoutInflater.from(context), parent, false);
        dataBinding.setPresenter(presenter);
        return dataBinding;
    }

    @Override
    public void bind(FeedsTopicCardBinding binding, Article item, int position) {
        binding.setItem(item);
        binding.setIndex(position);
        // The first three positions get their own stickers, so position 1 shows the second. Every
        // later position clears the drawable, so a sticker set at a top position never stays on
        // another row.
        switch (position) {
            case 0:
                binding.avatarView.setImageResource(R.drawable.topic_sticker01);
                break;
            case 1:
                binding.avatarView.setImageResource(R.drawable.topic_sticker02);
                break;
            case 2:
                binding.avatarView.setImageResource(R.drawable.topic_sticker03);
                break;
            default:
                binding.avatarView.setImageDrawable(null);
                break;
        }
    }
}
