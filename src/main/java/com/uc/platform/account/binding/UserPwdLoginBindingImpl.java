/*
 * Data binding for a layout with a back button, a login button, a title and two text inputs. It
 * casts the mapped views into the parent's typed fields and keeps one dirty-flag word under the
 * object's lock. On a full rebind it attaches two ItemClickListener callbacks to the buttons. A
 * click arrives at onPositionClick with source id 1 or 2 and goes to the ActionHandler current at
 * click time, so setHandler needs no listener rebind. It also writes and reads its own fields as
 * JSON through Gson under numeric property ids, and hands inherited fields to the parent's
 * writeJsonBody and readJsonField.
 */
package com.uc.platform.account.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.platform.account.click.ItemClickListener;

public class UserPwdLoginBindingImpl extends UserPwdLoginBinding implements ItemClickListener.ItemClickCallback {
    /**
     * The layout has no included layouts, so mapBindings has nothing to expand for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 0 to 2 (the root and the two buttons) are not listed here. The constructor clears
     * their tags after mapping.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The indexes given here are the slots the private constructor casts from, so both must
        // change together.
        sViewsWithIds.put(com.uc.platform.account.R.id.nickname_title, 3);
        sViewsWithIds.put(com.uc.platform.account.R.id.username_view, 4);
        sViewsWithIds.put(com.uc.platform.account.R.id.pwd_view, 5);
    }
    // dirty flags: 0x1 handler changed, 0x2 listeners must be attached
    private long mDirtyFlags;
    // views
    @NonNull
    private android.widget.FrameLayout rootLayout;
    // listeners
    @Nullable
    private android.view.View.OnClickListener mCallback1;
    /**
     * The login button's listener, with source id 2. mCallback1 serves the back button with id 1.
     */
    @Nullable
    private android.view.View.OnClickListener mCallback2;

    /**
     * This is the public entry: mapBindings collects the views into an array, and the private
     * constructor casts them into place.
     */
    public UserPwdLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The view array size of 6 must exceed the largest index used, which is 5 for pwd_view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Slots 1 to 5 are cast into the parent's view fields, so a layout whose views have other
     * types fails here with ClassCastException. The 0 tells the parent that no observable fields
     * are tracked, which matches onFieldChange.
     */
    private UserPwdLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.Button) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.EditText) bindings[4]
        , (android.widget.EditText) bindings[5]
        );
        // All bits are set so the object counts as having pending bindings until invalidateAll
        // resets the flags.
        this.mDirtyFlags = -1L;
        this.backButton.setTag(null);
        this.loginButton.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Records this binding on the root view, so it can be found from that view later.
        setRootTag(root);
        // listeners
        mCallback1 = new ItemClickListener(this, 1);
        // The second argument is the source id that onPositionClick receives when this listener
        // fires.
        mCallback2 = new ItemClickListener(this, 2);
        // This runs after both callbacks exist, because executeBindings attaches mCallback1 and
        // mCallback2 when bit 0x2 is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags with 0x2 rather than OR-ing it in, so a pending 0x1 from
                // setHandler is dropped.
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings; the bindings are not applied inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any unknown variable id, so the caller can try other bindings.
        if (com.uc.platform.account.BindingIds.clickHandler == variableId) {
            // A variable that is not an ActionHandler throws ClassCastException here rather than
            // making the method return false.
            setHandler((com.uc.platform.account.login.UserPwdLoginFragment.ActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setHandler(@Nullable com.uc.platform.account.login.UserPwdLoginFragment.ActionHandler Handler) {
        this.handler = Handler;
        synchronized(this) {
            // The flag update is synchronized because executeBindings reads and clears the flags
            // under the same lock.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.uc.platform.account.BindingIds.clickHandler);
        // Worked case: after setHandler the flags are 0x1. executeBindings copies 1, and 1 & 0x2
        // is 0, so the pass touches no listener.
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together, so a change made during binding marks the
            // object dirty again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listeners are attached only on a full invalidation. A handler change alone attaches
        // nothing, because the callbacks read this.handler when the click happens.
        if ((dirtyFlags & 0x2L) != 0) {
            // The same two listener objects are set every time, because they are created once in
            // the constructor.
            this.backButton.setOnClickListener(mCallback1);
            this.loginButton.setOnClickListener(mCallback2);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onPositionClick(int sourceId) {
        // Source ids 1 and 2 match the ids given to mCallback1 and mCallback2. Any other id is
        // ignored.
        switch(sourceId) {
            // Back button: the handler is read into a local, so the check and the call use the
            // same object. With no handler set, the click does nothing.
            case 1: {
                // localized variables
                com.uc.platform.account.login.UserPwdLoginFragment.ActionHandler handler = this.handler;
                // null checks
                boolean hasHandler = null != handler ? true : false;
                // handler null checks
                if (hasHandler) {
                    // execute
                    handler.onBackClicked();
                }
                break;
            }
            // Login button: same pattern as case 1, but it calls onLoginClicked.
            case 2: {
                // localized variables
                com.uc.platform.account.login.UserPwdLoginFragment.ActionHandler handler = this.handler;
                // null checks
                boolean hasHandler = null != handler ? true : false;
                // handler null checks
                if (hasHandler) {
                    // execute
                    handler.onLoginClicked();
                }
                break;
            }
        }
    }

    /**
     * Writes one JSON object in which ids 4407, 2813, 2835 and 28 carry rootLayout, mCallback1,
     * mCallback2 and mDirtyFlags. readFields matches the same ids.
     */
    public final void writeFields(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter _writer, proguard.optimize.gson._OptimizedJsonWriter _serializer) throws java.io.IOException {
        _writer.beginObject();
        // A field that refers back to this object is not written, so serializing never recurses
        // into itself.
        if (!((Object) this == rootLayout)) {
            _serializer.writeName(_writer, 4407);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, android.widget.FrameLayout.class, rootLayout).write(_writer, rootLayout);
        }
        if (!(this == mCallback1)) {
            _serializer.writeName(_writer, 2813);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, android.view.View.OnClickListener.class, mCallback1).write(_writer, mCallback1);
        }
        if (!(this == mCallback2)) {
            _serializer.writeName(_writer, 2835);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, android.view.View.OnClickListener.class, mCallback2).write(_writer, mCallback2);
        }
        // mDirtyFlags is written on every call, with no self-reference check, because a primitive
        // long can never be this object.
        _serializer.writeName(_writer, 28);
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, mDirtyFlags).write(_writer, Long.valueOf(mDirtyFlags));
        // Fields inherited from the parent are written after this class's own fields and before
        // the object closes.
        writeJsonBody(gson, _writer, _serializer);
        _writer.endObject();
    }

    /**
     * Reads the properties in any order until the object ends. A property id that never appears
     * leaves its field at the value it already had.
     */
    public final void readFields(com.google.gson.Gson gson, com.google.gson.stream.JsonReader _reader, proguard.optimize.gson._OptimizedJsonReader _deserializer) throws java.io.IOException {
        _reader.beginObject();
        while (_reader.hasNext()) {
            int _property  = _deserializer.nextFieldIndex(_reader);
            // Despite its name, _readNull is true when the next token is not JSON null. Only then
            // is a value read; a null token clears the field and is skipped.
            boolean _readNull  = _reader.peek() != com.google.gson.stream.JsonToken.NULL;
            switch (_property) {
                case 2813:
                    if (_readNull) {
                        mCallback1 = (android.view.View.OnClickListener) gson.getAdapter(android.view.View.OnClickListener.class).read(_reader);
                    }
                    else {
                        mCallback1 = null;
                        _reader.skipValue();
                    }
                    break;
                case 4407:
                    if (_readNull) {
                        rootLayout = (android.widget.FrameLayout) gson.getAdapter(android.widget.FrameLayout.class).read(_reader);
                    }
                    else {
                        rootLayout = null;
                        _reader.skipValue();
                    }
                    break;
                case 2835:
                    if (_readNull) {
                        mCallback2 = (android.view.View.OnClickListener) gson.getAdapter(android.view.View.OnClickListener.class).read(_reader);
                    }
                    else {
                        mCallback2 = null;
                        _reader.skipValue();
                    }
                    break;
                // A null dirty-flags token leaves mDirtyFlags at its current value instead of
                // clearing it, unlike the reference fields above.
                case 28:
                    if (_readNull) {
                        // The value is unboxed into the primitive field. A token that the Long
                        // adapter cannot read throws and ends the whole read.
                        mDirtyFlags = ((Long) gson.getAdapter(Long.class).read(_reader)).longValue();
                    }
                    else {
                        _reader.skipValue();
                    }
                    break;
                // These property ids are consumed and dropped, so their values never reach a field
                // or the parent.
                case 280:
                case 430:
                    // skipValue consumes the whole value, even a nested object or array, so the
                    // loop resumes at the next name.
                    _reader.skipValue();
                    break;
                // Any id not handled here goes to the parent, so inherited fields still load in
                // the same object pass.
                default:
                    readJsonField(gson, _reader, _property);
            }
        }
        _reader.endObject();
    }

    /**
     * This no-arg constructor leaves every view and callback null. It is meant only for readFields
     * to fill in.
     */
    public UserPwdLoginBindingImpl() {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never causes a rebind.
        return false;
    }
}
