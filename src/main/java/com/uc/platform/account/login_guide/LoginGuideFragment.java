/*
 * Shows the login guide screen, routed at /account/login_guide inside AccountEntryActivity and
 * driven by LoginGuidePresenter. createView builds the binding, hides buttons that the device or
 * the stored settings rule out, and sets up the agreement checkbox with two link spans in an
 * unchecked state. The ActionHandler installed on the binding animates the checkbox when it is
 * unchecked and reports whether it was. The presenter calls close after login finishes; it opens
 * home if needed and finishes the activity. Static helpers expose the tap count and the binding to
 * other code.
 */
package com.uc.platform.account.login_guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo;
import com.uc.platform.account.AccountEntryActivity;
import com.uc.platform.account.R;
import com.uc.platform.account.ProtocolTextUtil;
import com.uc.platform.account.binding.AbstractLoginGuideBinding;
import com.uc.platform.account.binding.LoginGuideBindingImpl;
import com.uc.platform.account.util.ElasticOutInterpolator;
import com.uc.platform.framework.util.DimensionUtils;
import com.uc.platform.framework.util.ScreenUtils;
import com.uc.platform.framework.base.BaseFragment;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.util.PrefsUtil;
import com.uc.platform.service.module.home.IHomeProvider;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.thirdparty.social.sdk.wechat.WechatApiHolder;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;

@Route(path = "/account/login_guide")
public class LoginGuideFragment extends BaseFragment<LoginGuidePresenter>
        implements LoginGuideContract.GuideView {

    private AbstractLoginGuideBinding binding;
    /**
     * Empty by default and replaced by the "entry" argument when arguments exist; Bundle.getString
     * gives null if that key is absent.
     */
    private String entry = "";
    /**
     * Taps on the login icon; the tenth reveals the user/password login (see the binding).
     */
    private int tapCount = 0;
    /**
     * Prevents a second shake from starting while one is running; it is set on start and cleared
     * by the set's end listener.
     */
    private boolean isAnimPlaying = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate, so it takes effect before the view is built.
        ScreenUtils.setTranslucentStatusBar(getActivity(), false);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        binding = new LoginGuideBindingImpl(null,
                inflater.inflate(R.layout.fragment_login_guide, container, false));
        // Arguments are optional; without them, entry keeps its empty default.
        if (getFragmentArgs() != null) {
            entry = getFragmentArgs().getString("entry");
        }
        // The WeChat button is hidden when WeChat is not installed.
        if (!WechatApiHolder.isWechatInstalled()) {
            binding.weixinButton.setVisibility(View.GONE);
        }

        binding.setHandler(new ActionHandler());
        // Agreement starts unchecked each time the view is built, so the user has to tick it again
        // on every creation.
        binding.agreeCheckBox.setChecked(false);
        // LinkMovementMethod lets taps on the link spans inside the checkbox text be delivered as
        // link clicks.
        binding.agreeCheckBox.setMovementMethod(new LinkMovementMethod());
        binding.agreeCheckBox.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View v) {
                //防止tip上出现复制粘贴弹窗
                return true;
            }
        });
        // The same hint string is both searched and wrapped, so the two phrases are located within
        // the exact text the checkbox shows.
        SpannableString spannableString = new SpannableString(ProtocolTextUtil.agreementHint);
        ProtocolTextUtil.applyLinkSpanNoFlags(ProtocolTextUtil.agreementHint, "用户协议", spannableString, -1);
        ProtocolTextUtil.applyLinkSpanNoFlags(ProtocolTextUtil.agreementHint, "隐私条款", spannableString, -1);
        binding.agreeCheckBox.setText(spannableString, TextView.BufferType.SPANNABLE);
        // A transparent highlight stops a tapped link from showing a colored press background.
        binding.agreeCheckBox.setHighlightColor(Color.TRANSPARENT);
        // The user/password login button appears only when the stored show_user_pwd_login flag is
        // true; the flag defaults to false.
        if (PrefsUtil.getBoolean("3F456909739EFF70DE8B2D238C110F88", "show_user_pwd_login", false)) {
            binding.userPwdLoginButton.setVisibility(View.VISIBLE);
        }
        // At a scaled density of 1.5 or less, lottieBackground is hidden, e.g. 1.5 hides it and
        // 2.0 keeps it.
        if (getResources().getDisplayMetrics().scaledDensity <= 1.5f) {
            binding.lottieBackground.setVisibility(View.GONE);
        }
        return binding.getRoot();
    }

    @Override
    public final Class getHostClass() {
        return AccountEntryActivity.class;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * When the arguments carry isForceLogin true, this exits the whole app and returns true; in
     * every other case it returns false.
     */
    @Override
    public final boolean isStandalone() {
        if (getFragmentArgs() != null && getFragmentArgs().getBoolean("isForceLogin")) {
            AppContext.getInstance().exitApp();

            return true;
        }

        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Opens home first when a home provider exists and the current screen is not home, then
     * finishes the host activity if the fragment is still attached.
     */
    @Override
    public final void close() {
        IHomeProvider homeProvider =
                ServiceLocator.getInstance().getService(IHomeProvider.class);

        if (null != homeProvider && !homeProvider.isHome()) {
            homeProvider.openHome();
        }

        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public class ActionHandler {
        /**
         * Public handle on the enclosing fragment.
         */
        public final LoginGuideFragment fragment = LoginGuideFragment.this;

        /**
         * Returns true when the agreement box is unchecked and false otherwise. In the unchecked
         * case it tries to play a sequence: the background goes from #FF555555 to #FFFF4949 over
         * 300 ms, the box shakes 5 dp sideways and back over 1000 ms, then the color returns over
         * 300 ms. If a shake is already playing, no new one starts, but true is still returned.
         */
        public final boolean shakeAgreement() {
            if (!binding.agreeCheckBox.isChecked()) {
                // The cast requires the checkbox background to be a GradientDrawable; any other
                // drawable throws ClassCastException.
                GradientDrawable gradientDrawable = (GradientDrawable) binding.agreeCheckBox.getBackground();
                ObjectAnimator animator1 = ObjectAnimator.ofInt(gradientDrawable, "color", Color.parseColor("#FF555555"), Color.parseColor("#FFFF4949"));
                // ArgbEvaluator blends each color channel separately, whereas plain int
                // interpolation would pass through unrelated in-between colors.
                animator1.setEvaluator(new ArgbEvaluator());
                animator1.setInterpolator(new AccelerateInterpolator());
                animator1.setRepeatCount(0);
                animator1.setDuration(300);
                ObjectAnimator animator2 = ObjectAnimator.ofInt(gradientDrawable, "color", Color.parseColor("#FFFF4949"), Color.parseColor("#FF555555"));
                animator2.setEvaluator(new ArgbEvaluator());
                animator2.setRepeatCount(0);
                animator2.setInterpolator(new AccelerateInterpolator());
                animator2.setDuration(300);
                // The shake starts and ends at the current translation, so the box comes back to
                // where it was.
                float curTranslationX = binding.agreeCheckBox.getTranslationX();
                ObjectAnimator shakeAnimator = ObjectAnimator.ofFloat(binding.agreeCheckBox,
                        "translationX", curTranslationX, DimensionUtils.dpToPx(5.0f),
                        curTranslationX);
                shakeAnimator.setInterpolator(new ElasticOutInterpolator(0.4f));
                shakeAnimator.setDuration(1000);
                AnimatorSet set = new AnimatorSet();
                // Played in sequence, the three animators run for about 1600 ms in total (300 +
                // 1000 + 300).
                set.playSequentially(animator1, shakeAnimator, animator2);
                if (!isAnimPlaying) {
                    set.start();
                    isAnimPlaying = true;
                }
                // Clears the flag when the set ends so that the next unchecked attempt can shake
                // again.
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(Animator animation, boolean isReverse) {
                        isAnimPlaying = false;
                    }
                });
                return true;
            }
            return false;
        }

        // Gson reader for this type: every field value is skipped.
        public final void readFields(Gson gson, JsonReader in, _OptimizedJsonReader nameReader) throws IOException {
            in.beginObject();
            while (in.hasNext()) {
                int nameIndex = nameReader.nextFieldIndex(in);
                // The peek changes nothing; only skipValue below moves the reader past the value.
                do {
                    in.peek();
                    JsonToken nullToken = JsonToken.NULL;
                } while (false);
                in.skipValue();
            }
            in.endObject();
        }
    }

    /**
     * Static accessors let other code read and increment the private tap count; nothing shown here
     * resets it.
     */
    public static int getTapCount(LoginGuideFragment fragment) {
        return fragment.tapCount;
    }

    public static void incrementTapCount(LoginGuideFragment fragment) {
        fragment.tapCount++;
    }

    /**
     * Returns null until createView has run.
     */
    public static AbstractLoginGuideBinding getBinding(LoginGuideFragment fragment) {
        return fragment.binding;
    }

    /**
     * Takes the base page info and overwrites the page name and spm fields, adding an ev_ct
     * property set to register; the object from the base class is changed and returned.
     */
    @Override
    public final UtStatPageInfo getUtStatPageInfo() {
        UtStatPageInfo info = super.getUtStatPageInfo();
        info.pageProperties.put("ev_ct", "register");
        info.pageName = "page_foodie_login";
        info.spmA = "foodie";
        info.spmB = "login";
        return info;
    }
}
