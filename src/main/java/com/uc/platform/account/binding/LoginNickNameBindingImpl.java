/*
 * Binds the nickname-login layout's views to a NickNameActions handler and a loading flag, and
 * routes each view's clicks back into onPositionClick through ItemClickListener instances that
 * each carry a fixed id. Setters record a dirty bit and request a rebind. executeBindings later
 * takes and clears those bits under the instance lock, attaching listeners when bit 0x4 is set and
 * refreshing the submit button's enabled state when 0x2 or 0x4 is set. onPositionClick reads the
 * handler at click time and does nothing while it is null. writeFieldsTo and readFieldsFrom stream
 * the listener fields and the dirty flags through Gson under integer keys, and leave the remaining
 * fields to toJsonFields and readField.
 */
package com.uc.platform.account.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.account.BindingIds;
import com.uc.platform.account.R;
import com.uc.platform.account.click.ItemClickListener;
import com.uc.platform.account.profile.AccountRepository;
import com.uc.platform.account.update.CircleImageView;
import com.uc.platform.account.update.LoginNickNameFragment;
import com.uc.platform.account.update.LoginNickNamePresenter;
import com.uc.platform.account.update.NicknameUpdateObserver;
import com.uc.platform.framework.toast.ToastHelper;
import com.uc.platform.framework.util.Analytics;

import java.io.IOException;

/**
 * Implements ItemClickCallback so that every ItemClickListener built in the constructor reports
 * back into onPositionClick with the id it was created with.
 */
public class LoginNickNameBindingImpl extends LoginNickNameBinding implements  ItemClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots in the bindings array that mapBindings fills. The constructor
     * reads the same slot numbers, so for example R.id.avatar_view lands in slot 12 and becomes
     * the third view passed to the superclass.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profile_top_container, 7);
        sViewsWithIds.put(R.id.login_hey, 8);
        sViewsWithIds.put(R.id.nickname_title, 9);
        sViewsWithIds.put(R.id.profile_container, 10);
        sViewsWithIds.put(R.id.modify_avatar_container, 11);
        sViewsWithIds.put(R.id.avatar_view, 12);
        sViewsWithIds.put(R.id.avatar_select_guide_icon, 13);
        sViewsWithIds.put(R.id.avatar_select_guide_textview, 14);
        sViewsWithIds.put(R.id.modify_nickname_container, 15);
        sViewsWithIds.put(R.id.nickname_view, 16);
    }

    // views
    @NonNull
    private
    FrameLayout rootContainer;
    @Nullable
    private View.OnClickListener mNextClickListener;

    @Nullable
    private View.OnClickListener mBackClickListener;

    @Nullable
    private View.OnClickListener mCloseClickListener;

    @Nullable
    private View.OnClickListener mSkipClickListener;

    @Nullable
    private View.OnClickListener mSubmitClickListener;

    @Nullable
    private View.OnClickListener mAvatarClickListener;
    private long mDirtyFlags;

    public LoginNickNameBindingImpl() {
    }

    public LoginNickNameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the length of the bindings array, covering slots 0 through 16. Every slot the
        // private constructor reads must lie in that range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private LoginNickNameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the inflated layout, or construction fails with
        // ClassCastException. The 0 local field count agrees with onFieldChange, which observes
        // nothing.
        super(bindingComponent, root, 0
                , (ImageView) bindings[13]
                , (TextView) bindings[14]
                , (ImageView) bindings[12]
                , (CircleImageView) bindings[3]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (ImageView) bindings[5]
                , (ImageView) bindings[8]
                , (FrameLayout) bindings[11]
                , (RelativeLayout) bindings[15]
                , (TextView) bindings[9]
                , (EditText) bindings[16]
                , (LinearLayout) bindings[4]
                , (FrameLayout) bindings[10]
                , (LinearLayout) bindings[7]
                , (Button) bindings[6]
        );
        // -1 sets every bit, but invalidateAll at the end of this constructor replaces the value,
        // so the first executeBindings sees exactly 0x4.
        mDirtyFlags = -1;
        this.avatarImage.setTag(null);
        this.arrowIcon.setTag(null);
        this.subtitleText.setTag(null);
        this.closeIcon.setTag(null);
        this.rootContainer = (FrameLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.contentLayout.setTag(null);
        this.submitButton.setTag(null);
        // Tags the root view with this binding, so the library can find the binding again from the
        // view.
        setRootTag(root);

        // Ids by field: close 1, skip 2, back 3, avatar 4, next 5, submit 6. onPositionClick
        // switches on these numbers, so an id changed here must change there too.
        mNextClickListener = new ItemClickListener(this, 5);
        mBackClickListener = new ItemClickListener(this, 3);
        mCloseClickListener = new ItemClickListener(this, 1);
        mSkipClickListener = new ItemClickListener(this, 2);
        mSubmitClickListener = new ItemClickListener(this, 6);
        mAvatarClickListener = new ItemClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 << 1 is 4, the bit executeBindings tests before attaching listeners. Because the
            // 0x6 mask also covers 0x4, the submit button's enabled state is refreshed as well.
            // The assignment replaces the flags instead of OR-ing, so any pending 0x1 or 0x2 bits
            // are dropped, though the 0x4 pass redoes their work anyway.
            mDirtyFlags = 2 << 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never causes a rebind.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any dirty bit is waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes the two known variable ids to their setters and returns false for any other id. A
     * value of the wrong type fails the cast. A null for nextBtnEnable is unboxed into
     * setLoading's boolean parameter and throws NullPointerException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BindingIds.clickHandler == variableId) {
            setUser((com.uc.platform.account.update.LoginNickNameFragment.NickNameActions) variable);
        } else if (BindingIds.nextBtnEnable == variableId) {
            setLoading((java.lang.Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setUser(@Nullable com.uc.platform.account.update.LoginNickNameFragment.NickNameActions User) {
        this.user = User;
        synchronized (this) {
            // Bit 0x1 lies in neither mask that executeBindings tests. A new handler therefore
            // changes no views; it takes effect because onPositionClick reads this.user on every
            // click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.clickHandler);
        super.requestRebind();
    }

    @Override
    public final void setLoading(boolean loading) {
        this.loading = loading;
        synchronized (this) {
            // Bit 0x2 falls inside the 0x6 mask. For example, setLoading(false) leaves 0x2, 0x2 &
            // 0x6 is 2, and the next pass disables the submit button.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.nextBtnEnable);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and cleared in one locked step. A setter that runs during binding
            // then sets a bit for the next pass instead of having it wiped by this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean nextBtnEnable = this.loading;
        // Listeners are attached only on a full invalidation. The pairing is: avatarImage 3,
        // arrowIcon 1, subtitleText 2, closeIcon 5, contentLayout 4, submitButton 6.
        if ((dirtyFlags & 0x4L) != 0) {
            this.avatarImage.setOnClickListener(mBackClickListener);
            this.arrowIcon.setOnClickListener(mCloseClickListener);
            this.subtitleText.setOnClickListener(mSkipClickListener);
            this.closeIcon.setOnClickListener(mNextClickListener);
            this.contentLayout.setOnClickListener(mAvatarClickListener);
            this.submitButton.setOnClickListener(mSubmitClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.submitButton.setEnabled(nextBtnEnable);
        }
    }

    // Listener Stub Implementations

    @Override
    public final void onPositionClick(int viewId) {
        // Each case copies this.user into a local once and checks that local for null, so a
        // handler cleared in the middle of a click cannot be dereferenced half way through.
        switch (viewId) {
            case 1:
                // user != null
                boolean userJavaLangObjectNull = false;
                // user
                com.uc.platform.account.update.LoginNickNameFragment.NickNameActions user = this.user;
                userJavaLangObjectNull = (user) != (null);
                if (userJavaLangObjectNull) {
                    // Id 1 finishes the activity hosting the handler's fragment.
                    user.fragment.getActivity().finish();
                }
                break;
            case 2:
                // user != null
                boolean userJavaLangObjectNull1 = false;
                // user
                com.uc.platform.account.update.LoginNickNameFragment.NickNameActions user1 = this.user;
                userJavaLangObjectNull1 = (user1) != (null);
                if (userJavaLangObjectNull1) {
                    LoginNickNamePresenter presenter = user1.fragment.presenter;
                    // Id 2 records a skip-click analytics event with the presenter's common
                    // parameters, then moves the presenter's view to step 1.
                    Analytics.statControl("page_foodie_profile", "skip_click", "foodie", "profile", "skip", "click", LoginNickNamePresenter.getCommonParams());
                    presenter.getView().setStep(1);
                }
                break;
            case 3:
                // user != null
                boolean userJavaLangObjectNull2 = false;
                // user
                com.uc.platform.account.update.LoginNickNameFragment.NickNameActions user2 = this.user;
                userJavaLangObjectNull2 = (user2) != (null);
                if (userJavaLangObjectNull2) {
                    // user.onSkip()
                    user2.onSkip();
                }
                break;
            case 4:
                // user != null
                boolean userJavaLangObjectNull3 = false;
                // user
                com.uc.platform.account.update.LoginNickNameFragment.NickNameActions user3 = this.user;
                userJavaLangObjectNull3 = (user3) != (null);
                if (userJavaLangObjectNull3) {
                    // user.onSkip()
                    user3.onSkip();
                }
                break;
            case 5:
                // user != null
                boolean userJavaLangObjectNull4 = false;
                // user
                com.uc.platform.account.update.LoginNickNameFragment.NickNameActions user4 = this.user;
                userJavaLangObjectNull4 = (user4) != (null);
                if (userJavaLangObjectNull4) {
                    // Id 5 empties the nickname input in the fragment's content binding.
                    LoginNickNameFragment.getContentBinding(user4.fragment).nickNameInput.setText("");
                }
                break;
            case 6:
                // user != null
                boolean userJavaLangObjectNull5 = false;
                // user
                com.uc.platform.account.update.LoginNickNameFragment.NickNameActions user5 = this.user;
                userJavaLangObjectNull5 = (user5) != (null);
                if (userJavaLangObjectNull5) {
                    String nickName = LoginNickNameFragment.getContentBinding(user5.fragment).nickNameInput.getText().toString();
                    // An empty input shows a short toast and stops, with no request sent.
                    if (TextUtils.isEmpty(nickName)) {
                        ToastHelper.create(user5.fragment.getActivity(), "请报上您的大名", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // String.length counts UTF-16 units. A 25-unit name passes this check, while a
                    // 26-unit name shows a toast and stops.
                    if (nickName.length() > 25) {
                        ToastHelper.create(user5.fragment.getActivity(), "昵称太长啦，请控制在25个字以内", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    LoginNickNamePresenter presenter = user5.fragment.presenter;
                    // While one submit is in flight, further taps return at once. This method only
                    // sets the flag and never clears it.
                    if (presenter.isSubmitting) {
                        return;
                    }
                    presenter.isSubmitting = true;
                    AccountRepository.AvatarUpdateRequest request = new AccountRepository.AvatarUpdateRequest();
                    request.nickname = nickName;
                    // The same nickname goes into the request and onto the presenter.
                    presenter.pendingNickname = nickName;
                    // The result is observed with the presenter's view as the owner, and updates
                    // are delivered to a NicknameUpdateObserver built on the presenter.
                    AccountRepository.getInstance().updateProfile(request).observe(
                            presenter.getView(), new NicknameUpdateObserver(presenter));
                }
                break;
        }
    }

    /**
     * Writes one JSON object in which each field's name is emitted through nameWriter from an
     * integer key; readFieldsFrom switches on the same keys. A guard skips a field only when it
     * refers to this binding itself, so a null field still reaches its type adapter.
     */
    public final void writeFieldsTo(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        jsonWriter.beginObject();
        if (this != (Object) this.rootContainer) {
            nameWriter.writeName(jsonWriter, 4407);
            final Class<android.widget.FrameLayout> clazz0 = FrameLayout.class;
            FrameLayout frameLayout0;
            frameLayout0 = this.rootContainer;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, clazz0, frameLayout0).write(jsonWriter, frameLayout0);
        }
        if (this != this.mNextClickListener) {
            nameWriter.writeName(jsonWriter, 2973);
            final Class<android.view.View.OnClickListener> clazz0 = View.OnClickListener.class;
            View.OnClickListener onClickListener0;
            onClickListener0 = this.mNextClickListener;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, clazz0, onClickListener0).write(jsonWriter, onClickListener0);
        }
        if (this != this.mBackClickListener) {
            nameWriter.writeName(jsonWriter, 2980);
            final Class<android.view.View.OnClickListener> clazz1 = View.OnClickListener.class;
            View.OnClickListener onClickListener1;
            onClickListener1 = this.mBackClickListener;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, clazz1, onClickListener1).write(jsonWriter, onClickListener1);
        }
        if (this != this.mCloseClickListener) {
            nameWriter.writeName(jsonWriter, 2833);
            final Class<android.view.View.OnClickListener> clazz2 = View.OnClickListener.class;
            View.OnClickListener onClickListener2;
            onClickListener2 = this.mCloseClickListener;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, clazz2, onClickListener2).write(jsonWriter, onClickListener2);
        }
        if (this != this.mSkipClickListener) {
            nameWriter.writeName(jsonWriter, 2981);
            final Class<android.view.View.OnClickListener> clazz3 = View.OnClickListener.class;
            View.OnClickListener onClickListener3;
            onClickListener3 = this.mSkipClickListener;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, clazz3, onClickListener3).write(jsonWriter, onClickListener3);
        }
        if (this != this.mSubmitClickListener) {
            nameWriter.writeName(jsonWriter, 2971);
            final Class<android.view.View.OnClickListener> clazz4 = View.OnClickListener.class;
            View.OnClickListener onClickListener4;
            onClickListener4 = this.mSubmitClickListener;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, clazz4, onClickListener4).write(jsonWriter, onClickListener4);
        }
        if (this != this.mAvatarClickListener) {
            nameWriter.writeName(jsonWriter, 2976);
            final Class<android.view.View.OnClickListener> clazz5 = View.OnClickListener.class;
            View.OnClickListener onClickListener5;
            onClickListener5 = this.mAvatarClickListener;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, clazz5, onClickListener5).write(jsonWriter, onClickListener5);
        }
        // LongField 28
        nameWriter.writeName(jsonWriter, 28);
        // The long flags are boxed to Long and written under key 28, which case 28 in
        // readFieldsFrom reads back.
        final Class<Long> clazz6 = long.class;
        Long Long0;
        Long0 = this.mDirtyFlags;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, clazz6, Long0).write(jsonWriter, Long0);
        // Superclass fields are written inside the same object, before endObject, so one object
        // holds both levels.
        toJsonFields(gson, jsonWriter, nameWriter);
        jsonWriter.endObject();
    }

    /**
     * Reads one object, turning each name into an integer key through fieldIndexReader. Null is
     * checked with peek before any value is consumed. Keys 280 and 430 are skipped without
     * assigning anything, and any unmatched key goes to readField.
     */
    public final void readFieldsFrom(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int i = fieldIndexReader.nextFieldIndex(jsonReader);
            boolean local_isNotNull;
            local_isNotNull = !(jsonReader.peek() == JsonToken.NULL);
            switch (i) {
                case 280:
                {
                    jsonReader.skipValue();
                    break;
                }
                case 28:
                { // mDirtyFlags
                    // A null dirty-flags value is skipped and the current flags are kept, because
                    // the primitive field cannot hold null.
                    if (local_isNotNull) {
                        Long local;
                        local = gson.getAdapter(Long.class).read(jsonReader);
                        mDirtyFlags = local;
                        break;
                    }
                    jsonReader.skipValue();
                    break;
                }
                case 4407:
                {
                    if (local_isNotNull) {
                        FrameLayout local;
                        local = gson.getAdapter(android.widget.FrameLayout.class).read(jsonReader);
                        rootContainer = local;
                        break;
                    }
                    // For a view or listener key, a null sets the field to null and skipValue
                    // consumes the null token so the reader moves on to the next name.
                    rootContainer = null;
                    jsonReader.skipValue();
                    break;
                }
                case 2980:
                {
                    if (local_isNotNull) {
                        View.OnClickListener local;
                        local = gson.getAdapter(android.view.View.OnClickListener.class).read(jsonReader);
                        mBackClickListener = local;
                        break;
                    }
                    mBackClickListener = null;
                    jsonReader.skipValue();
                    break;
                }
                case 2981:
                {
                    if (local_isNotNull) {
                        View.OnClickListener local;
                        local = gson.getAdapter(android.view.View.OnClickListener.class).read(jsonReader);
                        mSkipClickListener = local;
                        break;
                    }
                    mSkipClickListener = null;
                    jsonReader.skipValue();
                    break;
                }
                case 2976:
                {
                    if (local_isNotNull) {
                        View.OnClickListener local;
                        local = gson.getAdapter(android.view.View.OnClickListener.class).read(jsonReader);
                        mAvatarClickListener = local;
                        break;
                    }
                    mAvatarClickListener = null;
                    jsonReader.skipValue();
                    break;
                }
                case 2833:
                {
                    if (local_isNotNull) {
                        View.OnClickListener local;
                        local = gson.getAdapter(android.view.View.OnClickListener.class).read(jsonReader);
                        mCloseClickListener = local;
                        break;
                    }
                    mCloseClickListener = null;
                    jsonReader.skipValue();
                    break;
                }
                case 430:
                {
                    jsonReader.skipValue();
                    break;
                }
                case 2973:
                {
                    if (local_isNotNull) {
                        View.OnClickListener local;
                        local = gson.getAdapter(android.view.View.OnClickListener.class).read(jsonReader);
                        mNextClickListener = local;
                        break;
                    }
                    mNextClickListener = null;
                    jsonReader.skipValue();
                    break;
                }
                case 2971:
                {
                    if (local_isNotNull) {
                        View.OnClickListener local;
                        local = gson.getAdapter(android.view.View.OnClickListener.class).read(jsonReader);
                        mSubmitClickListener = local;
                        break;
                    }
                    mSubmitClickListener = null;
                    jsonReader.skipValue();
                    break;
                }
                default:
                    readField(gson, jsonReader, i);
            }
        }
        jsonReader.endObject();
    }

}
