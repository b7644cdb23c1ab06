/*
 * Drives a two-step sign-up page inside one binding whose index marks the step: 0 is the nickname
 * and avatar step, 1 is the label step. The submit button is enabled only once the name has at
 * least two characters and an avatar has been shown. The presenter calls back through the view
 * methods. showLabelState must run before setStep for the label step to appear. Otherwise setStep
 * closes the account entry and opens home. setStep swaps the panels with an animation, and the
 * index it sets also chooses the page name reported to analytics.
 */
package com.uc.platform.account.update;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.account.sdk.data.AccountInfo;
import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo;
import com.uc.platform.account.AccountEntryActivity;
import com.uc.platform.account.AccountManager;
import com.uc.platform.account.R;
import com.uc.platform.account.binding.AccountFragmentBinding;
import com.uc.platform.account.binding.AccountFragmentBindingBase;
import com.uc.platform.account.binding.LoginNickNameBinding;
import com.uc.platform.account.binding.StartLabelBinding;
import com.uc.platform.account.profile.adapter.AccountTagsResponse;
import com.uc.platform.account.profile.adapter.AddressData;
import com.uc.platform.account.tags.AutoNextLineLayout;
import com.uc.platform.account.tags.RemovableTagView;
import com.uc.platform.account.tags.TagEditConfig;
import com.uc.platform.account.tags.TagSelectionModel;
import com.uc.platform.framework.util.DimensionUtils;
import com.uc.platform.account.util.ScreenUtils;
import com.uc.platform.account.util.UserPrefs;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.base.BaseFragment;
import com.uc.platform.framework.util.Analytics;
import com.uc.platform.service.module.home.IHomeProvider;
import com.uc.platform.service.module.locator.ServiceLocator;

import java.util.List;

@Route(path = "/account/phone_update_nickname")
public class LoginNickNameFragment extends BaseFragment<LoginNickNamePresenter> implements LoginNickNameContract.View {

    private static String TAG = LoginNickNameFragment.class.getSimpleName();

    private AccountFragmentBindingBase binding;
    private LoginNickNameBinding contentBinding;
    private StartLabelBinding tagBinding;

    /**
     * Set by the text watcher, or forced to true when a third-party nickname is prefilled.
     */
    private boolean nameValid;
    private boolean avatarSet;
    /**
     * The value "1", in any case, means a forced update: the arrow icon is hidden and back presses
     * are consumed.
     */
    private String forceUpdateFlag = "0";

    private AutoNextLineLayout tagLayout;
    private LayoutAnimator animator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        if (getArguments() != null) {
            // If the argument is missing, this becomes null, which the "1" comparisons treat as
            // not forced.
            forceUpdateFlag = getArguments().getString("forceUpdate");
        }

        // 初始化数据绑定
        binding = new AccountFragmentBinding(null, inflater.inflate(R.layout.fragment_account, container, false));
        binding.setClickHandler(new NickNameActions());
        binding.setIndex(0);

        contentBinding = binding.nicknameInclude;
        tagBinding = binding.tagsInclude;
        tagBinding.getRoot().setVisibility(View.GONE);

        // Both flags are still false here, so the button starts disabled.
        updateSubmitState();

        FrameLayout.LayoutParams contentLp = (FrameLayout.LayoutParams) contentBinding.loadingContainer.getLayoutParams();
        // The margin is 18dp on small screens and 25dp otherwise. The same rule is applied to the
        // two label-step containers below.
        contentLp.leftMargin = contentLp.rightMargin = dpToPx(ScreenUtils.isSmallScreen() ? 18 : 25);

        LinearLayout.LayoutParams tagLp = (LinearLayout.LayoutParams) tagBinding.mAvatarContainer.getLayoutParams();
        tagLp.leftMargin = tagLp.rightMargin = dpToPx(ScreenUtils.isSmallScreen() ? 18 : 25);

        LinearLayout.LayoutParams editTagLp = (LinearLayout.LayoutParams) tagBinding.mTagEditContainer.getLayoutParams();
        editTagLp.leftMargin = editTagLp.rightMargin = dpToPx(ScreenUtils.isSmallScreen() ? 18 : 25);

        // 是否强制修改
        if ("1".equalsIgnoreCase(forceUpdateFlag)) {
            contentBinding.arrowIcon.setVisibility(View.GONE);
        } else {
            contentBinding.arrowIcon.setVisibility(View.VISIBLE);
        }

        contentBinding.subtitleText.setVisibility(getPresenter().shouldSkipEditUserInfo() ? View.VISIBLE : View.GONE);
        tagBinding.mSkipText.setVisibility(getPresenter().shouldSkipEditLabels() ? View.VISIBLE : View.GONE);

        // 获取第三方授权昵称
        AccountInfo accountInfo = AccountSDKAPI.getAccountInfo();
        if (accountInfo != null) {
            PlatformLog.d(TAG, "nickname: " + accountInfo.getThirdpartyNickname());
            // The watcher is attached only after this prefill, so the prefilled text is never
            // length-checked and nameValid is set to true directly.
            if (!TextUtils.isEmpty(accountInfo.getThirdpartyNickname()) &&
                    accountInfo.getLoginType() == LoginType.THIRDPARTY) {
                contentBinding.nickNameInput.setText(accountInfo.getThirdpartyNickname());
                nameValid = true;
                updateSubmitState();
            }
        }

        contentBinding.nickNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    contentBinding.closeIcon.setVisibility(View.GONE);
                } else {
                    contentBinding.closeIcon.setVisibility(View.VISIBLE);
                }

                // For example, "a" keeps the button disabled, while "ab" satisfies the name half
                // of the check.
                nameValid = s.length() >= 2;
                updateSubmitState();
            }
        });

        // 点击不做处理
        contentBinding.nickNameInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        contentBinding.nickNameInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Reports one tap per release instead of once for every touch event.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    Analytics.statControl("page_foodie_profile", "name_click",
                            "foodie", "profile",
                            "name", "click",
                            presenter.getCommonParams());
                }
                // Returning false leaves the touch to the EditText, so focus and cursor placement
                // still work.
                return false;
            }
        });

        // After 200 ms the cursor is moved to the end of the text, which places it after any
        // prefilled nickname.
        new Handler().postDelayed(()->{
            contentBinding.nickNameInput.setSelection(contentBinding.nickNameInput.getText().length());
        }, 200);


        tagLayout = tagBinding.mTagLayout;
        tagLayout.setVerticalSpace(dpToPx(10));
        tagLayout.setHorizontalSpace(dpToPx(6));

        // Tag edits made in this container are reported straight to the presenter.
        tagBinding.mTagEditContainer.setOnUpdateTagListener(getPresenter());

        // The same animator is used later by setStep for the panel swap and by showLabels for the
        // first-tag animation.
        animator = new LayoutAnimator(contentBinding, tagBinding);
        animator.animate();

        return binding.getRoot();
    }

    /** The nickname step's binding, for the binding's click handlers. */
    public static LoginNickNameBinding getContentBinding(LoginNickNameFragment fragment) {
        return fragment.contentBinding;
    }

    private int dpToPx(int dp) {
        return DimensionUtils.dpToPx(dp);
    }

    @Override
    public Class getHostClass() {
        return AccountEntryActivity.class;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public boolean onBackPressed() {
        // Returns true only for a forced update, so the back press is consumed and the user cannot
        // leave this page.
        if ("1".equalsIgnoreCase(forceUpdateFlag)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void close() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showAvatar(Bitmap bitmap, String avatarUrl) {
        // With an empty URL the placeholder shape is shown and avatarSet stays unchanged, so the
        // button stays disabled.
        if (TextUtils.isEmpty(avatarUrl)) {
            contentBinding.avatarImage.setImageDrawable(getResources().getDrawable(R.drawable.login_avatar_bg_shape));
        } else {
            contentBinding.avatarImage.setImageDrawable(new BitmapDrawable(bitmap));
            // The same bitmap is copied to the label step's avatar so it is already in place when
            // that step appears.
            tagBinding.mAvatarView.setImageDrawable(new BitmapDrawable(bitmap));
            avatarSet = true;
            updateSubmitState();
        }
    }

    @Override
    public void setStep(int step) {
        // Because the index is set to 1 before the animation ends, any repeated call becomes a
        // no-op.
        if (binding.getIndex() == 1) {
            // 已经在StartLabel页了
            return;
        }

        // tagListener stays null until showLabelState runs. With no model or no categories the
        // label step is skipped and the user goes straight to home.
        if (tagListener == null || !tagListener.hasCategories()) {
            // 没有标签分类，直接进入首页
            AccountManager.getInstance();
            AccountManager.closeAccountEntry();

            IHomeProvider homeProvider = ServiceLocator.getInstance().getService(IHomeProvider.class);
            if (homeProvider != null) {
                homeProvider.openHome();
            }

            return;
        }

        // 刷新相关信息
        refreshProfileInfo();

        // 设置用户名
        AccountInfo accountInfo = AccountSDKAPI.getAccountInfo();
        if (accountInfo != null) {
            tagBinding.mHintText.setText(accountInfo.getNickname());
        }

        // The flag is saved before the label step is actually shown.
        UserPrefs.saveBoolean("user_tags_updated", true);

        // The label panel becomes visible at once, but its avatar and guide icon stay invisible so
        // that only the nickname panel's exit animation is seen.
        tagBinding.getRoot().setVisibility(View.VISIBLE);
        tagBinding.mAvatarContainer.setVisibility(View.INVISIBLE);
        tagBinding.mGuideIcon.setVisibility(View.INVISIBLE);
        contentBinding.nickNameInput.setCursorVisible(false);
        animator.animateHide(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // The nickname panel is removed from layout only after the animation ends, and
                // only then do the label-step avatar and guide appear.
                contentBinding.getRoot().setVisibility(View.GONE);
                tagBinding.mAvatarContainer.setVisibility(View.VISIBLE);
                tagBinding.mGuideIcon.setVisibility(View.VISIBLE);
                animator.animateGuideIconShow();
            }
        });



        // The index is set synchronously, while the animation is still running, so analytics and
        // later setStep calls already see the label step.
        binding.setIndex(1);
        enterStartLabelStep();
    }

    @Override
    public UtStatPageInfo getUtStatPageInfo() {
        UtStatPageInfo utStatPageInfo = super.getUtStatPageInfo();
        utStatPageInfo.pageProperties.put("ev_ct", "register");

        // 根据不同的情况指定不同的pageName
        String pageName = "page_foodie_profile";
        String spmB = "profile";
        // The binding is null before createView, and the index may be null, so both are checked
        // before comparing with 1.
        if (binding != null && binding.getIndex() != null && binding.getIndex() == 1) {
            // StartLabel页面
            pageName = "page_foodie_startlabel";
            spmB = "startlabel";
        }
        utStatPageInfo.spmA = "foodie";
        utStatPageInfo.spmB = spmB;
        utStatPageInfo.pageName = pageName;
        return utStatPageInfo;
    }

    /**
     * The saved nickname and avatar are read back from the profile server into the account.
     */
    private void refreshProfileInfo() {
        AccountManager.getInstance().refreshAccountProfile(null);
    }

    /**
     * The label step is now the page on show.
     */
    private void enterStartLabelStep() {
        Analytics.exposure("page_foodie_startlabel", "startlabel_show", "foodie", "startlabel",
                "startlabel", "show", LoginNickNamePresenter.getCommonParams());
    }

    /**
     * Called after every change to nameValid or avatarSet, so the button always reflects both
     * flags.
     */
    private void updateSubmitState() {
        // 根据两个input的值，设置submit按钮状态
        binding.setNextBtnEnabled(nameValid && avatarSet);
    }

    /**
     * Given to the binding as its click handler, and the fragment field lets layout expressions
     * reach this fragment.
     */
    public class NickNameActions {
        public final LoginNickNameFragment fragment = LoginNickNameFragment.this;

        public void onSkip() {
            // The skip action is forwarded to the presenter's onAvatarClick.
            presenter.onAvatarClick();
        }
    }

    @Override
    public void showLabels(List<AccountTagsResponse.Tag> labels) {

        // The tile animation runs only when the list holds exactly one label. An empty list skips
        // it, clears the layout and sets the count to 0.
        if (labels.size() == 1) {
            // 第一条，动画处理
            animator.animateTile();
        }

        // The layout is rebuilt from the full list on every call rather than updated item by item.
        tagLayout.removeAllViews();

        tagBinding.mTagEditContainer.setSelectCount(labels.size());
        for (AccountTagsResponse.Tag item : labels) {
            // Each tag view gets the current selection model, which stays null if showLabelState
            // has not run yet.
            RemovableTagView tagView = new RemovableTagView(getContext(), item, tagListener);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(24));

            tagLayout.addView(tagView, params);
        }
    }

    private TagSelectionModel tagListener;

    @Override
    public void showLabelState(TagSelectionModel tagListener) {
        this.tagListener = tagListener;

        TagEditConfig tagConfig = new TagEditConfig();
        tagConfig.title = "\uD83D\uDC47Pick你的吃喝玩乐偏好";
        tagConfig.buttonText = "GOGOGO!";
        // At most one tag can be chosen, and the editor stays open after saving.
        tagConfig.maxCount = 1;
        tagConfig.dismissOnSave = false;
        tagBinding.mTagEditContainer.setup(tagListener, tagConfig);
    }

    private List<AddressData> userTags;

    @Override
    public void showLocations(List<AddressData> cities) {
        userTags = cities;
    }
}
