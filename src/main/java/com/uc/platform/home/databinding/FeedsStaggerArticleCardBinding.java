/*
 * Holds the stagger article card's views, its four included child bindings and four bindable
 * variables (presenter, item, index, content binding), and serializes that state with Gson.
 * Getters are final and read the protected fields directly, while setters are left abstract so a
 * subclass decides what each change triggers. inflate builds an instance from the card layout.
 * toJson opens one object and writeFields emits each field under a fixed numeric name index.
 * fromJson walks that object's names, turns each into an index with the field reader and lets
 * readField dispatch on it. The output of toJson can therefore be fed back through fromJson field
 * by field, in any name order.
 */
package com.uc.platform.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.R;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.feeds.ui.LongClickFrameLayout;
import com.uc.platform.home.ui.RoundConstraintLayout;

import java.io.IOException;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * Gson read/write of the card's views, child bindings and bound variables, keyed by numeric name
 * indexes instead of field names.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public abstract class FeedsStaggerArticleCardBinding extends ViewDataBinding {
    // Set from the constructor's mapped views or by readField; name index 4735 in both readField
    // and writeFields.
    @NonNull
    public Barrier barrierTopic;
    // Name index 2391.
    @NonNull
    public LongClickFrameLayout cardContainer;
    // The layout's root view, the same object the subclass passes as _root; name index 2789.
    @NonNull
    public RoundConstraintLayout root;
    // Registered as a contained binding in the constructor; name index 61.
    @NonNull
    public StaggerCardAuthorInfoBinding authorInfo;
    // Name index 2374.
    @NonNull
    public StaggerCardInteractiveInfoBinding interactiveInfo;
    // Name index 1067.
    @NonNull
    public StaggerCardTitleInfoBinding titleInfo;
    // Name index 3532.
    @NonNull
    public StaggerCardTopicInfoBinding topicInfo;
    // Null until setPresenter or readField stores a value; name index 2427.
    @Bindable
    protected FeedsChannelPresenter mPresenter;
    // Name index 3553.
    @Bindable
    protected Article mItem;
    // Boxed, so null is a valid state distinct from 0; name index 1662.
    @Bindable
    protected Integer mIndex;
    // Name index 812.
    @Bindable
    protected ViewDataBinding mContentBinding;

    // Each included child binding is registered with setContainedBinding so this binding can reach
    // it as a contained binding. Plain views such as the barrier and the card container are only
    // stored.
    protected FeedsStaggerArticleCardBinding(final Object _bindingComponent, final View _root, final int _localFieldCount,
                                        final Barrier barrierTopic, final LongClickFrameLayout cardContainer, final RoundConstraintLayout root, final StaggerCardAuthorInfoBinding authorInfo, final StaggerCardInteractiveInfoBinding interactiveInfo, final StaggerCardTitleInfoBinding titleInfo, final StaggerCardTopicInfoBinding topicInfo) {
        // The local field count passed up is always 5, whatever _localFieldCount holds, matching
        // the five observed ids 0 to 4 that the subclass's onFieldChange handles.
        super(_bindingComponent, _root, 5);
        this.barrierTopic = barrierTopic;
        this.cardContainer = cardContainer;
        this.root = root;
        this.authorInfo = authorInfo;
        // The field is assigned before registration, so the registered binding is the same object
        // later read through authorInfo.
        setContainedBinding(this.authorInfo);
        this.interactiveInfo = interactiveInfo;
        setContainedBinding(this.interactiveInfo);
        this.titleInfo = titleInfo;
        setContainedBinding(this.titleInfo);
        this.topicInfo = topicInfo;
        setContainedBinding(this.topicInfo);
    }

    // No-argument form with no root view, so every view and child-binding field stays null until
    // assigned, for example by readField.
    public FeedsStaggerArticleCardBinding() {
        // Also passes 5 local fields, so an instance built this way has the same observer slots as
        // one built from a view.
        super((Object) null, null, 5);
    }

    @Nullable
    public final FeedsChannelPresenter getPresenter() {
        // Returns whatever setPresenter or readField last stored, or null if neither has run.
        return mPresenter;
    }

    // Implementations mark the presenter dirty and pass it to every child binding on the next
    // rebind.
    public abstract void setPresenter(@Nullable final FeedsChannelPresenter Presenter);

    @Nullable
    public final Article getItem() {
        // Returns the last stored article or null; it is not copied.
        return mItem;
    }

    public abstract void setItem(@Nullable final Article Item);

    @Nullable
    public final Integer getIndex() {
        // May be null; callers unboxing it must check first.
        return mIndex;
    }

    public abstract void setIndex(@Nullable final Integer Index);

    @Nullable
    public final ViewDataBinding getContentBinding() {
        // The subclass only stores this value, so it never reflects into any child binding.
        return mContentBinding;
    }

    // Implementations may only store this value; the implementation shown sets no dirty bit for
    // it.
    public abstract void setContentBinding(@Nullable final ViewDataBinding ContentBinding);

    // Inflates the stagger article card layout through the default binding component and casts the
    // result to this binding type.
    @NonNull
    public static FeedsStaggerArticleCardBinding inflate(@NonNull final LayoutInflater inflater,
                                                    @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Uses whatever component was set globally on DataBindingUtil, which may be null.
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        // The cast holds only if the layout's binding class extends this type, as the Impl does;
        // inflateInternal returns the plain ViewDataBinding type.
        return (FeedsStaggerArticleCardBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.feeds_stagger_article_card, root, attachToRoot, defaultComponent);
    }

    // Each case pairs with the same index in writeFields, for example 3553 for mItem and 61 for
    // authorInfo. Changing an index on one side only breaks round-trips. A JSON null is consumed
    // with nextNull so the reader moves on to the next name. It also sets the field to null,
    // including the fields marked @NonNull.
    protected final void readField(Gson gson, JsonReader reader, int fieldIndex) throws IOException {
        // peek does not consume, so each case can choose between reading a value with the adapter
        // or consuming a null. Example: index 1662 with a NUMBER token of 3 sets mIndex to 3; with
        // a NULL token mIndex becomes null and nextNull advances past it.
        final JsonToken token = reader.peek();
        switch (fieldIndex) {
            case 812: {
                if (token != JsonToken.NULL) {
                    // The adapter is looked up for the declared type ViewDataBinding, not for the
                    // runtime subclass that was written.
                    mContentBinding = (ViewDataBinding) gson.getAdapter(ViewDataBinding.class).read(reader);
                } else {
                    mContentBinding = null;
                    reader.nextNull();
                }
                break;
            }
            case 1067: {
                if (token != JsonToken.NULL) {
                    titleInfo = (StaggerCardTitleInfoBinding) gson.getAdapter(StaggerCardTitleInfoBinding.class).read(reader);
                } else {
                    titleInfo = null;
                    reader.nextNull();
                }
                break;
            }
            case 3532: {
                if (token != JsonToken.NULL) {
                    topicInfo = (StaggerCardTopicInfoBinding) gson.getAdapter(StaggerCardTopicInfoBinding.class).read(reader);
                } else {
                    topicInfo = null;
                    reader.nextNull();
                }
                break;
            }
            case 61: {
                if (token != JsonToken.NULL) {
                    authorInfo = (StaggerCardAuthorInfoBinding) gson.getAdapter(StaggerCardAuthorInfoBinding.class).read(reader);
                } else {
                    authorInfo = null;
                    reader.nextNull();
                }
                break;
            }
            case 4735: {
                if (token != JsonToken.NULL) {
                    // The Barrier and layout views are read through whatever adapters the Gson
                    // instance supplies for those classes.
                    barrierTopic = (Barrier) gson.getAdapter(Barrier.class).read(reader);
                } else {
                    barrierTopic = null;
                    reader.nextNull();
                }
                break;
            }
            case 1662: {
                if (token != JsonToken.NULL) {
                    mIndex = (Integer) gson.getAdapter(Integer.class).read(reader);
                } else {
                    mIndex = null;
                    reader.nextNull();
                }
                break;
            }
            case 2374: {
                if (token != JsonToken.NULL) {
                    interactiveInfo = (StaggerCardInteractiveInfoBinding) gson.getAdapter(StaggerCardInteractiveInfoBinding.class).read(reader);
                } else {
                    interactiveInfo = null;
                    reader.nextNull();
                }
                break;
            }
            case 2427: {
                if (token != JsonToken.NULL) {
                    mPresenter = (FeedsChannelPresenter) gson.getAdapter(FeedsChannelPresenter.class).read(reader);
                } else {
                    mPresenter = null;
                    reader.nextNull();
                }
                break;
            }
            case 2391: {
                if (token != JsonToken.NULL) {
                    cardContainer = (LongClickFrameLayout) gson.getAdapter(LongClickFrameLayout.class).read(reader);
                } else {
                    cardContainer = null;
                    reader.nextNull();
                }
                break;
            }
            case 2789: {
                if (token != JsonToken.NULL) {
                    root = (RoundConstraintLayout) gson.getAdapter(RoundConstraintLayout.class).read(reader);
                } else {
                    root = null;
                    reader.nextNull();
                }
                break;
            }
            case 3553: {
                if (token != JsonToken.NULL) {
                    // The article is read through Gson's adapter for Article, so its shape is
                    // whatever that adapter accepts.
                    mItem = (Article) gson.getAdapter(Article.class).read(reader);
                } else {
                    mItem = null;
                    reader.nextNull();
                }
                break;
            }
            // Any other id is skipped: the superclass writes no fields.
            default:
                // skipValue consumes a whole nested object or array, keeping the reader at the
                // next name.
                reader.skipValue();
        }
    }

    // Reads one JSON object. Each name is mapped to an index by fieldReader and passed to
    // readField, so names may arrive in any order.
    public final void fromJson(Gson gson, JsonReader reader, _OptimizedJsonReader fieldReader) throws IOException {
        // beginObject requires an object start, so a bare JSON null in place of the whole card is
        // not accepted here.
        reader.beginObject();
        while (reader.hasNext()) {
            // nextFieldIndex consumes the name; readField must consume exactly one value per name
            // or the loop falls out of step.
            readField(gson, reader, fieldReader.nextFieldIndex(reader));
        }
        // Fails if readField left a value unconsumed.
        reader.endObject();
    }

    public final void toJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter fieldWriter) throws IOException {
        // Unlike fromJson, the caller gets no hook between fields; every field is always emitted.
        writer.beginObject();
        // All fields go inside a single object, so fromJson can read the output back.
        writeFields(gson, writer, fieldWriter);
        writer.endObject();
    }

    // Each field is written under its numeric name index; the identity checks only skip self-references.
    protected final void writeFields(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) throws IOException {
        // A null field is not the same reference as this, so its name is still written and the
        // null goes to the adapter, which readField's null branch can read back.
        if ((Object) this != barrierTopic) {
            nameWriter.writeName(writer, 4735);
            Barrier value_barrierTopic = barrierTopic;
            // The field is copied into a local so the same reference is used both to choose the
            // adapter and to write.
            _GsonUtil.getTypeAdapter(gson, Barrier.class, value_barrierTopic)
                    .write(writer, value_barrierTopic);
        }
        if ((Object) this != cardContainer) {
            nameWriter.writeName(writer, 2391);
            LongClickFrameLayout value_cardContainer = cardContainer;
            _GsonUtil.getTypeAdapter(gson, LongClickFrameLayout.class, value_cardContainer)
                    .write(writer, value_cardContainer);
        }
        if ((Object) this != root) {
            nameWriter.writeName(writer, 2789);
            RoundConstraintLayout value_root = root;
            _GsonUtil.getTypeAdapter(gson, RoundConstraintLayout.class, value_root)
                    .write(writer, value_root);
        }
        if ((Object) this != authorInfo) {
            nameWriter.writeName(writer, 61);
            StaggerCardAuthorInfoBinding value_authorInfo = authorInfo;
            _GsonUtil.getTypeAdapter(gson, StaggerCardAuthorInfoBinding.class, value_authorInfo)
                    .write(writer, value_authorInfo);
        }
        if ((Object) this != interactiveInfo) {
            nameWriter.writeName(writer, 2374);
            StaggerCardInteractiveInfoBinding value_interactiveInfo = interactiveInfo;
            _GsonUtil.getTypeAdapter(gson, StaggerCardInteractiveInfoBinding.class, value_interactiveInfo)
                    .write(writer, value_interactiveInfo);
        }
        if ((Object) this != titleInfo) {
            nameWriter.writeName(writer, 1067);
            StaggerCardTitleInfoBinding value_titleInfo = titleInfo;
            _GsonUtil.getTypeAdapter(gson, StaggerCardTitleInfoBinding.class, value_titleInfo)
                    .write(writer, value_titleInfo);
        }
        if ((Object) this != topicInfo) {
            nameWriter.writeName(writer, 3532);
            StaggerCardTopicInfoBinding value_topicInfo = topicInfo;
            _GsonUtil.getTypeAdapter(gson, StaggerCardTopicInfoBinding.class, value_topicInfo)
                    .write(writer, value_topicInfo);
        }
        // The presenter is serialized by whatever adapter Gson supplies for FeedsChannelPresenter.
        if ((Object) this != mPresenter) {
            nameWriter.writeName(writer, 2427);
            FeedsChannelPresenter value_Presenter = mPresenter;
            _GsonUtil.getTypeAdapter(gson, FeedsChannelPresenter.class, value_Presenter)
                    .write(writer, value_Presenter);
        }
        if ((Object) this != mItem) {
            nameWriter.writeName(writer, 3553);
            Article value_Item = mItem;
            _GsonUtil.getTypeAdapter(gson, Article.class, value_Item)
                    .write(writer, value_Item);
        }
        // Written last but one; the write order need not match readField's case order because
        // fromJson accepts names in any order.
        if ((Object) this != mIndex) {
            nameWriter.writeName(writer, 1662);
            Integer value_Index = mIndex;
            _GsonUtil.getTypeAdapter(gson, Integer.class, value_Index)
                    .write(writer, value_Index);
        }
        // Always written, even though the subclass never binds this value to a view.
        if ((Object) this != mContentBinding) {
            nameWriter.writeName(writer, 812);
            ViewDataBinding value_ContentBinding = mContentBinding;
            _GsonUtil.getTypeAdapter(gson, ViewDataBinding.class, value_ContentBinding)
                    .write(writer, value_ContentBinding);
        }
    }
}
