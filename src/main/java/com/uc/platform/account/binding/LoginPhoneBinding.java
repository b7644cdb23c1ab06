/*
 * Binds the phone-login screen's views and turns their clicks into login actions. A constructor
 * maps the inflated layout into 21 view slots, attaches one ItemClickListener per clickable view,
 * and marks everything dirty. Setters for the loading, agreed and click-handler state set dirty
 * bits and request a rebind; executeBindings then applies only the parts whose bits are set. Each
 * click arrives in onPositionClick with a fixed position and is routed through the current
 * LoginFragment.ClickHandler to the fragment, its presenter, the account SDK and the tracker.
 * writeFields and readFields save and restore the fields by numeric index through Gson.
 */
package com.uc.platform.account.binding;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.platform.account.R;
import com.uc.platform.account.BindingIds;
import com.uc.platform.account.PinEntryEditText;
import com.uc.platform.account.click.ItemClickListener;
import com.uc.platform.account.login.LoginFragment;
import com.uc.platform.account.login.LoginPresenter;
import com.uc.platform.account.login.OneKeyLoginCallback;
import com.uc.platform.account.login.ShakeEndListener;
import com.uc.platform.account.login.SmsLoginCallback;
import com.uc.platform.account.stats.AccountTracker;
import com.uc.platform.framework.util.DimensionUtils;
import com.uc.platform.account.util.ElasticOutInterpolator;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

import java.io.IOException;

/**
 * Each clickable view gets an ItemClickListener built with this object and a position from 1 to 9,
 * so all clicks come back through onPositionClick.
 */
public class LoginPhoneBinding extends LoginBinding implements ItemClickListener.ItemClickCallback {
   /**
    * No included layouts, so mapBindings fills slots only from tags and from VIEW_IDS.
    */
   @Nullable
   private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
   /**
    * Maps layout ids of views that have no click wiring to their binding slots 10 to 20; it is
    * filled in the static block.
    */
   @Nullable
   private static final SparseIntArray VIEW_IDS = new SparseIntArray();
   /**
    * Pending-change bits: 1 is loading, 2 is agreed, 4 is the click handler and 8 means a full
    * rebind. Access is synchronized on this so setters on other threads do not lose bits.
    */
   private long mDirtyFlags;
   @NonNull
   private FrameLayout rootLayout;
   @NonNull
   private TextView modifyPhoneText;
   @NonNull
   private TextView otherLoginText;
   @NonNull
   private Button loginButton2;
   /**
    * The nine listeners below are created once in the constructor and attached to views in the
    * first executeBindings pass.
    */
   @Nullable
   private View.OnClickListener loginButtonClick;
   @Nullable
   private View.OnClickListener otherLoginClick;
   @Nullable
   private View.OnClickListener smsLoginClick;
   @Nullable
   private View.OnClickListener purgePhoneClick;
   @Nullable
   private View.OnClickListener agreeClick;
   @Nullable
   private View.OnClickListener nextClick;
   @Nullable
   private View.OnClickListener modifyPhoneClick;
   @Nullable
   private View.OnClickListener phoneNextClick;
   @Nullable
   private View.OnClickListener oneKeyLoginClick;

   /**
    * Inflated views are collected into a 21-slot array: slots 0 to 9 come from the layout, 10 to
    * 20 from VIEW_IDS.
    */
   public LoginPhoneBinding(@Nullable DataBindingComponent component, @NonNull View view) {
      this(component, view, mapBindings(component, view, 21, INCLUDED_LAYOUTS, VIEW_IDS));
   }

   /**
    * Passes 0 observed fields to the superclass, which fits onFieldChange never reporting a
    * change.
    */
   private LoginPhoneBinding(DataBindingComponent component, View view, Object[] bindings) {
      super(component, view, 0, (TextView)bindings[18], (TextView)bindings[19], (ImageView)bindings[1], (Button)bindings[3], (TextView)bindings[6], (ImageView)bindings[2], (EditText)bindings[12], (LinearLayout)bindings[10], (LinearLayout)bindings[17], (LinearLayout)bindings[13], (AppCompatCheckBox)bindings[8], (TextView)bindings[14], (TextView)bindings[20], (TextView)bindings[11], (TextView)bindings[15], (PinEntryEditText)bindings[16], (Button)bindings[5]);
      // Starts with every bit set; invalidateAll below replaces this with the full-rebind bit
      // alone.
      this.mDirtyFlags = -1L;
      // Clearing the tags of mapped views in slots 0 to 9 stops the binding tags from being read
      // later as view tags.
      this.closeIcon.setTag((Object)null);
      this.loginButton.setTag((Object)null);
      this.hintView.setTag((Object)null);
      this.clearIcon.setTag((Object)null);
      this.agreementCheckBox.setTag((Object)null);
      this.rootLayout = (FrameLayout)bindings[0];
      this.rootLayout.setTag((Object)null);
      this.modifyPhoneText = (TextView)bindings[4];
      this.modifyPhoneText.setTag((Object)null);
      this.otherLoginText = (TextView)bindings[7];
      this.otherLoginText.setTag((Object)null);
      this.loginButton2 = (Button)bindings[9];
      this.loginButton2.setTag((Object)null);
      this.submitButton.setTag((Object)null);
      this.setRootTag(view);
      // Positions must match the cases in onPositionClick. Traced through executeBindings: 1
      // closeIcon, 2 clearIcon, 3 loginButton, 4 modifyPhoneText, 5 submitButton, 6 hintView, 7
      // otherLoginText, 8 agreementCheckBox, 9 loginButton2.
      this.loginButtonClick = new ItemClickListener(this, 9);
      this.otherLoginClick = new ItemClickListener(this, 7);
      this.smsLoginClick = new ItemClickListener(this, 5);
      this.purgePhoneClick = new ItemClickListener(this, 2);
      this.agreeClick = new ItemClickListener(this, 8);
      this.nextClick = new ItemClickListener(this, 6);
      this.modifyPhoneClick = new ItemClickListener(this, 4);
      this.phoneNextClick = new ItemClickListener(this, 3);
      this.oneKeyLoginClick = new ItemClickListener(this, 1);
      // Triggers the first pass, which attaches all listeners and sets both enabled states.
      this.invalidateAll();
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 8L;
      }

      this.requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         return this.mDirtyFlags != 0L;
      }
   }

   @Override
   public boolean setVariable(int variableId, @Nullable Object value) {
      if (BindingIds.code_input_finish == variableId) {
         this.setLoading((Boolean)value);
      } else if (BindingIds.phone_input_finish == variableId) {
         this.setAgreed((Boolean)value);
      } else {
         if (BindingIds.clickHandler != variableId) {
            return false;
         }

         this.setViewModel((LoginFragment.ClickHandler)value);
      }

      return true;
   }

   @Override
   public final void setLoading(boolean loading) {
      this.loading = loading;
      synchronized(this) {
         this.mDirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(BindingIds.code_input_finish);
      super.requestRebind();
   }

   @Override
   public final void setAgreed(boolean agreed) {
      this.agreed = agreed;
      synchronized(this) {
         this.mDirtyFlags |= 2L;
      }

      this.notifyPropertyChanged(BindingIds.phone_input_finish);
      super.requestRebind();
   }

   /**
    * Sets bit 4, which no branch of executeBindings tests. Clicks read viewModel when they happen,
    * so a new handler needs no view update.
    */
   @Override
   public final void setViewModel(@Nullable LoginFragment.ClickHandler viewModel) {
      this.viewModel = viewModel;
      synchronized(this) {
         this.mDirtyFlags |= 4L;
      }

      this.notifyPropertyChanged(BindingIds.clickHandler);
      super.requestRebind();
   }

   @Override
   public void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      boolean loading = this.loading;
      boolean agreed = this.agreed;
      // Listeners are attached only on a full rebind; a change to loading or agreed alone leaves
      // them in place.
      if ((dirtyFlags & 8L) != 0L) {
         this.closeIcon.setOnClickListener(this.oneKeyLoginClick);
         this.loginButton.setOnClickListener(this.phoneNextClick);
         this.hintView.setOnClickListener(this.nextClick);
         this.clearIcon.setOnClickListener(this.purgePhoneClick);
         this.agreementCheckBox.setOnClickListener(this.agreeClick);
         this.modifyPhoneText.setOnClickListener(this.modifyPhoneClick);
         this.otherLoginText.setOnClickListener(this.otherLoginClick);
         this.loginButton2.setOnClickListener(this.loginButtonClick);
         this.submitButton.setOnClickListener(this.smsLoginClick);
      }

      // 10 is bits 8 and 2, so loginButton follows agreed after an agreed change or a full rebind.
      // For example, flags 2 enable it when agreed is true.
      if ((dirtyFlags & 10L) != 0L) {
         this.loginButton.setEnabled(agreed);
      }

      // 9 is bits 8 and 1, so submitButton's enabled state follows loading.
      if ((dirtyFlags & 9L) != 0L) {
         this.submitButton.setEnabled(loading);
      }

   }

   @Override
   public final void onPositionClick(int position) {
      switch(position){
      // Position 1 (closeIcon) closes the page unless the fragment's back-press dispatch returns
      // true.
      case 1: {
         LoginFragment.ClickHandler handler = this.viewModel;
         if (handler != null && !LoginFragment.dispatchBackPress(handler.fragment)) {
            handler.fragment.closePage();
         }
         break;
      }
      // Position 2 (clearIcon) empties the phone field in the fragment's binding and records the
      // purge event.
      case 2: {
         LoginFragment.ClickHandler handler = this.viewModel;
         if (handler != null) {
            LoginFragment.getBinding(handler.fragment).phoneInput.setText("");
            AccountTracker.trackPhonePage("login_phone_purge", "phone", "purge", null);
            return;
         }
         break;
      }
      // Position 3 (loginButton) stores the typed phone as the account name before asking the
      // presenter to send the code, so the request sees the current input.
      case 3: {
         LoginFragment.ClickHandler handler = this.viewModel;
         if (handler != null) {
            LoginFragment.setAccountName(handler.fragment, LoginFragment.getBinding(handler.fragment).phoneInput.getText().toString());
            handler.fragment.presenter.sendSmsCode();
            AccountTracker.trackPhonePage("login_phone_next", "phone", "next", null);
            return;
         }
         break;
      }
      // Position 4 (modifyPhoneText) records the event first, then switches the fragment back to
      // its phone-entry mode.
      case 4: {
         LoginFragment.ClickHandler handler = this.viewModel;
         if (handler != null) {
            AccountTracker.trackPhonePage("login_phone_modify", "sms", "phone", null);
            LoginFragment.switchMode(handler.fragment, LoginFragment.getModePhone(handler.fragment));
            return;
         }
         break;
      }
      // Position 5 (submitButton) logs in with the typed phone and SMS code.
      case 5: {
         LoginFragment.ClickHandler handler = this.viewModel;
         if (handler != null) {
            LoginPresenter presenter = handler.fragment.presenter;
            String openid = LoginFragment.getOpenid(handler.fragment);
            String token = LoginFragment.getThirdPartyToken(handler.fragment);
            String platform = LoginFragment.getThirdPartyPlatform(handler.fragment);
            String phone = presenter.getFragment().getPhoneInput();
            String smsCode = presenter.getFragment().getSmsCodeInput();
            // Nothing is sent if the code or phone is empty, or while a request is in flight or
            // login has finished; the tracking call below runs either way.
            if (!TextUtils.isEmpty(smsCode) && !TextUtils.isEmpty(phone) && !presenter.smsSending && !presenter.loginDone) {
               // Set before the SDK call so further taps are ignored while the flag stays true.
               presenter.smsSending = true;
               SmsLoginCallback callback = new SmsLoginCallback(presenter);
               // With an openid, token and platform name all present, the code confirms a
               // third-party sign-in; if any is empty, the phone and code go to account
               // registration.
               if (!TextUtils.isEmpty(openid) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(platform)) {
                  AccountSDKAPI.notifyThirdpartyAuth(ThirdpartyPlatform.fromPlatformName(platform), phone, smsCode, token, openid, callback);
               } else {
                  AccountSDKAPI.notifyAccountRegister(phone, smsCode, callback);
               }
            }

            AccountTracker.trackPhonePage("login_phone", "sms", "login", null);
            return;
         }
         break;
      }
      // Position 6 (hintView) asks for the code without storing the account name first, unlike
      // position 3.
      case 6: {
         LoginFragment.ClickHandler handler = this.viewModel;
         if (handler != null) {
            handler.fragment.presenter.sendSmsCode();
            AccountTracker.trackPhonePage("login_phone_next", "phone", "next", null);
            return;
         }
         break;
      }
      // Position 7 (otherLoginText) switches to phone mode, then records the one-key event only if
      // the mode read after the switch equals the one-key mode.
      case 7: {
         LoginFragment.ClickHandler handler = this.viewModel;
         if (handler != null) {
            LoginFragment.switchMode(handler.fragment, LoginFragment.getModePhone(handler.fragment));
            if (LoginFragment.getCurrentMode(handler.fragment) == LoginFragment.getModeOnekey(handler.fragment)){
               AccountTracker.trackOneKeyLogin("login_onekey_other", "other", null);
            }
            return;
         }
         break;
      }
      // Position 8 (agreementCheckBox) only records agreement when the box is checked after the
      // click; the checked state itself is handled by the view.
      case 8: {
         LoginFragment.ClickHandler handler = this.viewModel;
         if (handler != null) {
            if (LoginFragment.getBinding(handler.fragment).agreementCheckBox.isChecked()) {
               AccountTracker.trackStartupPage("auth_authorize", "agree", null);
            }
            return;
         }
         break;
      }
      // Position 9 (loginButton2) shakes the agreement box if it is unchecked; otherwise it starts
      // a one-key login.
      case 9: {
         LoginFragment.ClickHandler handler = this.viewModel;
         if (handler != null) {
            if (!LoginFragment.getBinding(handler.fragment).agreementCheckBox.isChecked()) {
               // The cast requires the checkbox background to be a GradientDrawable; any other
               // drawable throws here.
               GradientDrawable checkBoxBj = (GradientDrawable) LoginFragment.getBinding(handler.fragment).agreementCheckBox.getBackground();
               // Animates the drawable's color from the first value to the second over 300 ms; the
               // second animator reverses it.
               ObjectAnimator animator1 = ObjectAnimator.ofInt(checkBoxBj, "color",
                       Color.parseColor("#FFF6F7F8"),
                       Color.parseColor("#FFFF4949"));
               animator1.setEvaluator(new ArgbEvaluator());
               animator1.setInterpolator(new AccelerateInterpolator());
               animator1.setRepeatCount(0);
               animator1.setDuration(300L);

               ObjectAnimator animator2 = ObjectAnimator.ofInt(checkBoxBj, "color", Color.parseColor("#FFFF4949"),Color.parseColor("#FFF6F7F8"));
               animator2.setEvaluator(new ArgbEvaluator());
               animator2.setRepeatCount(0);
               animator2.setInterpolator(new AccelerateInterpolator());
               animator2.setDuration(300L);

               //平移动画
               float currentTranslationX = LoginFragment.getBinding(handler.fragment).agreementCheckBox.getTranslationX();
               // Moves the box out by 5 dp and back to where it started over 1000 ms, so the whole
               // sequence runs 300 + 1000 + 300 = 1600 ms.
               ObjectAnimator translationX = ObjectAnimator.ofFloat(LoginFragment.getBinding(handler.fragment).agreementCheckBox, "translationX",
                       currentTranslationX, DimensionUtils.dpToPx(5.0F), currentTranslationX);
               translationX.setInterpolator(new ElasticOutInterpolator(0.4f));
               translationX.setDuration(1000L);

               AnimatorSet animatorSet = new AnimatorSet();
               animatorSet.playSequentially(animator1, translationX, animator2);
               // The shake starts only while the fragment's flag is false and then sets it, so
               // while the flag stays set, later taps start no new shake.
               if (!LoginFragment.isLoginSucceeded(handler.fragment)) {
                  animatorSet.start();
                  LoginFragment.setLoginSucceeded(handler.fragment, true);
               }
               animatorSet.addListener(new ShakeEndListener(handler));
               // Leaves the switch, so an unchecked box never reaches the token request.
               break;
            }
            LoginPresenter presenter = handler.fragment.presenter;
            // Uses the same in-flight and finished guards as position 5, so a one-key request and
            // an SMS login cannot both start.
            if (!presenter.smsSending && !presenter.loginDone) {
               presenter.smsSending = true;
               AccountSDKAPI.requestLoginToken(new OneKeyLoginCallback(presenter));
            }
            AccountTracker.trackOneKeyLogin("login_onekey", "login", null);
            return;
         }
         break;
      }
      default:
         break;
      }
   }

    // Writes each field under its optimized field index, then the inherited fields.
    public final void writeFields(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        writer.beginObject();
        if ((Object) this != this.rootLayout) {
            nameWriter.writeName(writer, 4407);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FrameLayout.class, this.rootLayout).write(writer, this.rootLayout);
        }

        if ((Object) this != this.modifyPhoneText) {
            nameWriter.writeName(writer, 4411);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, this.modifyPhoneText).write(writer, this.modifyPhoneText);
        }

        if ((Object) this != this.otherLoginText) {
            nameWriter.writeName(writer, 4280);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextView.class, this.otherLoginText).write(writer, this.otherLoginText);
        }

        if ((Object) this != this.loginButton2) {
            nameWriter.writeName(writer, 4277);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Button.class, this.loginButton2).write(writer, this.loginButton2);
        }

        if (this != this.loginButtonClick) {
            nameWriter.writeName(writer, 2815);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, this.loginButtonClick).write(writer, this.loginButtonClick);
        }

        if (this != this.otherLoginClick) {
            nameWriter.writeName(writer, 2820);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, this.otherLoginClick).write(writer, this.otherLoginClick);
        }

        if (this != this.smsLoginClick) {
            nameWriter.writeName(writer, 2826);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, this.smsLoginClick).write(writer, this.smsLoginClick);
        }

        if (this != this.purgePhoneClick) {
            nameWriter.writeName(writer, 2311);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, this.purgePhoneClick).write(writer, this.purgePhoneClick);
        }

        if (this != this.agreeClick) {
            nameWriter.writeName(writer, 2816);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, this.agreeClick).write(writer, this.agreeClick);
        }

        if (this != this.nextClick) {
            nameWriter.writeName(writer, 2823);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, this.nextClick).write(writer, this.nextClick);
        }

        if (this != this.modifyPhoneClick) {
            nameWriter.writeName(writer, 2828);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, this.modifyPhoneClick).write(writer, this.modifyPhoneClick);
        }

        if (this != this.phoneNextClick) {
            nameWriter.writeName(writer, 2310);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, this.phoneNextClick).write(writer, this.phoneNextClick);
        }

        if (this != this.oneKeyLoginClick) {
            nameWriter.writeName(writer, 2312);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, View.OnClickListener.class, this.oneKeyLoginClick).write(writer, this.oneKeyLoginClick);
        }

        nameWriter.writeName(writer, 28);
        Long dirtyFlags = this.mDirtyFlags;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Long.TYPE, dirtyFlags).write(writer, dirtyFlags);
        this.toJsonFields(gson, writer, nameWriter);
        writer.endObject();
    }

    // Reads fields by optimized field index; a null token clears reference fields.
    public final void readFields(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader fieldReader) throws IOException {
        reader.beginObject();

        fields:
        while (reader.hasNext()) {
            int fieldIndex = fieldReader.nextFieldIndex(reader);
            while (true) {
                boolean hasValue = reader.peek() != JsonToken.NULL;

                switch(fieldIndex) {
                    case 4407:
                        if (hasValue) {
                            this.rootLayout = (FrameLayout)gson.getAdapter(FrameLayout.class).read(reader);
                            continue fields;
                        }
                        this.rootLayout = null;
                        break;
                    case 4411:
                        if (hasValue) {
                            this.modifyPhoneText = (TextView)gson.getAdapter(TextView.class).read(reader);
                            continue fields;
                        }
                        this.modifyPhoneText = null;
                        break;
                    case 4280:
                        if (hasValue) {
                            this.otherLoginText = (TextView)gson.getAdapter(TextView.class).read(reader);
                            continue fields;
                        }
                        this.otherLoginText = null;
                        break;
                    case 4277:
                        if (hasValue) {
                            this.loginButton2 = (Button)gson.getAdapter(Button.class).read(reader);
                            continue fields;
                        }
                        this.loginButton2 = null;
                        break;
                    case 2815:
                        if (hasValue) {
                            this.loginButtonClick = (View.OnClickListener)gson.getAdapter(View.OnClickListener.class).read(reader);
                            continue fields;
                        }
                        this.loginButtonClick = null;
                        break;
                    case 2820:
                        if (hasValue) {
                            this.otherLoginClick = (View.OnClickListener)gson.getAdapter(View.OnClickListener.class).read(reader);
                            continue fields;
                        }
                        this.otherLoginClick = null;
                        break;
                    case 2826:
                        if (hasValue) {
                            this.smsLoginClick = (View.OnClickListener)gson.getAdapter(View.OnClickListener.class).read(reader);
                            continue fields;
                        }
                        this.smsLoginClick = null;
                        break;
                    case 2311:
                        if (hasValue) {
                            this.purgePhoneClick = (View.OnClickListener)gson.getAdapter(View.OnClickListener.class).read(reader);
                            continue fields;
                        }
                        this.purgePhoneClick = null;
                        break;
                    case 2816:
                        if (hasValue) {
                            this.agreeClick = (View.OnClickListener)gson.getAdapter(View.OnClickListener.class).read(reader);
                            continue fields;
                        }
                        this.agreeClick = null;
                        break;
                    case 2823:
                        if (hasValue) {
                            this.nextClick = (View.OnClickListener)gson.getAdapter(View.OnClickListener.class).read(reader);
                            continue fields;
                        }
                        this.nextClick = null;
                        break;
                    case 2828:
                        if (hasValue) {
                            this.modifyPhoneClick = (View.OnClickListener)gson.getAdapter(View.OnClickListener.class).read(reader);
                            continue fields;
                        }
                        this.modifyPhoneClick = null;
                        break;
                    case 2310:
                        if (hasValue) {
                            this.phoneNextClick = (View.OnClickListener)gson.getAdapter(View.OnClickListener.class).read(reader);
                            continue fields;
                        }
                        this.phoneNextClick = null;
                        break;
                    case 2312:
                        if (hasValue) {
                            this.oneKeyLoginClick = (View.OnClickListener)gson.getAdapter(View.OnClickListener.class).read(reader);
                            continue fields;
                        }
                        this.oneKeyLoginClick = null;
                        break;
                    case 28:
                        if (hasValue) {
                            this.mDirtyFlags = (Long)gson.getAdapter(Long.class).read(reader);
                            continue fields;
                        }
                        // A null for the dirty bits leaves the current bits unchanged; only the
                        // null token is consumed.
                        break;
                    // Values under these two indexes are discarded without being read into any
                    // field.
                    case 280:
                    case 430:
                        reader.skipValue();
                        continue fields;
                    default:
                        // Any other index is passed to the superclass, which reads the value
                        // itself.
                        this.fromJsonField(gson, reader, fieldIndex);
                        continue fields;
                }

                reader.nextNull();
                break;
            }
        }

        reader.endObject();
    }

    /**
     * Creates an instance with no views or listeners bound; every field stays at its default until
     * readFields or a caller sets it.
     */
    public LoginPhoneBinding() {
    }


    static {
      // Slots 10 to 20 hold the input layouts, titles and code entry, which this binding only
      // passes to the superclass and never wires to clicks.
      VIEW_IDS.put(R.id.input_mobile_layout, 10);
      VIEW_IDS.put(R.id.phone_num_title, 11);
      VIEW_IDS.put(R.id.input_mobile, 12);
      VIEW_IDS.put(R.id.input_sms_layout, 13);
      VIEW_IDS.put(R.id.onlyastep_title, 14);
      VIEW_IDS.put(R.id.send_sms_suceess_des, 15);
      VIEW_IDS.put(R.id.verification_input, 16);
      VIEW_IDS.put(R.id.input_oauth_layout, 17);
      VIEW_IDS.put(R.id.auth_login_title, 18);
      VIEW_IDS.put(R.id.auth_vendor, 19);
      VIEW_IDS.put(R.id.phone_mask_number, 20);
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }
}
