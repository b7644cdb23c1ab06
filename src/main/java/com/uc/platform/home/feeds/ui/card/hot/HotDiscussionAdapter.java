/*
 * Binds a list of Article objects into HotDiscussionItemView rows. Each holder wraps a freshly
 * built item view, and binding passes the deploy flag, the row position and the article to that
 * view.
 */
package com.uc.platform.home.feeds.ui.card.hot;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.uc.platform.home.feeds.data.bean.Article;

import java.util.List;

public class HotDiscussionAdapter extends RecyclerView.Adapter {

    /**
     * May be null, in which case the count is 0. Callers assign it directly, so they also have to
     * notify the adapter themselves.
     */
    public List<Article> articles;
    public boolean showDeploy;


    @Override
    public int getItemCount() {
        return articles == null ? 0 : articles.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HotDiscussionViewHolder(new HotDiscussionItemView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HotDiscussionViewHolder viewHolder = (HotDiscussionViewHolder) holder;
        Article article = null;
        // An empty list or an out-of-range position leaves article null. The recycled view then
        // keeps whatever it showed before.
        if (!(articles == null || articles.isEmpty()) && position < articles.size() && position >= 0) {
            article = articles.get(position);
        }
        // Position is set before the article because setArticle reads mPosition, for example to
        // give row 0 its transition name.
        if (article != null) {
            ((HotDiscussionItemView) viewHolder.itemView).setShowDeploy(showDeploy);
            ((HotDiscussionItemView) viewHolder.itemView).setPosition(position);
            ((HotDiscussionItemView) viewHolder.itemView).setArticle(article);
        }
    }

    static final class HotDiscussionViewHolder extends RecyclerView.ViewHolder {

        public HotDiscussionViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
