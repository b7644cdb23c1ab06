/*
 * Binds the user center screen. Five variables (login state, ticket, nickname, uid and click
 * handler) are stored by setters that raise dirty bits, and executeBindings turns those bits into
 * visibility and text updates on the avatar, the two buttons and three text views. Three
 * ItemClickListeners with ids 1, 2 and 3 send avatar, login and logout clicks to onItemClick,
 * which checks the click handler before it acts. writeFields and readFields move the listeners,
 * the root layout and the dirty flags into and out of a JSON object keyed by numeric ids, and pass
 * every other id to the base class methods.
 */
package com.uc.platform.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.framework.mvp.BasePresenter;
import com.uc.platform.home.BR;
import com.uc.platform.home.adapter.ItemClickListener;
import com.uc.platform.home.binding.VisibilityBindings;
import com.uc.platform.home.usercenter.UserCenterFragment;
import com.uc.platform.home.usercenter.UserCenterPresenter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._GsonUtil;

/**
 * Concrete binding for the user center layout. It implements ItemClickCallback so that the three
 * ItemClickListeners route clicks to onItemClick by their id.
 */
public class UserCenterFragmentBindingImpl extends UserCenterFragmentBinding implements ItemClickListener.ItemClickCallback {

    /**
     * With both tables null, mapBindings has no included layouts to resolve and no views to find
     * by id, so all seven slots come from tagged views.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    

    // views
    @NonNull
    private ConstraintLayout rootLayout;
    /**
     * Each listener is created once in the constructor and attached only on a full rebind.
     * readFields can replace these fields or set them to null.
     */
    @Nullable
    private View.OnClickListener loginClickListener;
    @Nullable
    private View.OnClickListener logoutClickListener;
    @Nullable
    private View.OnClickListener avatarClickListener;

    /**
     * Dirty bits are 0x1 isLogin, 0x2 serviceTicket, 0x4 nickname, 0x8 uid, 0x10 clickHandler and
     * 0x20 full rebind. Every read and write happens under synchronized(this).
     */
    private long mDirtyFlags;
	
	
    public UserCenterFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven binding slots are used. The private constructor takes slot 0 as the root layout, 1
        // avatar, 2 nickname, 3 service ticket, 4 uid, 5 login and 6 logout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * The superclass takes its views in its own parameter order, which is not slot order, and it
     * takes no root layout, so slot 0 is kept in this class.
     */
    private UserCenterFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (Button) bindings[5]
            , (Button) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        // invalidateAll at the end of the constructor replaces this with 0x20.
        mDirtyFlags = -1L;
        // views
        this.avatarView.setTag(null);
        this.loginButton.setTag(null);
        this.logoutButton.setTag(null);
        // Slot 0 is the layout root, cast to ConstraintLayout and stored in this class's own
        // field.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nicknameView.setTag(null);
        this.serviceTicketView.setTag(null);
        this.uidView.setTag(null);
        // The root view is tagged with this binding so the binding can be found again from that
        // view.
        setRootTag(root);
        // listeners
        loginClickListener = new ItemClickListener(this, 2);
        logoutClickListener = new ItemClickListener(this, 3);
        avatarClickListener = new ItemClickListener(this, 1);
        // This schedules the first full pass, which attaches the listeners and writes every view.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // This assigns rather than ORs, so any pending property bits are dropped. That is
                // harmless, because 0x20 is part of every mask in executeBindings and forces every
                // view to be rewritten.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        // After construction this stays true until the first executeBindings, because
        // invalidateAll leaves 0x20 set.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unknown ids return false. The isLogin value must not be null, since it is unboxed into
     * setLogin's boolean parameter and a null would throw.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isLogin == variableId) {
            setLogin((Boolean) variable);
        }
        else if (BR.serviceticket == variableId) {
            setServiceTicket((String) variable);
        }
        else if (BR.nickname == variableId) {
            setNickname((String) variable);
        }
        else if (BR.uid == variableId) {
            setUid((String) variable);
        }
        else if (BR.clickHandler == variableId) {
            setClickHandler((UserCenterFragment.UserCenterClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    
    @Override
    public final void setLogin(boolean isLogin) {
        // Every setter follows the same order: store the field, set its bit under the lock, notify
        // observers, then request a rebind.
        this.isLogin = isLogin;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isLogin);
        super.requestRebind();
    }
    @Override
    public final void setServiceTicket(@Nullable String serviceTicket) {
        this.serviceTicket = serviceTicket;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.serviceticket);
        super.requestRebind();
    }
    @Override
    public final void setNickname(@Nullable String nickname) {
        // Nickname and uid are stored in mNickname and mUid, and executeBindings reads them from
        // there.
        this.mNickname = nickname;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.nickname);
        super.requestRebind();
    }
    @Override
    public final void setUid(@Nullable String uid) {
        this.mUid = uid;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.uid);
        super.requestRebind();
    }
    /**
     * No mask in executeBindings includes 0x10, so setting the handler rewrites no view.
     * onItemClick reads the handler only when a click arrives.
     */
    @Override
    public final void setClickHandler(@Nullable UserCenterFragment.UserCenterClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared in one locked step. A setter that runs while binding is
        // in progress then sets a fresh bit for the next pass, and that change is not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        
        // Values are read after the flags were cleared, so a setter that runs during this pass has
        // already raised a fresh bit and its value is bound again on the next pass.
        boolean isLogin = this.isLogin;
        String serviceTicket = this.serviceTicket;
        String nickname = this.mNickname;
        boolean isLoginBoolean0 = false;
        String uid = this.mUid;
        // Each mask pairs one property bit with 0x20. For example, after only setNickname the
        // flags are 0x4: 0x24 matches, but 0x21, 0x22 and 0x28 do not, so only the nickname text
        // is set.
        if (((0x21L & dirtyFlags) != 0)) {
                if ((dirtyFlags & 0x21L) != 0) {
                        // For example, isLogin true gives isLoginBoolean0 false, so the login
                        // button is hidden and the logout button, nickname, ticket and uid are
                        // shown.
                        isLoginBoolean0 = !isLogin;
                }
        }

        // Listeners are created once in the constructor, so they are attached only on a full
        // invalidation.
        if (((dirtyFlags & 0x20L) != 0)) {
            
            this.avatarView.setOnClickListener(avatarClickListener);
            this.loginButton.setOnClickListener(loginClickListener);
            this.logoutButton.setOnClickListener(logoutClickListener);
        }
        if (((dirtyFlags & 0x21L) != 0)) {
            
            // The login button is shown exactly when the logout button, nickname, ticket and uid
            // are hidden.
            VisibilityBindings.setVisible(this.loginButton, isLoginBoolean0);
            VisibilityBindings.setVisible(this.logoutButton, isLogin);
            VisibilityBindings.setVisible(this.nicknameView, isLogin);
            VisibilityBindings.setVisible(this.serviceTicketView, isLogin);
            VisibilityBindings.setVisible(this.uidView, isLogin);
        }
        // Text updates are independent of each other. Setting nickname and then uid gives flags
        // 0xc, which matches 0x24 and 0x28 but not 0x22, so the ticket text is left as it was.
        if (((dirtyFlags & 0x24L) != 0)) {
            
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameView, nickname);
        }
        if (((dirtyFlags & 0x22L) != 0)) {
            
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serviceTicketView, serviceTicket);
        }
        if (((dirtyFlags & 0x28L) != 0)) {
            
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.uidView, uid);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int itemViewType, View view) {
        // itemViewType is the id passed to ItemClickListener in the constructor.
        switch(itemViewType) {
            // Ids other than 1, 2 and 3 match no case, and the click is dropped.
            case 1: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // UserCenterFragment.UserCenterClickHandler clickHandler
                UserCenterFragment.UserCenterClickHandler clickHandler = this.clickHandler;



                // Avatar click forwards only when the handler is set and the fragment's binding
                // reports logged out.
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    // clickHandler.fragment.getBinding()
                    UserCenterFragmentBinding binding = UserCenterFragment.getBinding(clickHandler.fragment);
                    // clickHandler.fragment.getBinding().isLogin()
                    boolean isLogin = false;
                    // The login state comes from the binding the fragment returns, not from this
                    // object's isLogin field.
                    isLogin = binding.isLogin();


                    // So when that binding reports logged in, an avatar tap does nothing.
                    if (!(isLogin)) {
                        clickHandler.onClick();
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // clickHandler
                UserCenterFragment.UserCenterClickHandler clickHandler = this.clickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler != null



                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                // Login click forwards whenever a handler is set. Only the visibility binding
                // limits it to the logged-out state.
                if (clickHandlerJavaLangObjectNull) {
                    // clickHandler.onClick()
                    clickHandler.onClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // clickHandler
                UserCenterFragment.UserCenterClickHandler clickHandler = this.clickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler != null



                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                // With a handler set, logout click calls UserCenterPresenter.open() statically. It
                // still reads fragment.presenter first.
                if (clickHandlerJavaLangObjectNull) {
                    // clickHandler.fragment
                    UserCenterFragment fragmentPresenter = clickHandler.fragment;
                    // clickHandler.fragment.presenter
                    BasePresenter fragmentPresenterPresenter = fragmentPresenter.presenter;
                    // UserCenterPresenter.open()
                    UserCenterPresenter.open();
                }
                break;
            }
        }
    }
  /**
   * Writes this class's fields and then the base fields into one object. Each id must match a case
   * in readFields or readBaseField.
   */
  public final void writeFields(Gson gson, JsonWriter out, _OptimizedJsonWriter nameWriter) throws IOException {
    // A reference field is skipped only when it is this object itself, so a null listener or root
    // is still named and written as null.
    out.beginObject();
    if ((Object) this != rootLayout) {
      // Each id must match its case in readFields. The login, logout and avatar ids 2980, 2976 and
      // 2981 are close together, so swapping them would move a listener into the wrong field.
      nameWriter.writeName(out, 4407);
      _GsonUtil.getTypeAdapter(gson, ConstraintLayout.class, rootLayout).write(out, rootLayout);
    }
    if (this != loginClickListener) {
      nameWriter.writeName(out, 2980);
      _GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, loginClickListener).write(out, loginClickListener);
    }
    if (this != logoutClickListener) {
      nameWriter.writeName(out, 2976);
      _GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, logoutClickListener).write(out, logoutClickListener);
    }
    if (this != avatarClickListener) {
      nameWriter.writeName(out, 2981);
      _GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, avatarClickListener).write(out, avatarClickListener);
    }
    // mDirtyFlags is a primitive, so it is written unconditionally.
    nameWriter.writeName(out, 28);
    _GsonUtil.getTypeAdapter(gson, long.class, mDirtyFlags).write(out, mDirtyFlags);
    // The base fields go last inside the same object, so readFields sees them as ids its own
    // switch does not handle and passes them on.
    writeBaseFields(gson, out, nameWriter);
    out.endObject();
  }

  /**
   * Ids not handled here fall through to readBaseField, which in turn falls back to
   * fromJsonField$913.
   */
  public final void readFields(Gson gson, JsonReader in, _OptimizedJsonReader bindingReader) throws IOException {
    in.beginObject();
    while (in.hasNext()) {
      // The null check happens before dispatch, so each case can tell a JSON null from a value
      // before it reads anything.
      final int id = bindingReader.nextFieldIndex(in);
      final boolean notNull = in.peek() != JsonToken.NULL;
      switch (id) {
        case 4407: {
          if (notNull) {
            rootLayout = (ConstraintLayout) gson.getAdapter(ConstraintLayout.class).read(in);
          } else {
            rootLayout = null;
            // skipValue consumes the null token and keeps the reader in step with the object.
            in.skipValue();
          }
          break;
        }
        case 2980: {
          if (notNull) {
            loginClickListener = (View.OnClickListener) gson.getAdapter(View.OnClickListener.class).read(in);
          } else {
            loginClickListener = null;
            in.skipValue();
          }
          break;
        }
        case 2976: {
          if (notNull) {
            logoutClickListener = (View.OnClickListener) gson.getAdapter(View.OnClickListener.class).read(in);
          } else {
            logoutClickListener = null;
            in.skipValue();
          }
          break;
        }
        case 2981: {
          if (notNull) {
            avatarClickListener = (View.OnClickListener) gson.getAdapter(View.OnClickListener.class).read(in);
          } else {
            avatarClickListener = null;
            in.skipValue();
          }
          break;
        }
        case 280:
        case 430: {
          // these ids are not read; their values are skipped
          in.skipValue();
          break;
        }
        case 28: {
          if (notNull) {
            // A JSON null leaves mDirtyFlags unchanged.
            mDirtyFlags = gson.getAdapter(Long.class).read(in);
          } else {
            in.skipValue();
          }
          break;
        }
        default: {
          // The member's value is still unread at this point, so readBaseField has to consume
          // exactly one value for the loop to stay aligned.
          readBaseField(gson, in, id);
          break;
        }
      }
    }
    in.endObject();
  }
/**
 * The body assigns nothing, so fields keep their defaults, including zero dirty flags and null
 * listeners, until readFields or the setters fill them in.
 */
public UserCenterFragmentBindingImpl() {}

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base constructor is given zero local fields, so no observed field is ever registered
        // and there is never a change to report.
        return false;
    }
}
