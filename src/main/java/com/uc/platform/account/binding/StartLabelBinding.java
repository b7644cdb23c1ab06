/*
 * Abstract base binding that holds the views of a layout with tag, avatar and profile areas, plus
 * a bindable click handler that subclasses apply through setClickHandler. The constructor stores
 * the views it is given. toJson and fromJson wrap the fields in one JSON object keyed by integers.
 * toJsonFields and fromJsonField are protected so subclasses can write and read these fields
 * inside their own objects.
 */
package com.uc.platform.account.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.account.tags.AccountTagEditContainer;
import com.uc.platform.account.tags.AutoNextLineLayout;
import com.uc.platform.account.update.CircleImageView;
import com.uc.platform.account.update.LoginNickNameFragment;

import java.io.IOException;

public abstract class StartLabelBinding extends ViewDataBinding  {

    /**
     * Set through setClickHandler in subclasses, but fromJsonField assigns it directly, which
     * skips any rebind a setter would request.
     */
    @Bindable
    protected LoginNickNameFragment.NickNameActions clickHandler;

    @NonNull
    public TextView mSkipText;

    @NonNull
    public AutoNextLineLayout mTagLayout;

    @NonNull
    public CircleImageView mAvatarView;

    @NonNull
    public AccountTagEditContainer mTagEditContainer;

    @NonNull
    public TextView mHintText;

    @NonNull
    public LinearLayout mProfileContainer;

    @NonNull
    public TextView mTitleText;

    @NonNull
    public ImageView mGuideIcon;

    @NonNull
    public ImageView mAvatarGuideIcon;

    @NonNull
    public FrameLayout mAvatarContainer;

    /**
     * Assigns each view parameter to the field of matching role, in the order given.
     */
    protected StartLabelBinding(Object bindingComponent, View root, int localFieldCount
            , TextView textViewSkip
            , AutoNextLineLayout tagLayout
            , CircleImageView avatarView
            , AccountTagEditContainer tagEditContainer
            , TextView textViewHint
            , LinearLayout profileContainer
            , TextView titleText
            , ImageView imageViewGuide
            , ImageView avatarGuideIcon
            , FrameLayout avatarContainer
    ) {
        super(bindingComponent, root, 0);
        this.mSkipText = textViewSkip;
        this.mTagLayout = tagLayout;
        this.mAvatarView = avatarView;
        this.mTagEditContainer = tagEditContainer;
        this.mHintText = textViewHint;
        this.mProfileContainer = profileContainer;
        this.mTitleText = titleText;
        this.mGuideIcon = imageViewGuide;
        this.mAvatarGuideIcon = avatarGuideIcon;
        this.mAvatarContainer = avatarContainer;
    }

    /**
     * Passes a null component and a null root, so every view field stays null until something
     * assigns it, such as fromJsonField.
     */
    public StartLabelBinding() {
        super((Object) null, null, 0);
    }

    public abstract void setClickHandler(@Nullable LoginNickNameFragment.NickNameActions ClickHandler);

    /**
     * Each name is turned into an integer key and handed to fromJsonField. Unknown keys are
     * skipped there, so input may carry extra fields.
     */
    public final void fromJson(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int i = fieldIndexReader.nextFieldIndex(jsonReader);
            fromJsonField(gson, jsonReader, i);
        }
        jsonReader.endObject();
    }

    /**
     * Wraps toJsonFields in its own object, so a standalone call yields one complete JSON object.
     */
    public final void toJson(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        jsonWriter.beginObject();
        toJsonFields(gson, jsonWriter, nameWriter);
        jsonWriter.endObject();
    }

    /**
     * Each field is written under the key that fromJsonField reads back; for example, mSkipText
     * uses 482, matching case 482. A guard skips a field only when it refers to this binding
     * itself, so a null field still reaches its type adapter.
     */
    protected final void toJsonFields(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        if (this != (Object) this.mSkipText) {
            nameWriter.writeName(jsonWriter, 482);
            final Class<android.widget.TextView> clazz0 = TextView.class;
            TextView textView0;
            textView0 = this.mSkipText;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, clazz0, textView0).write(jsonWriter, textView0);
        }
        if (this != (Object) this.mTagLayout) {
            nameWriter.writeName(jsonWriter, 3421);
            final Class<com.uc.platform.account.tags.AutoNextLineLayout> clazz1 = AutoNextLineLayout.class;
            AutoNextLineLayout autoNextLineLayout0;
            autoNextLineLayout0 = this.mTagLayout;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, clazz1, autoNextLineLayout0).write(jsonWriter, autoNextLineLayout0);
        }
        if (this != (Object) this.mAvatarView) {
            nameWriter.writeName(jsonWriter, 1551);
            final Class<com.uc.platform.account.update.CircleImageView> clazz2 = CircleImageView.class;
            CircleImageView circleImageView0;
            circleImageView0 = this.mAvatarView;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, clazz2, circleImageView0).write(jsonWriter, circleImageView0);
        }
        if (this != (Object) this.mTagEditContainer) {
            nameWriter.writeName(jsonWriter, 1771);
            final Class<com.uc.platform.account.tags.AccountTagEditContainer> clazz3 = AccountTagEditContainer.class;
            AccountTagEditContainer accountTagEditContainer0;
            accountTagEditContainer0 = this.mTagEditContainer;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, clazz3, accountTagEditContainer0).write(jsonWriter, accountTagEditContainer0);
        }
        if (this != (Object) this.mHintText) {
            nameWriter.writeName(jsonWriter, 935);
            final Class<android.widget.TextView> clazz4 = TextView.class;
            TextView textView1;
            textView1 = this.mHintText;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, clazz4, textView1).write(jsonWriter, textView1);
        }
        if (this != (Object) this.mProfileContainer) {
            nameWriter.writeName(jsonWriter, 4519);
            final Class<android.widget.LinearLayout> clazz5 = LinearLayout.class;
            LinearLayout linearLayout0;
            linearLayout0 = this.mProfileContainer;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, clazz5, linearLayout0).write(jsonWriter, linearLayout0);
        }
        if (this != (Object) this.mTitleText) {
            nameWriter.writeName(jsonWriter, 4722);
            final Class<android.widget.TextView> clazz6 = TextView.class;
            TextView textView2;
            textView2 = this.mTitleText;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, clazz6, textView2).write(jsonWriter, textView2);
        }
        if (this != (Object) this.mGuideIcon) {
            nameWriter.writeName(jsonWriter, 3243);
            final Class<android.widget.ImageView> clazz7 = ImageView.class;
            ImageView imageView0;
            imageView0 = this.mGuideIcon;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, clazz7, imageView0).write(jsonWriter, imageView0);
        }
        if (this != (Object) this.mAvatarGuideIcon) {
            nameWriter.writeName(jsonWriter, 292);
            final Class<android.widget.ImageView> clazz8 = ImageView.class;
            ImageView imageView1;
            imageView1 = this.mAvatarGuideIcon;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, clazz8, imageView1).write(jsonWriter, imageView1);
        }
        if (this != (Object) this.mAvatarContainer) {
            nameWriter.writeName(jsonWriter, 2676);
            final Class<android.widget.FrameLayout> clazz9 = FrameLayout.class;
            FrameLayout frameLayout0;
            frameLayout0 = this.mAvatarContainer;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, clazz9, frameLayout0).write(jsonWriter, frameLayout0);
        }
        // The click handler is written last, through the adapter Gson resolves for the
        // NickNameActions type and the current value.
        if (this != (Object) this.clickHandler) {
            nameWriter.writeName(jsonWriter, 3729);
            final Class<com.uc.platform.account.update.LoginNickNameFragment.NickNameActions> clazz10 = LoginNickNameFragment.NickNameActions.class;
            LoginNickNameFragment.NickNameActions nickNameActions0;
            nickNameActions0 = this.clickHandler;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, clazz10, nickNameActions0).write(jsonWriter, nickNameActions0);
        }
    }

    /**
     * Peeks for JSON null before the switch. For every key listed here, a null sets the field to
     * null and skipValue consumes the token; a non-null value is read with the Gson adapter for
     * the field's declared type.
     */
    protected final void fromJsonField(Gson gson, JsonReader jsonReader, int i) throws IOException {
        boolean local_isNotNull;
        local_isNotNull = !(jsonReader.peek() == JsonToken.NULL);
        switch (i) {
            case 482:
            {
                if (local_isNotNull) {
                    TextView local;
                    local = gson.getAdapter(android.widget.TextView.class).read(jsonReader);
                    mSkipText = local;
                    break;
                }
                mSkipText = null;
                jsonReader.skipValue();
                break;
            }
            case 4519:
            {
                if (local_isNotNull) {
                    LinearLayout local;
                    local = gson.getAdapter(android.widget.LinearLayout.class).read(jsonReader);
                    mProfileContainer = local;
                    break;
                }
                mProfileContainer = null;
                jsonReader.skipValue();
                break;
            }
            case 4722:
            {
                if (local_isNotNull) {
                    TextView local;
                    local = gson.getAdapter(android.widget.TextView.class).read(jsonReader);
                    mTitleText = local;
                    break;
                }
                mTitleText = null;
                jsonReader.skipValue();
                break;
            }
            case 3729:
            {
                if (local_isNotNull) {
                    LoginNickNameFragment.NickNameActions local;
                    local = gson.getAdapter(com.uc.platform.account.update.LoginNickNameFragment.NickNameActions.class).read(jsonReader);
                    clickHandler = local;
                    break;
                }
                clickHandler = null;
                jsonReader.skipValue();
                break;
            }
            case 3421:
            {
                if (local_isNotNull) {
                    AutoNextLineLayout local;
                    local = gson.getAdapter(com.uc.platform.account.tags.AutoNextLineLayout.class).read(jsonReader);
                    mTagLayout = local;
                    break;
                }
                mTagLayout = null;
                jsonReader.skipValue();
                break;
            }
            case 3243:
            {
                if (local_isNotNull) {
                    ImageView local;
                    local = gson.getAdapter(android.widget.ImageView.class).read(jsonReader);
                    mGuideIcon = local;
                    break;
                }
                mGuideIcon = null;
                jsonReader.skipValue();
                break;
            }
            case 2676:
            {
                if (local_isNotNull) {
                    FrameLayout local;
                    local = gson.getAdapter(android.widget.FrameLayout.class).read(jsonReader);
                    mAvatarContainer = local;
                    break;
                }
                mAvatarContainer = null;
                jsonReader.skipValue();
                break;
            }
            case 1771:
            {
                if (local_isNotNull) {
                    AccountTagEditContainer local;
                    local = gson.getAdapter(com.uc.platform.account.tags.AccountTagEditContainer.class).read(jsonReader);
                    mTagEditContainer = local;
                    break;
                }
                mTagEditContainer = null;
                jsonReader.skipValue();
                break;
            }
            case 1551:
            {
                if (local_isNotNull) {
                    CircleImageView local;
                    local = gson.getAdapter(com.uc.platform.account.update.CircleImageView.class).read(jsonReader);
                    mAvatarView = local;
                    break;
                }
                mAvatarView = null;
                jsonReader.skipValue();
                break;
            }
            case 935:
            {
                if (local_isNotNull) {
                    TextView local;
                    local = gson.getAdapter(android.widget.TextView.class).read(jsonReader);
                    mHintText = local;
                    break;
                }
                mHintText = null;
                jsonReader.skipValue();
                break;
            }
            case 292:
            {
                if (local_isNotNull) {
                    ImageView local;
                    local = gson.getAdapter(android.widget.ImageView.class).read(jsonReader);
                    mAvatarGuideIcon = local;
                    break;
                }
                mAvatarGuideIcon = null;
                jsonReader.skipValue();
                break;
            }
            default:
                // Any other id is skipped, so a new field needs a case here and a matching key in
                // toJsonFields.
                jsonReader.skipValue();
        }
    }


}
