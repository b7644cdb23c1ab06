/*
 * Replaces bracketed aliases such as "[smile]" in a SpannableString with image spans. Emoji
 * entries come from EmojiRepository, with a fallback list that init parses once from the asset
 * emoji/emoji.json. For each match, findIconByAlias gives an icon string. One starting with "http"
 * is served from a per-size DrawableCache or fetched through Glide, whose callback adds the span
 * later and pushes the spannable back into the view. Any other string is loaded at once as an
 * asset file. The static items list, pattern and cache map are shared by all calls.
 */
package com.uc.platform.home.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Pair;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.glide.GlideRequests;
import com.uc.platform.framework.util.DimensionUtils;
import com.uc.platform.home.publisher.widget.at.AtUserEditText;
import com.uc.platform.home.publisher.widget.at.AtUserTextView;
import com.uc.platform.home.ui.base.ExpandableTextView;
import com.uc.sdk.cms.CMSService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EmojiSpans {

    /**
     * Asset fallback list; stays null until init parses at least one entry, so an empty JSON array
     * or an unreadable file makes init try again on each call.
     */
    private static List<EmojiItem> items;
    private static Pattern pattern;
    /**
     * DrawableCache objects keyed by the size argument in dp, created on demand by
     * getDrawableCache.
     */
    private static SparseArray<DrawableCache> drawableCaches = new SparseArray<>();

    /**
     * Synchronized so concurrent first calls parse the asset only once; the repository init runs
     * on every call, before the early return.
     */
    private static synchronized void init() {
        EmojiRepository.Holder.getInstance().init();
        if (items != null) {
            return;
        }
        InputStream is = null;
        try {
            StringBuilder sb = new StringBuilder();
            is = AppContext.getInstance().mContext.getAssets().open("emoji/emoji.json");
            Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            char[] buffer = new char[1024];
            int size;
            // i stays 0 while reading, so each chunk is appended from the buffer start; the same
            // variable then serves as the JSON index, starting at 0.
            int i = 0;
            while ((size = reader.read(buffer)) != -1) {
                sb.append(buffer, i, size);
            }
            // A missing name, icon or alias key throws inside the loop; the catch below keeps the
            // entries already added and drops the rest.
            JSONArray jsonArray = new JSONArray(sb.toString());
            for (; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                EmojiItem emojiItem = new EmojiItem(EmojiItem.Type.icon);
                emojiItem.name = jsonObject.getString("name");
                emojiItem.icon = jsonObject.getString("icon");
                emojiItem.alias = jsonObject.getString("alias");
                if (items == null) {
                    items = new ArrayList<>();
                }
                items.add(emojiItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Prefers the repository list; only when it is null or empty does it fall back to the asset
     * list, which may itself be null if parsing failed.
     */
    public static List<EmojiItem> getItems() {
        List<EmojiItem> emojis = EmojiRepository.Holder.getInstance().getItems();
        if (emojis == null || emojis.isEmpty()) {
            init();
            return items;
        } else {
            return emojis;
        }
    }

    private static Matcher matcher(CharSequence text) {
        // Compiled lazily on first use. The expression takes "[", then any run of non-bracket
        // characters, then "]": in "a[smile]b[[x]" it finds "[smile]" at 1..8 and "[x]" at 10..13,
        // and "[]" also matches.
        if (pattern == null) {
            // Matches bracketed aliases such as "[smile]"
            pattern = Pattern.compile("\\[[^\\[\\]]*\\]", Pattern.CASE_INSENSITIVE);
        }
        return pattern.matcher(text);
    }

    /**
     * Returns the start and exclusive end of the last match, or (-1, -1) for null or empty text or
     * no match; for "[a]x[b]" the result is (4, 7).
     */
    public static Pair<Integer, Integer> findLastMatch(CharSequence text) {
        Pair<Integer, Integer> result = new Pair<Integer, Integer>(-1, -1);
        if (TextUtils.isEmpty(text)) {
            return result;
        }
        Matcher m = matcher(text);
        while (m.find()) {
            result = new Pair<Integer, Integer>(m.start(), m.end());
        }

        return result;
    }

    /**
     * Collects every match in order, each as a start and exclusive end; empty text gives an empty
     * list.
     */
    public static List<Pair<Integer, Integer>> findAllMatches(CharSequence text) {
        List<Pair<Integer, Integer>> result = new ArrayList<>();
        Matcher m = matcher(text);
        while (m.find()) {
            result.add(new Pair<Integer, Integer>(m.start(), m.end()));
        }
        return result;
    }

    /**
     * Compares the whole bracketed text, such as "[smile]", exactly with each alias. Repository
     * items are listed before asset items, so a repository entry wins when both share an alias,
     * and entries of type blank or back are skipped. Returns the icon string (a URL or an asset
     * path), or null when nothing matches.
     */
    private static String findIconByAlias(String alias) {
        List<EmojiItem> emojis = new ArrayList<>(EmojiRepository.Holder.getInstance().getItems());
        init();
        if (items != null) {
            emojis.addAll(items);
        }
        for (EmojiItem item : emojis) {
            if (item.type == EmojiItem.Type.icon
                    && TextUtils.equals(item.alias, alias)) {
                return item.icon;
            }
        }

        return null;
    }

    /**
     * Decodes an asset file into a Drawable and returns null for an empty name or on any error;
     * the finally block closes the stream after the return value is computed.
     */
    private static Drawable loadAssetDrawable(String iconFileName) {
        InputStream is = null;
        try {
            if (TextUtils.isEmpty(iconFileName)) {
                return null;
            }
            is = AppContext.getInstance().mContext.getResources().getAssets().open(iconFileName);
            return Drawable.createFromStream(is, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Works on the passed spannable in place, with size in dp converted to pixels for bounds and
     * Glide sizing. Spans for asset icons and cache hits are set before the method returns. Spans
     * for icons fetched by Glide are set later, and each completed load pushes the whole spannable
     * to textView again. A match with no alias entry or no loadable asset keeps its bracket text.
     */
    public static void applyToTextView(final TextView textView, final SpannableString spannable, final int size) {
        for (final Pair<Integer, Integer> match : findAllMatches(spannable)) {
            CharSequence s = spannable.subSequence(match.first, match.second);
            String alias = findIconByAlias(String.valueOf(s));
            if (alias != null) {
                if (alias.startsWith("http")) {
                    // The config flag is read on every http match, so turning the cache off takes
                    // effect on the next lookup.
                    if (isDrawableCacheEnabled()) {
                        DrawableCache drawableCache = getDrawableCache(size);
                        // A hit reuses the decoded drawable and sets its span at once; continue
                        // skips the network fetch.
                        if (drawableCache.get(alias) != null) {
                            drawableCache = getDrawableCache(size);
                            final Drawable drawable = drawableCache.get(alias);
                            drawable.setBounds(0, 0, DimensionUtils.dpToPx((float) size), DimensionUtils.dpToPx((float) size));
                            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                            // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins
                            // the span, and text inserted at its end does not.
                            spannable.setSpan(imageSpan, match.first, match.second, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            continue;
                        }
                    }
                    // Final copies let the anonymous Glide target read the icon, match, size,
                    // spannable and textView after this method returns.
                    final String icon = alias;
                    Context context = AppContext.getInstance().mContext;
                    ((GlideRequests) Glide.with(context))
                            .load(alias)
                            .overrideSize(DimensionUtils.dpToPx((float) size), DimensionUtils.dpToPx((float) size))
                            .withDiskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(new SimpleTarget() {
                                @Override
                                public final void onResourceReady(Object resource, @Nullable Transition transition) {
                                    Drawable drawable = (Drawable) resource;
                                    if (drawable == null) {
                                        return;
                                    }
                                    // Stores the drawable under its URL for this size before
                                    // setting bounds, so later calls for the same icon can skip
                                    // Glide.
                                    if (isDrawableCacheEnabled()) {
                                        DrawableCache drawableCache = getDrawableCache(size);
                                        drawableCache.put(icon, drawable);
                                    }
                                    drawable.setBounds(0, 0, DimensionUtils.dpToPx(size), DimensionUtils.dpToPx(size));
                                    ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                                    spannable.setSpan(imageSpan, match.first, match.second, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    // The spannable, with every span set so far, goes to the
                                    // setter that the view type needs; a plain TextView gets
                                    // setText.
                                    if (textView instanceof ExpandableTextView) {
                                        ((ExpandableTextView) textView).setOriginalText(spannable);
                                    } else if (textView instanceof AtUserTextView) {
                                        ((AtUserTextView) textView).setDisplayText(spannable);
                                    } else {
                                        textView.setText(spannable);
                                    }
                                }
                            });
                } else {
                    // A non-http icon string is taken as an asset path; if loading fails, no span
                    // is set for this match.
                    Drawable drawable = loadAssetDrawable(alias);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, DimensionUtils.dpToPx((float) size), DimensionUtils.dpToPx((float) size));
                        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        spannable.setSpan(imageSpan, match.first, match.second, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
    }

    /**
     * Returns the cache registered for this size, and creates and stores one on the first request.
     */
    private static DrawableCache getDrawableCache(int size) {
        DrawableCache drawableCache = drawableCaches.get(size);
        if (drawableCache == null) {
            drawableCache = new DrawableCache();
            drawableCaches.put(size, drawableCache);
        }
        return drawableCache;
    }

    /**
     * Enabled only when the CMS value of enable_emoji_drawable_cache equals "1"; any other value
     * turns off both reading and filling the cache.
     */
    private static boolean isDrawableCacheEnabled() {
        return TextUtils.equals(CMSService.getInstance().getParamConfig("enable_emoji_drawable_cache", "1"), "1");
    }

    /**
     * Same flow as applyToTextView, but images are always drawn at 18dp and cached under key 18.
     * Spans are EXCLUSIVE_EXCLUSIVE, so text typed at either edge stays outside the image. Each
     * finished Glide load calls setInputText with the whole spannable.
     */
    public static void applyToEditText(final AtUserEditText editText, final SpannableString spannable, final int size) {
        for (final Pair<Integer, Integer> match : findAllMatches(spannable)) {
            CharSequence s = spannable.subSequence(match.first, match.second);
            String alias = findIconByAlias(String.valueOf(s));
            if (alias != null) {
                if (alias.startsWith("http")) {
                    if (isDrawableCacheEnabled()) {
                        DrawableCache drawableCache = getDrawableCache(18);
                        if (drawableCache.get(alias) != null) {
                            drawableCache = getDrawableCache(18);
                            final Drawable drawable = drawableCache.get(alias);
                            drawable.setBounds(0, 0, DimensionUtils.dpToPx(18.0F), DimensionUtils.dpToPx(18.0F));
                            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                            spannable.setSpan(imageSpan, match.first, match.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            continue;
                        }
                    }
                    final String icon = alias;
                    Context context = AppContext.getInstance().mContext;
                    ((GlideRequests) Glide.with(context))
                            .load(alias)
                            .overrideSize(DimensionUtils.dpToPx(18.0F), DimensionUtils.dpToPx(18.0F))
                            .withDiskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(new SimpleTarget() {
                                @Override
                                public final void onResourceReady(Object resource, @Nullable Transition transition) {
                                    Drawable drawable = (Drawable) resource;
                                    if (drawable == null) {
                                        return;
                                    }
                                    if (isDrawableCacheEnabled()) {
                                        DrawableCache drawableCache = getDrawableCache(18);
                                        drawableCache.put(icon, drawable);
                                    }
                                    drawable.setBounds(0, 0, DimensionUtils.dpToPx(18), DimensionUtils.dpToPx(18));
                                    ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                                    spannable.setSpan(imageSpan, match.first, match.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    editText.setInputText(spannable);
                                }
                            });
                } else {
                    Drawable drawable = loadAssetDrawable(alias);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, DimensionUtils.dpToPx(18.0F), DimensionUtils.dpToPx(18.0F));
                        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                        spannable.setSpan(imageSpan, match.first, match.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
    }
}
