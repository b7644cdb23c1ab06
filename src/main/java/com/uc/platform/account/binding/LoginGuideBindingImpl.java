/*
 * Binds the login guide layout to its click handler and routes each tap to a login action. The
 * constructor maps the layout's views into eight slots and hands seven of them to
 * AbstractLoginGuideBinding. It also creates five ItemClickListener objects whose ids match those
 * views' slots, and executeBindings attaches them once bit 4 of dirtyFlags is set. Each tap calls
 * back into onPositionClick with that id, which reads the current handler and acts only when it is
 * not null. toJson4 and fromJson4 extend the parent's JSON methods so this class's fields and the
 * parent's share one JSON object.
 */
package com.uc.platform.account.binding;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.platform.account.BindingIds;
import com.uc.platform.account.R;
import com.uc.platform.account.click.ItemClickListener;
import com.uc.platform.account.login.LoginFragment;
import com.uc.platform.account.login_guide.LoginGuideFragment;
import com.uc.platform.account.login_guide.LoginGuidePresenter;
import com.uc.platform.account.login_guide.LoginGuidePresenter$2;
import com.uc.platform.account.stats.AccountTracker;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.mvp.BasePresenter;
import com.uc.platform.framework.util.PrefsUtil;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

import java.io.IOException;

public class LoginGuideBindingImpl extends AbstractLoginGuideBinding implements ItemClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that have an id in the layout but no binding expressions get fixed slots: the
        // Lottie background goes to slot 6 and the operation area to slot 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lottie_login_bg, 6);
        sViewsWithIds.put(R.id.ll_operation_area, 7);
    }

    // views
    @NonNull
    private ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private View.OnClickListener phoneLoginListener;
    @Nullable
    private View.OnClickListener userPwdLoginListener;
    @Nullable
    private View.OnClickListener agreeCheckListener;
    @Nullable
    private View.OnClickListener weixinListener;
    @Nullable
    private View.OnClickListener iconListener;

    /**
     * Bit 4 means the click listeners must be attached and bit 1 records a handler change; every
     * read and write of this field outside the JSON methods is guarded by synchronized(this).
     */
    private long dirtyFlags;

    /**
     * mapBindings fills an array of eight slots from the root view; the private constructor then
     * reads slots 0 to 7 by fixed index.
     */
    public LoginGuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private LoginGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 2 is the check box, 7 the operation area, 1 the icon, 6 the Lottie view, 4
        // the phone button, 5 the user/password button and 3 the WeChat button. The parent stores
        // them by parameter position, so these indices must follow its parameter list.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[3]
        );
        // The -1 is only temporary: invalidateAll at the end of this constructor overwrites it
        // with 4.
        dirtyFlags = -1;
        this.agreeCheckBox.setTag(null);
        this.loginIcon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.phoneLoginButton.setTag(null);
        this.userPwdLoginButton.setTag(null);
        this.weixinButton.setTag(null);
        setRootTag(root);
        // listeners
        phoneLoginListener = new ItemClickListener(this, 4);
        // Like the phone listener above, each listener carries the slot number of its view, and
        // onPositionClick switches on that number; for example, a tap on the user/password button
        // (slot 5) runs case 5.
        userPwdLoginListener = new ItemClickListener(this, 5);
        agreeCheckListener = new ItemClickListener(this, 2);
        weixinListener = new ItemClickListener(this, 3);
        iconListener = new ItemClickListener(this, 1);
        // Sets bit 4 and requests a rebind, so the first executeBindings attaches all five
        // listeners.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 4 rather than OR-ing into them, so a pending bit 1 from setHandler
     * is dropped.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, that is, from construction until executeBindings takes and clears
     * the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than the two variables. A null value for send_sms_success
     * fails when it is unboxed to boolean.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.clickHandler == variableId) {
            setHandler((LoginGuideFragment.ActionHandler) variable);
        } else if (BindingIds.send_sms_success == variableId) {
            setSendSmsSuccess((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 1, notifies listeners of the clickHandler property and requests a rebind. The new
     * handler takes effect at the next tap, because onPositionClick reads this.handler on each
     * call and executeBindings never uses it.
     */
    @Override
    public final void setHandler(@Nullable LoginGuideFragment.ActionHandler Handler) {
        this.handler = Handler;
        synchronized(this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(BindingIds.clickHandler);
        super.requestRebind();
    }

    /**
     * Only stores the flag; no dirty bit is set and no rebind is requested.
     */
    @Override
    public final void setSendSmsSuccess(boolean sendSmsSuccess) {
        this.sendSmsSuccess = sendSmsSuccess;
    }

    /**
     * Takes and clears the flags under the lock, then works on the local copy, so a setter running
     * in the meantime sets bits for the next pass instead of losing them. Example: right after
     * construction the copy is 4, the five listeners are attached and the field becomes 0; a later
     * setHandler makes it 1, and the next pass attaches nothing.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 4) != 0) {
            this.agreeCheckBox.setOnClickListener(agreeCheckListener);
            this.loginIcon.setOnClickListener(iconListener);
            this.phoneLoginButton.setOnClickListener(phoneLoginListener);
            this.userPwdLoginButton.setOnClickListener(userPwdLoginListener);
            this.weixinButton.setOnClickListener(weixinListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onPositionClick(int position) {
        // The position is the id given to ItemClickListener in the constructor; a value outside 1
        // to 5 matches no case and the tap does nothing.
        switch(position) {
            case 1: {
                // ActionHandler Handler
                LoginGuideFragment.ActionHandler handler = this.handler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    // the user/password login button shows after enough taps on the icon
                    int count = LoginGuideFragment.getTapCount(handler.fragment);
                    // If the count starts at 0, taps one to nine only raise it, and the tenth
                    // reveals the button and stores the preference; every later tap reveals it
                    // again without counting.
                    if (count >= 9) {
                        LoginGuideFragment.getBinding(handler.fragment).userPwdLoginButton.setVisibility(View.VISIBLE);
                        PrefsUtil.putBoolean("3F456909739EFF70DE8B2D238C110F88", "show_user_pwd_login", true);
                    } else {
                        LoginGuideFragment.incrementTapCount(handler.fragment);
                    }
                }
                break;
            }
            case 2: {
                // ActionHandler Handler
                LoginGuideFragment.ActionHandler handler = this.handler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    //  LoginGuideFragment.getBinding(handler.fragment).agreeCheckBox.isChecked()
                    boolean handlerFragmentGetBindingAgreeCheckBoxChecked = false;

                    // CompoundButton toggles its state before calling the click listener, so this
                    // reads the state after the tap, and only a tap that checks the box is
                    // tracked.
                    handlerFragmentGetBindingAgreeCheckBoxChecked = LoginGuideFragment.getBinding(handler.fragment).agreeCheckBox.isChecked();
                    if (handlerFragmentGetBindingAgreeCheckBoxChecked) {
                        // tracker
                        AccountTracker.trackStartupPage("auth_authorize", "agree", null);
                    }
                }
                break;
            }
            case 3: {
                // ActionHandler Handler
                LoginGuideFragment.ActionHandler handler = this.handler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    // isAgreementShake
                    boolean handlerIsAgreementShake = false;

                    // The WeChat path runs only when shakeAgreement() returns false.
                    handlerIsAgreementShake = handler.shakeAgreement();
                    if (!handlerIsAgreementShake) {
                        // (LoginGuidePresenter) fragment.presenter
                        LoginGuidePresenter handlerFragmentPresenter = handler.fragment.presenter;
                        // The callback is built around the fragment's presenter and handed to
                        // AccountSDKAPI together with the WeChat platform value.
                        AccountSDKAPI.notifyThirdpartyError(ThirdpartyPlatform.WECHAT, new LoginGuidePresenter$2(handlerFragmentPresenter));
                        // tracker
                        AccountTracker.trackLoginPage("login_weixin", "weixin", null);
                    }
                }
                break;
            }
            case 4: {
                // ActionHandler Handler
                LoginGuideFragment.ActionHandler handler = this.handler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    // isAgreementShake
                    boolean handlerIsAgreementShake = false;

                    handlerIsAgreementShake = handler.shakeAgreement();
                    if (!handlerIsAgreementShake) {
                        // (LoginGuidePresenter) fragment.presenter
                        LoginGuidePresenter handlerFragmentPresenter = handler.fragment.presenter;
                        // The bundle carries the presenter's phone, vendor, protocol name and
                        // protocol URL under fixed keys and is passed with a new LoginFragment to
                        // NavigationImpl.openFragment.
                        Bundle bundle = new Bundle();
                        bundle.putString("phone", handlerFragmentPresenter.phone);
                        bundle.putString("vendor", handlerFragmentPresenter.vendor);
                        bundle.putString("protocol_name", handlerFragmentPresenter.protocolName);
                        bundle.putString("protocol_url", handlerFragmentPresenter.protocolUrl);
                        new NavigationImpl();
                        NavigationImpl.openFragment(new LoginFragment(), bundle);
                        // tracker
                        AccountTracker.trackLoginPage("login_phone", "phone", null);
                    }
                }
                break;
            }
            case 5: {
                // ActionHandler Handler
                LoginGuideFragment.ActionHandler handler = this.handler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    // isAgreementShake
                    boolean handlerIsAgreementShake = false;

                    // As with the other login buttons, nothing happens unless shakeAgreement()
                    // returns false; in that case the static LoginGuidePresenter.openUserPwdLogin
                    // runs.
                    handlerIsAgreementShake = handler.shakeAgreement();
                    if (!handlerIsAgreementShake) {
                        BasePresenter handlerFragmentPresenter = handler.fragment.presenter;
                        LoginGuidePresenter.openUserPwdLogin();
                        // tracker
                        AccountTracker.trackLoginPage("login_userpwd", "phone", null);
                    }
                }
                break;
            }
        }
    }
	/**
	 * Writes this class's fields and then, through toJsonBody, the parent's fields into the same
	 * object. The ids used here (2313 to 2320, 4407 and 28) differ from all of the parent's ids,
	 * so fromJson4 can tell the two levels apart.
	 */
	public final void toJson4(Gson gson, JsonWriter __jsonWriter, _OptimizedJsonWriter nameWriter)
        throws IOException
    {
        __jsonWriter.beginObject();
        if ((Object) rootLayout != this)
        {
            nameWriter.writeName(__jsonWriter, 4407);
            Class<ConstraintLayout> class5 = ConstraintLayout.class;
            ConstraintLayout constraintlayout = rootLayout;
            _GsonUtil.getTypeAdapter(gson, class5, constraintlayout).write(__jsonWriter, constraintlayout);
        }
        if ((Object) phoneLoginListener != this)
        {
            nameWriter.writeName(__jsonWriter, 2315);
            Class<View.OnClickListener> class6 = View.OnClickListener.class;
            View.OnClickListener onclicklistener2 = phoneLoginListener;
            _GsonUtil.getTypeAdapter(gson, class6, onclicklistener2).write(__jsonWriter, onclicklistener2);
        }
        if ((Object) userPwdLoginListener != this)
        {
            nameWriter.writeName(__jsonWriter, 2313);
            Class<View.OnClickListener> class7 = View.OnClickListener.class;
            View.OnClickListener onclicklistener4 = userPwdLoginListener;
            _GsonUtil.getTypeAdapter(gson, class7, onclicklistener4).write(__jsonWriter, onclicklistener4);
        }
        if ((Object) agreeCheckListener != this)
        {
            nameWriter.writeName(__jsonWriter, 2319);
            Class<View.OnClickListener> class8 = View.OnClickListener.class;
            View.OnClickListener onclicklistener6 = agreeCheckListener;
            _GsonUtil.getTypeAdapter(gson, class8, onclicklistener6).write(__jsonWriter, onclicklistener6);
        }
        if ((Object) weixinListener != this)
        {
            nameWriter.writeName(__jsonWriter, 2318);
            Class<View.OnClickListener> class9 = View.OnClickListener.class;
            View.OnClickListener onclicklistener8 = weixinListener;
            _GsonUtil.getTypeAdapter(gson, class9, onclicklistener8).write(__jsonWriter, onclicklistener8);
        }
        if ((Object) iconListener != this)
        {
            nameWriter.writeName(__jsonWriter, 2320);
            Class<View.OnClickListener> class10 = View.OnClickListener.class;
            View.OnClickListener onclicklistener10 = iconListener;
            _GsonUtil.getTypeAdapter(gson, class10, onclicklistener10).write(__jsonWriter, onclicklistener10);
        }
        // dirtyFlags goes out as a long under id 28, so restoring it with fromJson4 also restores
        // which bindings are pending.
        nameWriter.writeName(__jsonWriter, 28);
        Class<Long> class11 = long.class;
        Long long1 = dirtyFlags;
        _GsonUtil.getTypeAdapter(gson, class11, long1).write(__jsonWriter, long1);
        super.toJsonBody(gson, __jsonWriter, nameWriter);
        __jsonWriter.endObject();
    }

	/**
	 * Reads one object written by toJson4. The switch handles the ids this class owns, and every
	 * other id goes to the parent's fromJsonField.
	 */
	public final void fromJson4(Gson gson, JsonReader __jsonReader, _OptimizedJsonReader fieldIndexReader)
        throws IOException
    {
        __jsonReader.beginObject();
label0:
        while (__jsonReader.hasNext())
        {
            int j = fieldIndexReader.nextFieldIndex(__jsonReader);
            // The inner loop runs once per member: every case either continues the outer loop or
            // breaks out of this one after the null below is consumed.
            while (true)
            {
                boolean flag;
                if (__jsonReader.peek() != JsonToken.NULL)
                {
                    flag = true;
                } else
                {
                    flag = false;
                }
                switch (j)
                {
                case 28: // '\034'
                    // A null dirty-flags value falls through to nextNull and leaves dirtyFlags
                    // unchanged, while null listeners and a null root layout set their field to
                    // null first.
                    if (flag)
                    {
                        dirtyFlags = (Long) gson.getAdapter(Long.class).read(__jsonReader);
                        continue label0;
                    }
                    break;

                case 280:
                case 430:
                    // these indices carry no field here, so their value is skipped
                    __jsonReader.skipValue();
                    continue label0;

                case 2313: 
                    if (flag)
                    {
                        userPwdLoginListener = (View.OnClickListener) gson.getAdapter(View.OnClickListener.class).read(__jsonReader);
                        continue label0;
                    }
                    userPwdLoginListener = null;
                    break;

                case 2315: 
                    if (flag)
                    {
                        phoneLoginListener = (View.OnClickListener) gson.getAdapter(View.OnClickListener.class).read(__jsonReader);
                        continue label0;
                    }
                    phoneLoginListener = null;
                    break;

                case 2318: 
                    if (flag)
                    {
                        weixinListener = (View.OnClickListener) gson.getAdapter(View.OnClickListener.class).read(__jsonReader);
                        continue label0;
                    }
                    weixinListener = null;
                    break;

                case 2319: 
                    if (flag)
                    {
                        agreeCheckListener = (View.OnClickListener) gson.getAdapter(View.OnClickListener.class).read(__jsonReader);
                        continue label0;
                    }
                    agreeCheckListener = null;
                    break;

                case 2320: 
                    if (flag)
                    {
                        iconListener = (View.OnClickListener) gson.getAdapter(View.OnClickListener.class).read(__jsonReader);
                        continue label0;
                    }
                    iconListener = null;
                    break;

                case 4407: 
                    if (flag)
                    {
                        rootLayout = (ConstraintLayout) gson.getAdapter(ConstraintLayout.class).read(__jsonReader);
                        continue label0;
                    }
                    rootLayout = null;
                    break;

                // The parent peeks the token again, handles its own ids including null values, and
                // skips any id it does not know.
                default:
                    fromJsonField(gson, __jsonReader, j);
                    continue label0;
                }
                // Consumes the null token for every case that broke out of the switch, which keeps
                // the reader on the next member name.
                __jsonReader.nextNull();
                break;
            }
        }
        __jsonReader.endObject();
    }

    /**
     * Leaves views, listeners and dirtyFlags at their default values; fromJson4 can fill them
     * afterwards.
     */
    public LoginGuideBindingImpl() {}

    /**
     * Returns false for every local field id, so no field change ever triggers a rebind from here.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldChangeType) {
        return false;
    }
}
