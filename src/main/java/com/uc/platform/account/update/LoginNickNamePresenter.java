/*
 * Runs the post-login profile setup screen. onCreate waits 300 ms, marks the nickname as updated
 * and resets labels. For a third-party login with an avatar URL, it then loads that image on a
 * background thread, shows it, saves it as a PNG in the external cache and uploads it. It also
 * observes the "reg" scene query to feed available tags into labelState, and seeds the hometown
 * and residence entries from the stored profile. submit() sends the selected tags plus any changed
 * addresses, then ends the login flow or notifies the listener; NicknameUpdateObserver shares
 * pendingNickname and isSubmitting.
 */
package com.uc.platform.account.update;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.account.sdk.data.AccountInfo;
import com.uc.platform.account.AccountController;
import com.uc.platform.account.AccountManager;
import com.uc.platform.account.AccountStatusDef;
import com.uc.platform.account.avatar.AvatarCropCallback;
import com.uc.platform.account.profile.AccountRepository;
import com.uc.platform.account.profile.ModifyResponse;
import com.uc.platform.account.profile.ProfileRepository;
import com.uc.platform.account.profile.adapter.AddressData;
import com.uc.platform.account.profile.adapter.AccountTagsResponse;
import com.uc.platform.account.profile.adapter.UserInfo;
import com.uc.platform.account.tags.TagSelectionModel;
import com.uc.platform.account.tags.TagManager;
import com.uc.platform.account.tags.TagSelectListener;
import com.uc.platform.account.tags.TagSubmitter;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.glide.GlideRequests;
import com.uc.platform.framework.mvp.BasePresenter;
import com.uc.platform.framework.net.livedata.Resource;
import com.uc.platform.framework.net.livedata.Status;
import com.uc.platform.framework.toast.ToastHelper;
import com.uc.platform.framework.util.Analytics;
import com.uc.sdk.cms.CMSService;
import com.uc.util.base.thread.BackgroundExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * labelState is built with this presenter, which implements the tag listener and submitter roles,
 * so selection changes arrive in onSelectionChanged and saves arrive in submit().
 */
public class LoginNickNamePresenter extends BasePresenter<LoginNickNameContract.View, AccountController> implements TagSelectListener, TagSubmitter, LoginNickNameBridge {
    /**
     * Nickname awaiting confirmation; NicknameUpdateObserver writes it into the SDK account on
     * success and resets it to empty on most failures.
     */
    public String pendingNickname = "";
    /**
     * Cleared by NicknameUpdateObserver after any SUCCESS or ERROR response.
     */
    public boolean isSubmitting = false;
    /**
     * Holds the available tags and selectedTags; onCreate fills the tags, submit reads the
     * selection, and view teardown clears labelItems.
     */
    private TagSelectionModel labelState = new TagSelectionModel(this);

    @Override
    public final void onCreate() {
        // Bound to the looper of the thread calling onCreate; both the delayed start and the
        // avatar result are posted back here.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public final void run() {
                AccountManager.getInstance();
                AccountManager.recordNicknameUpdated(true);
                TagManager.resetLabels();
                final AccountInfo accountInfo = AccountSDKAPI.getAccountInfo();
                // Only third-party logins with a non-empty avatar URL trigger the download; other
                // logins skip the avatar work entirely.
                if (accountInfo != null && accountInfo.getLoginType() == LoginType.THIRDPARTY && !TextUtils.isEmpty(accountInfo.getThirdpartyAvatar())) {
                    // Glide's get() blocks until the image is decoded, so the load runs off the
                    // handler thread.
                    BackgroundExecutor.post(0, new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                // Integer.MIN_VALUE for both sizes is Glide's original-size
                                // marker, so the bitmap is not downscaled.
                                final Bitmap avatarBitmap = (Bitmap) ((GlideRequests) Glide.with(AppContext.getInstance().mContext)).asBitmap()
                                        .loadPath(accountInfo.getThirdpartyAvatar()).clone().submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                                handler.post(new Runnable() {
                                    public final void run() {
                                        // The view may already be gone after the delay and
                                        // download; the cache save and upload still run in that
                                        // case.
                                        if (LoginNickNamePresenter.this.getView() != null) {
                                            LoginNickNamePresenter.this.getView().showAvatar(avatarBitmap, accountInfo.getThirdpartyAvatar());
                                        }
                                        // The saved path is empty when the bitmap is null, no
                                        // external cache exists or writing fails, and that empty
                                        // path is still passed to uploadAvatar.
                                        String path = LoginNickNamePresenter.saveAvatarToCache(avatarBitmap);
                                        AccountManager.getInstance().uploadAvatar(path);
                                    }
                                });
                                return;
                            } catch (ExecutionException e1) {
                                e1.printStackTrace();
                                return;
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                                return;
                            }
                        }
                    });
                }
            }
        }, 300);
        Observer observer = new Observer() {
            public final void onChanged(Object obj) {
                Resource resource = (Resource) obj;
                // Each level is checked for null, so an error, an empty response or a missing tag
                // list leaves labelState and the view untouched.
                if (resource != null && resource.isSuccess() && resource.data != null && ((AccountTagsResponse) resource.data).getData() != null && ((AccountTagsResponse) resource.data).getData().getAvailableTags() != null) {
                    LoginNickNamePresenter.this.labelState.setLabels(((AccountTagsResponse) resource.data).getData().getAvailableTags());
                    LoginNickNamePresenter.this.getView().showLabelState(LoginNickNamePresenter.this.labelState);
                }
            }
        };
        ProfileRepository profileRepository = new ProfileRepository();
        // The observer is bound to the view's lifecycle, so it is removed when the view is destroyed.
        profileRepository.getUserInfoByScene("reg").observe(getView(), observer);
        AccountManager.getInstance();
        UserInfo userProfile = AccountManager.getUserProfile();
        if (userProfile != null) {
            // Stored profile values seed both entries; with no profile, both get a null province
            // and city, which submit() treats as unset.
            this.hometownItem = new AddressData("家乡", userProfile.hometownProvince, userProfile.hometownCity);
            this.residenceItem = new AddressData("常住地", userProfile.province, userProfile.city);
        } else {
            this.hometownItem = new AddressData("家乡", null, null);
            this.residenceItem = new AddressData("常住地", null, null);
        }
        // Hometown is listed first, residence second.
        getView().showLocations(Arrays.asList(new AddressData[]{this.hometownItem, this.residenceItem}));
    }

    @Override
    public void onViewLifecycleDestroy() {
        // Teardown drops the AccountManager avatar callback and clears the label items before the
        // base class finishes its own cleanup.
        AccountManager.getInstance().avatarCallback = null;
        this.labelState.labelItems.clear();
        super.onViewLifecycleDestroy();
    }

    @Override
    public void onMessage(String str, Bundle bundle) {
        // login_process_finish is also broadcast by submit() when no AccountManager listener
        // exists, so a successful save closes this view.
        if (TextUtils.equals("account_test_msg", str)) {
            PlatformLog.d("LoginPresenter", "onMessage:ACCOUNT_TEST_MSG");
        } else if (TextUtils.equals("login_process_finish", str) && getView() != null) {
            getView().close();
        }
    }

    /**
     * True only when the CMS value is exactly "1"; a missing key falls back to "0", so skipping is
     * off by default.
     */
    public static boolean shouldSkipEditUserInfo() {
        return TextUtils.equals(CMSService.getInstance().getParamConfig("allow_skip_edit_userinfo", "0"), "1");
    }

    /**
     * Same rule as shouldSkipEditUserInfo, read from the label-editing key.
     */
    public static boolean shouldSkipEditLabels() {
        return TextUtils.equals(CMSService.getInstance().getParamConfig("allow_skip_edit_userlabels", "0"), "1");
    }

    /**
     * The picked and cropped avatar is only displayed here; a cancel leaves the current avatar
     * unchanged.
     */
    public final void onAvatarClick() {
        Analytics.statControl("page_foodie_profile", "photo_click", "foodie", "profile", "photo", "click", getCommonParams());
        AccountManager.getInstance().pickAvatar(new AvatarCropCallback() {
            @Override
            public final void onConfirmed(String str, Bitmap bitmap) {
                LoginNickNamePresenter.this.getView().showAvatar(bitmap, str);
            }

            @Override
            public final void onCancelled() {
            }
        });
    }

    /**
     * Writes the bitmap as a lossless PNG to a fixed file in the external cache and returns its
     * path. It returns an empty string for a null bitmap, a missing external cache dir or an
     * IOException. The fixed name means each call replaces the previous file.
     */
    private static String saveAvatarToCache(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        File cacheDir = AppContext.getInstance().mContext.getExternalCacheDir();
        if (cacheDir == null) {
            return "";
        }
        String absolutePath = cacheDir.getAbsolutePath();
        File file = new File(absolutePath + "/temp_wx_avatar.png");
        // An existing file is removed first so createNewFile starts from an empty file.
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            OutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            return absolutePath + "/temp_wx_avatar.png";
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Created in onCreate and read by submit(), so onCreate must run before any submit.
     */
    private AddressData hometownItem;
    private AddressData residenceItem;

    @Override
    public final void submit() {
        if (this.labelState.selectedTags != null && !this.labelState.selectedTags.isEmpty()) {
            AccountRepository.AvatarUpdateRequest request = new AccountRepository.AvatarUpdateRequest();
            request.tags = new ArrayList<>();
            request.tags.addAll(this.labelState.selectedTags);
            AccountManager.getInstance();
            UserInfo userProfile = AccountManager.getUserProfile();
            // With no stored profile, all four stored values stay null, so any entry with both
            // province and city set counts as changed.
            String storedProvince = null;
            String storedCity = null;
            String storedHometownProvince;
            String storedHometownCity = null;
            if (userProfile != null) {
                storedProvince = userProfile.province;
                storedCity = userProfile.city;
                storedHometownProvince = userProfile.hometownProvince;
                storedHometownCity = userProfile.hometownCity;
            } else {
                storedHometownProvince = null;
            }
            // An address is sent only when both province and city are set and differ from the
            // stored ones; a city change within the same province is sent too.
            if (!(this.residenceItem.getProvince() == null || this.residenceItem.getCity() == null || (this.residenceItem.getProvince().equals(storedProvince) && this.residenceItem.getCity().equals(storedCity)))) {
                request.province = this.residenceItem.getProvince();
                request.city = this.residenceItem.getCity();
            }
            // Example: a stored hometown of Zhejiang/Hangzhou with an entry of Zhejiang/Ningbo
            // sends both fields; an entry of Zhejiang/Hangzhou, or Zhejiang with a null city,
            // sends neither.
            if (!(this.hometownItem.getProvince() == null || this.hometownItem.getCity() == null || (this.hometownItem.getProvince().equals(storedHometownProvince) && this.hometownItem.getCity().equals(storedHometownCity)))) {
                request.hometownProvince = this.hometownItem.getProvince();
                request.hometownCity = this.hometownItem.getCity();
            }
            // Builds the analytics strings with a trailing separator, e.g. tags with ids 3 and 7
            // give label_id "3|7|"; any exception is swallowed so logging cannot stop the update
            // below.
            try {
                StringBuilder stringBuilder = new StringBuilder();
                StringBuilder stringBuilder2 = new StringBuilder();
                HashMap commonParams = getCommonParams();
                if (this.labelState.selectedTags != null && !this.labelState.selectedTags.isEmpty()) {
                    for (AccountTagsResponse.Tag label : this.labelState.selectedTags) {
                        stringBuilder.append(label.getId());
                        stringBuilder.append("|");
                        stringBuilder2.append(label.getName());
                        stringBuilder2.append("|");
                    }
                }
                commonParams.put("label_id", stringBuilder.toString());
                commonParams.put("label_name", stringBuilder2.toString());
                Analytics.statControl("page_foodie_startlabel", "save_click", "foodie", "startlabel", "save", "click", commonParams);
            } catch (Exception unused) {
            }
            // Only SUCCESS and ERROR are acted on; any other status leaves the screen as is.
            AccountRepository.getInstance().updateProfile(request).observe(getView(), new Observer() {
                public final void onChanged(Object obj) {
                    Resource resource = (Resource) obj;
                    if (resource.status == Status.SUCCESS) {
                        // Status 0 means the save took effect: the local addresses are updated,
                        // then the flow ends by broadcast when no listener is registered, or the
                        // listener is told the account changed.
                        if (((ModifyResponse) resource.data).getStatus() == 0) {
                            AccountManager.getInstance().changeAddress(LoginNickNamePresenter.this.residenceItem, LoginNickNamePresenter.this.hometownItem);
                            AccountManager.getInstance();
                            if (AccountManager.getListener() == null) {
                                new NavigationImpl().send("login_process_finish");
                            } else {
                                AccountManager.getInstance();
                                AccountManager.notifyAccountChanged();
                            }
                        } else if (((ModifyResponse) resource.data).getStatus() == AccountStatusDef.USER_NOT_EXIST.getCode()) {
                            AccountRepository.getInstance().userSession.handleUserNotExist();
                            ToastHelper.create(LoginNickNamePresenter.this.getEnvironment().getCurrentActivity(), "更新失败，请重试", 0).show();
                        } else {
                            ToastHelper.create(LoginNickNamePresenter.this.getEnvironment().getCurrentActivity(), ((ModifyResponse) resource.data).getMessage(), 0).show();
                        }
                    }
                    if (resource.status == Status.ERROR) {
                        ToastHelper.create(LoginNickNamePresenter.this.getView().getContext(), "更新失败，请重试", 1).show();
                    }
                }
            });
        }
    }

    @Override
    public final void onSelectionChanged(List<AccountTagsResponse.Tag> list, boolean z, AccountTagsResponse.Tag label) {
        if (z) {
            HashMap commonParams = getCommonParams();
            commonParams.put("label_id", label == null ? "" : label.getId());
            commonParams.put("label_name", label == null ? "" : label.getName());
            Analytics.statControl("page_foodie_startlabel", "select_click", "foodie", "startlabel", "select", "click", commonParams);
        }
        getView().showLabels(list);
    }

    /**
     * Returns a fresh map on each call, so callers can add keys without affecting each other; it
     * always carries ev_ct=register.
     */
    public static HashMap<String, String> getCommonParams() {
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("ev_ct", "register");
        return hashMap;
    }
}
