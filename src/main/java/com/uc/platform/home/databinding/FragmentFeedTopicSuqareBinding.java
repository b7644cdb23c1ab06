/*
 * Holds the views of a topic square layout plus a bindable article and presenter, and converts all
 * seven fields to and from a JSON object. toJson opens the object and lets writeFields put each
 * field under a numeric id through the name writer. fromJson walks the object's names, asks the
 * field-index reader for each name's id and hands that id to readField, which fills the matching
 * field or skips the value. Both sides use one set of ids, so a field must carry the same id in
 * writeFields and readField or a round trip drops it. Reading assigns mPresenter directly and
 * never goes through setPresenter.
 */
package com.uc.platform.home.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Abstract: a subclass implements setPresenter. The two Bindable fields are protected so that
 * subclass can reach them, while the five view fields are public and are filled by the protected
 * constructor.
 */
public abstract class FragmentFeedTopicSuqareBinding extends androidx.databinding.ViewDataBinding {

    // variables
    @androidx.databinding.Bindable
    protected com.uc.platform.home.feeds.data.bean.Article mArticle;
    @androidx.databinding.Bindable
    protected com.uc.platform.home.topic.presenter.FeedsTopicPresenter mPresenter;
    @NonNull
    public android.widget.ImageView mCoverImage;
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout mContainer;
    @NonNull
    public android.widget.FrameLayout mBadgeLayout;
    @NonNull
    public android.widget.ImageView mBadgeImage;
    @NonNull
    public android.widget.TextView mTitleText;

    /**
     * localFieldCount is ignored and the superclass always gets 0, so this binding registers no
     * observable local fields of its own.
     */
    protected FragmentFeedTopicSuqareBinding(java.lang.Object bindingComponent, android.view.View root, int localFieldCount
        , android.widget.ImageView CoverImage
        , androidx.constraintlayout.widget.ConstraintLayout Container
        , android.widget.FrameLayout BadgeLayout
        , android.widget.ImageView BadgeImage
        , android.widget.TextView TitleText
        ) {
        super(bindingComponent, root, 0);
        this.mCoverImage = CoverImage;
        this.mContainer = Container;
        this.mBadgeLayout = BadgeLayout;
        this.mBadgeImage = BadgeImage;
        this.mTitleText = TitleText;
    }

    public FragmentFeedTopicSuqareBinding() {
        // No binding component and no root view are passed, and every view, presenter and article
        // field stays null until readField or a subclass assigns it.
        super((Object) null, null, 0);
    }

    public abstract void setPresenter(@Nullable com.uc.platform.home.topic.presenter.FeedsTopicPresenter Presenter);

    protected final void readField(com.google.gson.Gson gson, com.google.gson.stream.JsonReader reader, int readId)
    throws java.io.IOException  {
        // The next token is peeked, not consumed, so each case can choose between reading a full
        // value and stepping over a JSON null.
        boolean valueSet = reader.peek() != com.google.gson.stream.JsonToken.NULL;
        switch(readId)
        {
        
        case 1408:
            if(valueSet)
            {
                // The adapter for the declared view type reads the whole value. For example, id
                // 1408 followed by an object fills mCoverImage, and id 1408 followed by null
                // clears it.
                this.mCoverImage = gson.getAdapter(android.widget.ImageView.class).read(reader);
            }else
            {
                this.mCoverImage = null;
                // The null token must still be consumed, so that the next name read by fromJson
                // starts at the right place in the stream.
                reader.skipValue();
            }
            break;
        
        case 1747:
            if(valueSet)
            {
                this.mContainer = gson.getAdapter(androidx.constraintlayout.widget.ConstraintLayout.class).read(reader);
            }else
            {
                this.mContainer = null;
                reader.skipValue();
            }
            break;
        
        case 110:
            if(valueSet)
            {
                this.mBadgeLayout = gson.getAdapter(android.widget.FrameLayout.class).read(reader);
            }else
            {
                this.mBadgeLayout = null;
                reader.skipValue();
            }
            break;
        
        case 2746:
            if(valueSet)
            {
                this.mBadgeImage = gson.getAdapter(android.widget.ImageView.class).read(reader);
            }else
            {
                this.mBadgeImage = null;
                reader.skipValue();
            }
            break;
        
        case 4195:
            if(valueSet)
            {
                this.mTitleText = gson.getAdapter(android.widget.TextView.class).read(reader);
            }else
            {
                this.mTitleText = null;
                reader.skipValue();
            }
            break;
        
        case 2427:
            if(valueSet)
            {
                // Only the field changes here; setPresenter is not called.
                this.mPresenter = gson.getAdapter(com.uc.platform.home.topic.presenter.FeedsTopicPresenter.class).read(reader);
            }else
            {
                this.mPresenter = null;
                reader.skipValue();
            }
            break;
        
        case 3553:
            if(valueSet)
            {
                this.mArticle = gson.getAdapter(com.uc.platform.home.feeds.data.bean.Article.class).read(reader);
            }else
            {
                this.mArticle = null;
                reader.skipValue();
            }
            break;
        
        default:
            // Any other id is skipped: the superclass writes no fields.
            reader.skipValue();
        }
    }
    /**
     * Wraps writeFields in exactly one JSON object, because writeFields emits only the name and
     * value pairs.
     */
    public final void toJson(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
    throws java.io.IOException  {
        writer.beginObject();
        writeFields(gson, writer, nameWriter);
        writer.endObject();
    }

    /**
     * Writes the views, then the presenter, then the article, in that order, each under its fixed
     * id. The this-check holds whenever a field does not refer to
     * this object, so null fields are written too.
     */
    protected final void writeFields(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
    throws java.io.IOException  {
        if((Object) this != this.mCoverImage)
        {
            nameWriter.writeName(writer, 1408);
            com.google.gson.TypeAdapter writeAdapter;
            // The adapter is chosen from the declared class together with the current value. Each
            // later block repeats this pattern with its own id and type.
            writeAdapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, android.widget.ImageView.class, this.mCoverImage);
            writeAdapter.write(writer, this.mCoverImage);
        }
        if((Object) this != this.mContainer)
        {
            nameWriter.writeName(writer, 1747);
            com.google.gson.TypeAdapter writeAdapter;
            writeAdapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, androidx.constraintlayout.widget.ConstraintLayout.class, this.mContainer);
            writeAdapter.write(writer, this.mContainer);
        }
        if((Object) this != this.mBadgeLayout)
        {
            nameWriter.writeName(writer, 110);
            com.google.gson.TypeAdapter writeAdapter;
            writeAdapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, android.widget.FrameLayout.class, this.mBadgeLayout);
            writeAdapter.write(writer, this.mBadgeLayout);
        }
        if((Object) this != this.mBadgeImage)
        {
            nameWriter.writeName(writer, 2746);
            com.google.gson.TypeAdapter writeAdapter;
            writeAdapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, android.widget.ImageView.class, this.mBadgeImage);
            writeAdapter.write(writer, this.mBadgeImage);
        }
        if((Object) this != this.mTitleText)
        {
            nameWriter.writeName(writer, 4195);
            com.google.gson.TypeAdapter writeAdapter;
            writeAdapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, android.widget.TextView.class, this.mTitleText);
            writeAdapter.write(writer, this.mTitleText);
        }
        if((Object) this != this.mPresenter)
        {
            nameWriter.writeName(writer, 2427);
            com.google.gson.TypeAdapter writeAdapter;
            writeAdapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, com.uc.platform.home.topic.presenter.FeedsTopicPresenter.class, this.mPresenter);
            writeAdapter.write(writer, this.mPresenter);
        }
        if((Object) this != this.mArticle)
        {
            nameWriter.writeName(writer, 3553);
            com.google.gson.TypeAdapter writeAdapter;
            writeAdapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, com.uc.platform.home.feeds.data.bean.Article.class, this.mArticle);
            writeAdapter.write(writer, this.mArticle);
        }
    }

    /**
     * Each loop turn reads one name, maps it to an id and lets readField consume exactly one
     * value; if a case consumed more or less, the next name would be read out of place. Fields
     * whose names do not appear in the JSON keep the values they already held.
     */
    public final void fromJson(com.google.gson.Gson gson, com.google.gson.stream.JsonReader reader, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader)
    throws java.io.IOException {
        reader.beginObject();
        while(reader.hasNext())
        {
            int readId = fieldIndexReader.nextFieldIndex(reader);
            readField(gson, reader, readId);
        }
        reader.endObject();
    }
}
