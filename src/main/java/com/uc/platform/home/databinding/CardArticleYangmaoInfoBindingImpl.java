/*
 * Keeps an article card's views in step with its Article through a dirty-flag cycle. setItem sets
 * bit 0x1 and requests a rebind, and invalidateAll sets 0x8. executeBindings takes and clears the
 * flags under the lock, reads every value from one Article, and writes to the views only when 0x1
 * or 0x8 was pending. Whether the article shows an answer-card image decides how many lines the
 * body gets and whether the image view is visible. toJson5 and fromJson carry dirtyFlags under
 * index 28 next to the fields handled by writeFields and readField.
 */
package com.uc.platform.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.app.binding2.ImageLoader;
import com.uc.platform.app.binding2.TextBindingAdapters;
import com.uc.platform.home.BR;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.ui.RoundConstraintLayout;
import com.uc.platform.home.ui.RoundImageView;

import java.io.IOException;

/**
 * Binds one Article into a card with four views: the root layout, an image, a body text and a
 * subtitle. Only the article triggers rebinding. Presenter and index are stored but mark nothing
 * dirty.
 */
public class CardArticleYangmaoInfoBindingImpl extends CardArticleYangmaoInfoBinding {


    /**
     * Passed to mapBindings with sViewsWithIds, and both are assigned once in the static
     * initializer below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Holds pending-work bits: 0x1 after setItem and 0x8 after invalidateAll. Bits 0x10 to 0x80
     * are set only on the local copy inside executeBindings. The binding methods read and write
     * this field under the object's lock.
     */
    private long dirtyFlags;

    public CardArticleYangmaoInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View r) {
        // The 4 is the number of bound view slots. The casts in the private constructor expect
        // slots 0 to 3 in this order: layout, image, subtitle, body text.
        this(bindingComponent, r, mapBindings(bindingComponent, r, 4, sIncludes, sViewsWithIds));
    }
    private CardArticleYangmaoInfoBindingImpl(DataBindingComponent bindingComponent, View r, Object[] objects) {
        // Zero local fields, so no observable field is tracked for this binding.
        super(bindingComponent, r, 0
                , (RoundConstraintLayout) objects[0]
                , (RoundImageView) objects[2]
                , (TextView) objects[3]
                , (TextView) objects[1]
        );
        // This all-bits value is replaced by 0x8 when invalidateAll runs at the end of this
        // constructor.
        this.dirtyFlags = -1;
        // Clears the tags the layout placed on bound views once mapping has found them.
        this.cardLayout.setTag(null);
        this.imageView.setTag(null);
        this.textView.setTag(null);
        this.subtitleView.setTag(null);
        // Links the root view back to this binding so the binding can be looked up from the view.
        setRootTag(r);
        invalidateAll();
    }

    /**
     * Skips view mapping, setRootTag and invalidateAll. dirtyFlags stays 0, so hasPendingBindings
     * returns false until setItem or invalidateAll runs.
     */
    public CardArticleYangmaoInfoBindingImpl() {
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs. 0x8 means "rebind everything", and it covers a pending 0x1
        // because executeBindings tests 0x9.
        synchronized (this) {
            dirtyFlags = 0x8;
        }
        // The flags are set before the rebind is requested, so the pass that gets scheduled always
        // sees 0x8.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // executeBindings clears the instance flags before it touches any view, so this turns
            // false as soon as a pass begins, not when it ends.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false and changes nothing. A known id given a value of the wrong
        // type fails at the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.uc.platform.home.feeds.data.bean.Article) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((com.uc.platform.home.feeds.presenter.FeedsChannelPresenter) variable);
        }
        else if (BR.index == variableId) {
            setIndex((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable Article Article) {
        // The field is written before the flag is set. If this runs during a binding pass, the new
        // bit is left for the next pass.
        this.mItem = Article;
        synchronized(this) {
            dirtyFlags |= 0x1;
        }
        // Listeners for BR.item learn of the change before the rebind is scheduled.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public final void setPresenter(@Nullable FeedsChannelPresenter FeedsChannelPresenter) {
        // executeBindings reads only mItem, so this value never reaches a view in this class.
        this.mPresenter = FeedsChannelPresenter;
    }

    @Override
    public final void setIndex(@Nullable Integer Integer) {
        this.mIndex = Integer;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing observable is registered, and returning false asks for no
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared under the lock. A setter that runs during this pass marks
        // bits for the next pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String content = null;
        int imageVisibility = 0;
        java.lang.String imageUrl = null;
        int maxLines = 0;
        java.lang.String contentTitle = null;
        int width = 0;
        boolean isAnswer = false;
        // The article is read once into a local, so a setItem during the pass cannot mix values
        // from two articles.
        com.uc.platform.home.feeds.data.bean.Article item = this.mItem;
        int height = 0;

        // 0x9 is 0x1 (article changed) or 0x8 (invalidate all). Any other bit leaves the views
        // untouched.
        if ((dirtyFlags & 0x9L) != 0) {



                // With a null article the defaults hold: null texts, zero size and isAnswer false.
                // That gives 6 lines and a hidden image.
                if (item != null) {
                    // read item.imageUrl(0)
                    imageUrl = item.imageUrl(0);
                    // read item.title
                    contentTitle = item.getTitle();
                    // read item.showAnswerCardImage()
                    isAnswer = item.showAnswerCardImage();
                    // read item.imageWidth(0)
                    width = item.imageWidth(0);
                    // read item.content
                    content = item.getContent();
                    // read item.imageHeight(0)
                    height = item.imageHeight(0);
                }
            if((dirtyFlags & 0x9L) != 0) {
                // These bits go only into the local copy, after the instance flags were already
                // cleared.
                if(isAnswer) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
            }


                // read isAnswer ? 4 : 6
                maxLines = isAnswer ? 4 : 6;
                // read isAnswer ? View.VISIBLE : View.GONE
                imageVisibility = isAnswer ? 0x00000000 : 0x00000008;
            }
        if ((dirtyFlags & 0x9L) != 0) {

            // Both loader calls below run whatever the visibility, so a hidden image view still
            // gets its URL.
            this.imageView.setVisibility(imageVisibility);
            // Width and height come from the article. With a null article they are 0 and the URL
            // is null.
            ImageLoader.cacheImage(this.imageView, imageUrl, width, height, 109);
            ImageLoader.setRoundImage(this.imageView, imageUrl, 109, 109);
            this.textView.setMaxLines(maxLines);
            TextViewBindingAdapter.setText(this.textView, content);
            TextViewBindingAdapter.setText(this.subtitleView, contentTitle);
            // Reapplied on every pass that reaches this block.
            TextBindingAdapters.setBold(this.subtitleView);
        }
    }


    /**
     * Writes dirtyFlags under index 28, then the fields from writeFields, all in one JSON object.
     */
    public final void toJson5(Gson gson, JsonWriter jsonWriter
            , proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        jsonWriter.beginObject();
        nameWriter.writeName(jsonWriter, 28);
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Long.TYPE,  Long.valueOf(this.dirtyFlags))
                .write(jsonWriter,  Long.valueOf(this.dirtyFlags));
            // writeFields writes into the same object, so its entries sit next to index 28 rather
            // than in a nested object.
            writeFields(gson, jsonWriter, nameWriter);
        jsonWriter.endObject();
    }
    public final void fromJson(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader)
            throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int I = fieldIndexReader.nextFieldIndex(jsonReader);
            // Checked before the switch because peek does not consume the value.
            boolean isSet = jsonReader.peek() != JsonToken.NULL;
            switch (I) {
                // Values under 430 and 280 are consumed and dropped, so they never reach readField
                // or any field.
                case 430:
                {
                    jsonReader.skipValue();
                    break;
                }
                case 280:
                {
                    jsonReader.skipValue();
                    break;
                }
                case 28:
                {
                    // A JSON null leaves dirtyFlags unchanged, since a long cannot hold null.
                    // skipValue consumes the null.
                    if (isSet) {

                        // No requestRebind follows, so the restored bits wait for some later pass.
                        // A value without 0x1 or 0x8 makes that pass leave the views unchanged.
                        this.dirtyFlags = gson.getAdapter(Long.class).read(jsonReader).longValue();

                        break;
                    }
                    else {
                        jsonReader.skipValue();
                        break;
                    }
                }

                default:
                    // Any other index goes to the parent's readField.
                    readField(gson, jsonReader, I);
                    break;
            }
        }
        // Every value in the object was consumed by one of the cases, including the skipped ones,
        // so the reader is at the closing brace here.
        jsonReader.endObject();
    }


    static {
        // No included layouts and no views bound by id alone.
        sIncludes = null;
        sViewsWithIds = null;
    }

}
