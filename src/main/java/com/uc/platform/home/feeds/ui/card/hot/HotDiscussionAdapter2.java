/*
 * Feeds an endless RecyclerView list of hot-discussion entries and binds each one from an article
 * by wrapping the adapter position around the article list. Binding fills a
 * HotDiscussionContentItemView with the author's avatar, an action text chosen by item type and a
 * short content line. It then records the holder in a small cache keyed by adapter position.
 * writeTo and readFrom save and restore the articles and the holder cache as a JSON object with
 * two numbered fields, and HotDiscussionAdapterTypeAdapter calls them.
 */
package com.uc.platform.home.feeds.ui.card.hot;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.app.binding2.ImageLoader;
import com.uc.platform.framework.glide.GlideRequests;
import com.uc.platform.home.R;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.data.bean.UserInfo;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class HotDiscussionAdapter2 extends RecyclerView.Adapter {

    // Holders of the most recently bound positions, at most 5 of them.
    @NonNull
    LinkedHashMap<Integer, ItemViewHolder> holderCache = new LinkedHashMap<Integer, ItemViewHolder>() {
        // Runs after each put, so a sixth entry evicts the one inserted earliest. The map keeps
        // insertion order, so binding a cached position again replaces its holder without moving
        // it.
        @Override
        protected boolean removeEldestEntry(Map.Entry eldest) {
            return size() > 5;
        }
    };

    /**
     * A null or empty list makes every bind a no-op, and recycled views keep their old content.
     */
    private List<Article> articles;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int mPosition) {
        ItemViewHolder itemHolder = (ItemViewHolder) viewHolder;
        if (articles == null || articles.isEmpty()) {
            return;
        }
        // Wraps the endless position; with 3 articles, position 7 shows article 1.
        int position = mPosition % articles.size();
        Article article = null;
        if (articles != null && !articles.isEmpty() && position < articles.size() && position >= 0) {
            article = articles.get(position);
        }
        if (article == null) {
            return;
        }
        HotDiscussionContentItemView contentItemView = (HotDiscussionContentItemView) itemHolder.itemView;
        contentItemView.article = article;
        // Stores the unwrapped adapter position, the same key that holderCache uses.
        contentItemView.mPosition = mPosition;
        UserInfo userInfo = article.getUserInfo();
        if (userInfo != null) {
            String imgUrl = userInfo.getIcon();
            if (!TextUtils.isEmpty(imgUrl)) {
                // Builds the image URL from the avatar view's current size; the raw icon URL is
                // used when the built one is empty.
                String url = ImageLoader.buildImageUrlWithOptions(imgUrl, contentItemView.avatarView.getWidth(), contentItemView.avatarView.getHeight(), true, true, null, 0, 0);
                GlideRequests requests = (GlideRequests) Glide.with(contentItemView.getContext());
                requests.load(TextUtils.isEmpty(url) ? imgUrl : url)
                        .h(new ColorDrawable(ContextCompat.getColor(contentItemView.getContext(), R.color.gray20)))
                        .i(new ColorDrawable(ContextCompat.getColor(contentItemView.getContext(), R.color.gray20)))
                        .apply(new RequestOptions().uM())
                        .into(contentItemView.avatarView);
            }
        }

        int actionRes = 0;
        // Types 0, 30 and 57 pick the dynamic, video and answered action texts; any other type
        // leaves the text the recycled view already had.
        switch (article.getItemType()) {
            case 0:
                actionRes = R.string.home_banner_card_hot_discussion_posted_a_dynamic;
                break;

            case 30:
                actionRes = R.string.home_banner_card_hot_discussion_posted_a_video;
                break;

            case 57:
                actionRes = R.string.home_banner_card_hot_discussion_answered;
                break;

            default:
                break;
        }
        if (actionRes != 0) {
            contentItemView.actionView.setText(actionRes);
        }


        String content = null;
        // Type 0 prefers the title and falls back to the first 15 characters of titleContent, so a
        // 20-character text shows characters 0 to 14. Types 30 and 57 use only the title. Empty
        // content leaves contentView unchanged.
        switch (article.getItemType()) {
            case 0:
                if (!TextUtils.isEmpty(article.getTitle())) {
                    content = article.getTitle();
                } else if (!TextUtils.isEmpty(article.titleContent())) {
                    if (Objects.requireNonNull(article.titleContent()).length() > 15) {
                        content = Objects.requireNonNull(article.titleContent()).substring(0, 15);
                    } else {
                        content = article.titleContent();
                    }
                }
                break;

            case 30:
            case 57:
                content = article.getTitle();
                break;

            default:
                break;
        }
        if (!TextUtils.isEmpty(content)) {
            contentItemView.contentView.setText(content);
        }

        // Keyed by the unwrapped position, so a recycled holder can sit under several keys until
        // they are evicted.
        holderCache.put(mPosition, itemHolder);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is a single view type: every row is a new HotDiscussionContentItemView, which the
        // cast in onBindViewHolder relies on.
        return new ItemViewHolder(new HotDiscussionContentItemView(parent.getContext()));
    }

    /**
     * Writes an object whose field 415 holds articles and whose field 3763 holds holderCache. Each
     * is written by the adapter looked up for its type token, so the generic element types are
     * kept.
     */
    public final void writeTo(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
            throws IOException {
        jsonWriter.beginObject();
        if (this != this.articles) {
            optimizedJsonWriter.writeName(jsonWriter, 415);
            ArticleListTypeToken2 articlesType = new ArticleListTypeToken2();
            List<Article> articles = this.articles;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, articlesType, articles).write(jsonWriter, articles);
        }
        if (this != this.holderCache) {
            optimizedJsonWriter.writeName(jsonWriter, 3763);
            HolderMapTypeToken holderCacheType = new HolderMapTypeToken();
            LinkedHashMap<Integer, ItemViewHolder> holderCache = this.holderCache;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, holderCacheType, holderCache).write(jsonWriter, holderCache);
        }
        jsonWriter.endObject();
    }

    public final void readFrom(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
            throws IOException {
        // Reads fields in any order until the object ends; a later duplicate id overwrites the
        // earlier value.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // 415 is the article list, 3763 the holder cache
            int fieldIndex = optimizedJsonReader.nextFieldIndex(jsonReader);
            // Peeked before the value is read, so a JSON null sets the field to null and is
            // consumed by the skipValue at the end of the loop.
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            if (fieldIndex != 415) {
                if (fieldIndex != 3763) {
                    // Any other id is skipped: the superclass writes no fields.
                    jsonReader.skipValue();
                    continue;
                }
                if (hasValue) {
                    holderCache = (LinkedHashMap) gson.getAdapter(new HolderMapTypeToken()).read(jsonReader);
                    continue;
                }
                holderCache = null;
            } else {
                if (hasValue) {
                    articles = (List) gson.getAdapter(new ArticleListTypeToken2()).read(jsonReader);
                    continue;
                }
                articles = null;
            }
            // Consumes the null token left by the two null branches above.
            jsonReader.skipValue();
        }
        jsonReader.endObject();
    }

    // Effectively endless; positions wrap around the article list.
    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    /**
     * Adds nothing to the base holder; the item view itself carries the bound article and
     * position.
     */
    static final class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
