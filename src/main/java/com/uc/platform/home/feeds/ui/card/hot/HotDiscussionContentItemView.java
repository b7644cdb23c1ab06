/*
 * A clickable row showing an avatar, an action label and content, backed by an Article. A click
 * builds a Bundle from the article and opens an image, video or FAQ detail page through
 * NavigationImpl. After that, when a position has been set, the click is reported through
 * ArticleUtil.
 */
package com.uc.platform.home.feeds.ui.card.hot;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.home.R;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.publisher.editor.clip.view.ThrottledClickListener;
import com.uc.platform.home.publisher.widget.FakeBoldTextView;
import com.uc.platform.home.tracking.ArticleUtil;
import com.uc.platform.home.ui.RoundImageView;

public class HotDiscussionContentItemView extends ConstraintLayout {

    RoundImageView avatarView;
    FakeBoldTextView actionView;
    TextView contentView;
    Article article;
    /**
     * -1 means no position has been set, and click tracking is skipped in that case.
     */
    int mPosition=-1;

    public HotDiscussionContentItemView(@NonNull Context context) {
        this(context, null);
    }

    public HotDiscussionContentItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private HotDiscussionContentItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        // Inflates the layout directly into this view, so the three findViewById lookups below
        // search its children.
        LayoutInflater.from(getContext()).inflate(R.layout.banner_card_hot_discussion_item_detail_item, this);
        avatarView = findViewById(R.id.iv_banner_card_hot_discussion_item_detail_item_avatar);
        actionView = findViewById(R.id.tv_banner_card_hot_discussion_item_detail_item_action);
        contentView = findViewById(R.id.tv_banner_card_hot_discussion_item_detail_item_content);
        setOnClickListener(new ThrottledClickListener(this::handleClick));
    }

    private void handleClick(View view) {
        if (article != null) {
            String articleId = article.getId();
            String outId = article.getOutId();
            // Navigates only when at least one of id or outId is non-empty. Example: id "" with
            // outId "x" sends articleId "x".
            if (!(TextUtils.isEmpty(articleId) && TextUtils.isEmpty(outId)) ) {
                Bundle bundle = new Bundle();

                bundle.putString("articleId", TextUtils.isEmpty(articleId)?outId:articleId);
                // unapprove is "0" only when publishStatus is 4; every other status sends "1".
                bundle.putString("unapprove",article.getPublishStatus()==4?"0":"1");

                String recoid = article.getRecoid();
                if (!TextUtils.isEmpty(recoid)) {
                    bundle.putString("recoId", recoid);
                }
                // The whole article is serialized to JSON and passed to the detail page under the
                // key "item".
                String itemJson = new Gson().toJson(article);
                bundle.putString("item",itemJson);
                bundle.putString("type",   "0");
                bundle.putString("entry",  "home");
                bundle.putString("from", "hotTopic");
                String path;
                // Item type 30 routes to the video page and 57 to the FAQ page. Every other type
                // falls back to the image page.
                switch (article.getItemType()) {
                    default:
                        path = "/newsflow/ImageArticle";
                        break;
                    case 30:
                        path = "/newsflow/VideoArticle";
                        break;
                    case 57:
                        path = "/newsflow/FaqArticle";
                        break;
                }
                new NavigationImpl().navigate(path , bundle,null);

            }
        }
        // Tracking is independent of navigation, so it still runs when both ids are empty.
        if (article != null && mPosition != -1) {
            ArticleUtil.trackItemClick(mPosition, article);
        }
    }
}
