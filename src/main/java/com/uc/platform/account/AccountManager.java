/*
 * Coordinates login, registration and profile state for the app on top of the account SDK. init
 * installs the manager with AccountPlugin and registers a watcher that reports every login result
 * and logout to the single static AccountListener. loginWithEntry opens the login guide. After the
 * SDK reports a login, it calls register, and the server's answer chooses between the nickname
 * page, the home page or a listener notice. The signed-in user's profile is kept as JSON under
 * profileKey in the SDK account's ext info. refreshAccountProfile rewrites it from the server;
 * completePublish and changeAddress patch it; getUserProfile and isExamPassed read it. A new
 * avatar goes from pickAvatar through AccountHelpActivity, and a confirmed crop leads to
 * uploadAvatar, then updateAvatarToServer, then a profile refresh.
 */
package com.uc.platform.account;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.account.sdk.watcher.WatcherManager;
import com.uc.account.sdk.core.callback.LoginStateCallback;
import com.uc.account.sdk.core.model.Avatar;
import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.account.sdk.data.AccountInfo;
import com.uc.event.bridge.core.BizEventDispatcher;
import com.uc.platform.account.avatar.AvatarCropCallback;
import com.uc.platform.account.avatar.AvatarUploader;
import com.uc.platform.account.profile.AccountRepository;
import com.uc.platform.account.profile.RegisterResponse;
import com.uc.platform.account.profile.ModifyResponse;
import com.uc.platform.account.profile.ProfileRepository;
import com.uc.platform.account.profile.adapter.AddressData;
import com.uc.platform.account.profile.adapter.UserInfo;
import com.uc.platform.account.dialog.UpdateTagDialog;
import com.uc.platform.account.login.exam.ExamConfig;
import com.uc.platform.account.login_guide.LoginGuideFragment;
import com.uc.platform.account.tags.edit.UserTagUpdateFragment;
import com.uc.platform.account.update.LoginNickNameFragment;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.net.livedata.Resource;
import com.uc.platform.framework.net.livedata.Status;
import com.uc.platform.framework.toast.ToastHelper;
import com.uc.platform.framework.util.PrefsUtil;
import com.uc.platform.service.module.home.IHomeProvider;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.sdk.cms.CMSService;
import com.uc.sdk.cms.data.CMSData;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 平台侧登录注册管理类
 */
public final class AccountManager implements com.uc.adapter.AccountApi {
    /**
     * Entry value that loginWithEntry compares ignoring case. With it, a successful registration
     * only tells the listener instead of opening the nickname page or the home page.
     */
    public static String startupEntry = "startup";
    /**
     * Values of the "type" extra sent to AccountHelpActivity: permissionType asks for storage
     * permission with request code 42, and albumType opens the album with request code 43.
     */
    public static String permissionType = "permission";
    public static String albumType = "albumn";
    // 登录用户接口扩展字段
    public static String profileKey = "profile";

    /**
     * Outcome of the last register answer that came with a callback. It is true unless the
     * server's data gives isNewUser other than 1, and it is read through isNewUser().
     */
    private static boolean newUser = false;
    /**
     * The single platform listener. setListener replaces any previous one, and every notification
     * is skipped while it is null.
     */
    private static AccountListener listener;

    /**
     * Permission that pickAvatar checks. Only index 0 is checked, but the whole array is passed to
     * AccountHelpActivity.
     */
    String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * While this is false, a permission in state 3 still goes through AccountHelpActivity instead
     * of straight to the album.
     */
    boolean permissionRequested = false;
    /**
     * One-shot watcher from the latest loginWithEntry call, kept so that a newer call can
     * unregister it.
     */
    private LoginStateCallback loginListener;
    /**
     * Permanent watcher set by init; a non-null value means init has already run.
     */
    private LoginStateCallback stateWatcher;

    /**
     * 头像裁剪回调保存
     */
    public AvatarCropCallback avatarCallback;


    /**
     * Called at start (by IAccountService.init() and LauncherActivity): creates the manager and,
     * on the first call only, watches the SDK's login state, so platform listeners hear of every
     * login and logout.
     */
    public static synchronized void init() {
        // The stateWatcher check makes repeated calls return early, so there is one plugin install
        // and one watcher. synchronized stops two first calls from both passing the check.
        AccountManager manager = getInstance();
        if (manager.stateWatcher != null) {
            return;
        }
        com.uc.adapter.AccountPlugin.install(manager);
        // The assignment inside the call sets stateWatcher before registration, which is the field
        // later calls test.
        WatcherManager.register(manager.stateWatcher = new LoginStateCallback() {
            @Override
            public void setAutoLoginEnabled(boolean enable) {
                // Called on logout (kicked out or not): the account changed.
                notifyAccountChanged();
            }

            @Override
            public void setRememberLogin(boolean enable) {
            }

            @Override
            public void onLoginResult(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, String s, String s1, String s2, String s3, boolean b) {
                // Any login result, whatever its type or outcome, is reported as an account
                // change.
                notifyAccountChanged();
            }
        });
        PlatformLog.i("ChihuoAccountManager", "init, isLogin: " + AccountSDKAPI.isLogin() + ", " + manager);
    }

    /**
     * Hands the account JS API (the actions AccountJsHandler.execute answers) to the web container.
     */
    static void registerJsApi() {
        com.uc.platform.service.module.webcontainer.IWebContainerService webContainer =
                ServiceLocator.getInstance().getService(com.uc.platform.service.module.webcontainer.IWebContainerService.class);
        // Without a web container service nothing is registered, so the JS actions go unanswered.
        if (webContainer != null) {
            webContainer.registeJsSdkHandler(new String[]{"account.isLogin", "account.getUserInfo",
                    "account.loginByThirdPartyAccount", "account.sendSmsCodeAssociatedThirdParty",
                    "account.thirdPartyAccountAssociatedPhoneNum", "account.sendSmsCode",
                    "account.loginWithSmsCode", "account.kpsWG", "account.signWG", "account.logout"},
                    new com.uc.base.jssdk.handler.JsSdkHandlerFactory() {
                        @Override
                        public com.uc.base.jssdk.handler.IJsSdkHandler createJsSdkHandler() {
                            // The factory builds a new handler each time the container asks for
                            // one.
                            return new com.uc.platform.account.jsapi.AccountJsHandler();
                        }
                    });
        }
    }

    public static AccountManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static void setListener(AccountListener listener) {
        AccountManager.listener = listener;
    }

    public static void clearListener() {
        listener = null;
    }

    public static void notifyAccountChanged() {
        // Does nothing when no listener is set.
        if (listener != null) {
            listener.onAccountChanged();
        }
    }

    public static AccountListener getListener() {
        return listener;
    }

    /**
     * 注册
     */
    public final void register(final RegisterCallback callback) {
        // Sends the profile request and observes its LiveData with no lifecycle owner, so each
        // answer that arrives is handled by the observer below.
        final AccountRepository ucRepository = AccountRepository.getInstance();
        PlatformLog.i("ChihuoAccountManager", "start register request");
        // 发起请求
        ucRepository.repository.getProfile().observeForever(new Observer<Resource<RegisterResponse>>() {
            @Override
            public void onChanged(@Nullable Resource<RegisterResponse> response) {
                // A SUCCESS with server status 0 syncs the account and runs the callback if there
                // is one. A non-zero status, ERROR or EMPTY each report failure to the listener,
                // and any other status is ignored.
                if (response.status == Status.SUCCESS) {
                    if (response.data.getStatus() == 0) {
                        if (callback != null) {
                            // Stays true when the answer carries no data. For example, data with
                            // isNewUser 1 gives true and 0 gives false.
                            newUser = true;

//                        注册成功返回的数据
                            if (response.data.getData() != null) {
                                newUser = response.data.getData().isNewUser() == 1;
                                if (response.data.getData().getUserInfo() != null) {
                                    AccountInfo accountInfo = AccountSDKAPI.getAccountInfo();
                                    String nickName = response.data.getData().getUserInfo().getNickName();
                                    String avatarUrl = response.data.getData().getUserInfo().getAvatar();
                                    // 非第三方登录时同步昵称和头像
                                    if (accountInfo != null && accountInfo.getLoginType() != LoginType.THIRDPARTY) {
                                        accountInfo.setNickname(nickName);
                                        Avatar avatar = AccountSDKAPI.getAccountInfo().getAvatar();
                                        if (avatar == null) {
                                            avatar = new Avatar();
                                        }
                                        avatar.setAvatarUri(avatarUrl);
                                        AccountSDKAPI.getAccountInfo().setAvatar(avatar);
                                    }
                                }
                            }

                            // Returning users are recorded as having a nickname and get a toast;
                            // new users are recorded as not having one.
                            if (!newUser) {
                                recordNicknameUpdated(true);
                                //提示老用户已登录成功
                                ToastHelper.createDefault(AppContext.getInstance().mContext, "登录成功", 0, false).show();
                            } else {
                                recordNicknameUpdated(false);
                            }
                            callback.onRegistered(true, newUser);
                        }
//                        注册成功标识
                        PrefsUtil.putBoolean("3F456909739EFF70DE8B2D238C110F88", "user_register_success", true);
                    } else {
                        PlatformLog.i("ChihuoAccountManager", "register error:status:" + response.data.getStatus() + ",message:" + response.message);
                        if (listener != null) {
                            listener.onRegisterResult(false);
                        }
                        // Only a non-zero server status shows the server's message; ERROR and
                        // EMPTY just log and notify.
                        Toast.makeText(AppContext.getInstance().mContext, response.data.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else if (response.status == Status.ERROR) {
                    PlatformLog.i("ChihuoAccountManager", "register error:" + response.message);
                    if (listener != null) {
                        listener.onRegisterResult(false);
                    }
                } else if (response.status == Status.EMPTY) {
                    PlatformLog.i("ChihuoAccountManager", "register empty:" + response.message);
                    if (listener != null) {
                        listener.onRegisterResult(false);
                    }
                }
            }
        });
    }

    public static ExamConfig getLoginEntryConfig() {
        // Uses the first entry of the CMS "user_center_config" biz data. When the config is
        // missing or its list is null or empty, the built-in defaults below are returned.
        CMSData config = CMSService.getInstance().getDataConfig("user_center_config", ExamConfig.class);
        if (config != null && config.getBizDataList() != null && config.getBizDataList().size() > 0) {
            return (ExamConfig) config.getBizDataList().get(0);
        } else {
//            使用兜底文案
            ExamConfig defaultConfig = new ExamConfig();
            defaultConfig.enableExam = "1";
            defaultConfig.examButtonText = "开始";
            defaultConfig.examDialogContent = "通过了吃货考试等级后才能发言哦";
            defaultConfig.examIcon = "http://img.assets.example/s/uae/g/3o/cms/resource/1619329933270-foodKnowledgeTest%25403x.png";
            defaultConfig.examLink = "https://pages.app.example/r/foodie/exam?fea_env=prod";
            defaultConfig.examSubTitle = "你是吃渣还是吃霸?";
            defaultConfig.examTitle = "吃货等级考试";
            return defaultConfig;
        }
    }

    /**
     * 刷新登录用户的扩展信息
     */
    public final void refreshAccountProfile(@Nullable ProfileUpdateCallback callback) {
        // Does nothing when the SDK has no account.
        AccountInfo accountInfo = AccountSDKAPI.getAccountInfo();
        if (accountInfo != null) {
            final AccountInfo finalAccountInfo = accountInfo;
            ProfileRepository repository = new ProfileRepository();
            // Fetches the user info for the current uid. Answers without data are ignored, so
            // neither the callback nor the event fires for them.
            repository.getUserInfo(accountInfo.getUid(), 0).observeForever(new Observer<Resource<UserInfo>>() {
                @Override
                public void onChanged(Resource<UserInfo> listResource) {
                    UserInfo userInfo = listResource.data;
                    if (userInfo != null) {
                        Map<String, String> extInfo = finalAccountInfo.getExtInfo();
                        if (extInfo == null) {
                            extInfo = new HashMap<>();
                        }

                        PlatformLog.i("ChihuoAccountManager", "updateAccountProfile: " + userInfo.toString());
                        // The whole UserInfo is stored as JSON under profileKey, where
                        // getUserProfile and isExamPassed read it back. Other ext info keys are
                        // kept.
                        String s = new Gson().toJson(userInfo);
                        extInfo.put(profileKey, s);
                        PlatformLog.i("ChihuoAccountManager", "updateAccountProfile: " + s);

                        finalAccountInfo.setExtInfo(extInfo);
                        Avatar avatar = finalAccountInfo.getAvatar();
                        if (avatar == null) {
                            avatar = new Avatar();
                        }
                        // The avatar and nickname on the SDK account are taken from the fetched
                        // profile.
                        avatar.setAvatarUri(userInfo.avatar);
                        finalAccountInfo.setAvatar(avatar);
                        finalAccountInfo.setNickname(userInfo.nickname);

                        AccountSDKAPI.clearLoginInfo();

                        // A caller's callback takes the place of the "update_profile_result" event
                        // with result 1. The navigation event below is sent in both cases.
                        if (callback != null) {
                            callback.onResult(finalAccountInfo);
                        } else {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("result", 1);
                            BizEventDispatcher.dispatch("update_profile_result", map);
                        }
                        new NavigationImpl().send("event_type_already_updated_user_info");
                    }
                }
            });
        }
    }

    public static UserInfo getUserProfile() {
        AccountInfo accountInfo = AccountSDKAPI.getAccountInfo();
        if (accountInfo != null) {
            Map<String, String> extInfo = accountInfo.getExtInfo();
            // Returns null when the profile key is absent, since Gson returns null for null JSON.
            // A null extInfo also returns null.
            if (extInfo == null) {
                return null;
            }
            return new Gson().fromJson(extInfo.get(profileKey), UserInfo.class);
        }
        return null;
    }

    /**
     * 首帖发布成功，更新考试认证相关的信息
     */
    public final void completePublish() {
        PlatformLog.i("ChihuoAccountManager", "completePublish");
        // Reads the stored profile, or starts from an empty one, then copies it with publishStatus
        // set to 1 and writes it back. isExamPassed treats publishStatus 1 as passed.
        AccountInfo accountInfo = AccountSDKAPI.getAccountInfo();
        if (accountInfo != null) {
            Map<String, String> extInfo = accountInfo.getExtInfo();
            if (extInfo == null) {
                extInfo = new HashMap<>();
            }
            UserInfo userInfo = getUserProfile();
            if (userInfo == null) {
                PlatformLog.i("ChihuoAccountManager", "userInfo == null");
                userInfo = new UserInfo();
            }

            // Arguments are positional. The second one is publishStatus, as in changeAddress, so
            // the order must match the UserInfo constructor.
            UserInfo newUserInfo = new UserInfo(
                    userInfo.examStatus,
                    1, // 完成了首贴
                    userInfo.avatar,
                    userInfo.markIcon,
                    userInfo.auth,
                    userInfo.nickname,
                    userInfo.tagStatus,
                    userInfo.province,
                    userInfo.city,
                    userInfo.hometownProvince,
                    userInfo.hometownCity,
                    userInfo.bans
            );

            // to json then save
            extInfo.put(profileKey, new Gson().toJson(newUserInfo));
            PlatformLog.i("ChihuoAccountManager", "newUserInfo: " + new Gson().toJson(newUserInfo));
            // A null ext info from getExtInfo is replaced by a new map above.
            accountInfo.setExtInfo(extInfo);

            AccountSDKAPI.clearLoginInfo();
            PlatformLog.i("ChihuoAccountManager", "completePublish save success: " + isExamPassed());
        }
    }

    /**
     * 检查是否通过考试
     *
     * @return true：已通过
     */
    public final boolean isExamPassed() {
        // Passes on either flag. For example, examStatus 0 with publishStatus 1 gives true, and
        // both null gives false.
        AccountInfo info = AccountSDKAPI.getAccountInfo();
        if (info != null) {
            Map<String, String> extInfo = info.getExtInfo();
            PlatformLog.i("ChihuoAccountManager", "checkUserExamStatus: extInfo == " + extInfo);
            if (extInfo != null) {
                // Parses the stored JSON on each call; a missing profileKey yields null and so
                // false.
                UserInfo userInfo = new Gson().fromJson(extInfo.get(profileKey), UserInfo.class);
                if (userInfo != null) {
                    boolean isExamPassed = userInfo.examStatus != null && userInfo.examStatus == 1;
                    boolean isQuizPassed = userInfo.publishStatus != null && userInfo.publishStatus == 1;
                    return isExamPassed || isQuizPassed;
                }
            } else {
                // With no ext info at all, a background refresh starts and false is returned now;
                // a later call can see the fetched profile.
                refreshAccountProfile(null);
            }
        } else {
            PlatformLog.i("ChihuoAccountManager", "checkUserExamStatus: info == null.");
        }
        return false;
    }

    /**
     * 更换地址
     */
    public final void changeAddress(AddressData oldA, AddressData newA) {
        PlatformLog.i("ChihuoAccountManager", "changeAddress");
        // The first address fills province and city, and the second fills hometownProvince and
        // hometownCity. Other fields are copied from the stored profile. Both arguments must be
        // non-null, because their getters are called without a check.
        AccountInfo accountInfo = AccountSDKAPI.getAccountInfo();
        if (accountInfo != null) {
            Map<String, String> extInfo = accountInfo.getExtInfo();
            if (extInfo == null) {
                extInfo = new HashMap<>();
            }
            UserInfo userInfo = getUserProfile();
            if (userInfo == null) {
                PlatformLog.i("ChihuoAccountManager", "userInfo == null");
                userInfo = new UserInfo();
            }

            UserInfo newUserInfo = new UserInfo(
                    userInfo.examStatus,
                    userInfo.publishStatus,
                    userInfo.avatar,
                    userInfo.markIcon,
                    userInfo.auth,
                    userInfo.nickname,
                    userInfo.tagStatus,
                    oldA.getProvince(),
                    oldA.getCity(),
                    newA.getProvince(),
                    newA.getCity(),
                    userInfo.bans
            );

            // to json then save
            extInfo.put(profileKey, new Gson().toJson(newUserInfo));
            PlatformLog.i("ChihuoAccountManager", "newUserInfo: " + new Gson().toJson(newUserInfo));
            accountInfo.setExtInfo(extInfo);

            AccountSDKAPI.clearLoginInfo();
            PlatformLog.i("ChihuoAccountManager", "changeAddress save success: " + isExamPassed());
        }
    }

    public final void loginWithEntry(final String entry) {
        PlatformLog.i("ChihuoAccountManager", "loginWithEntry");
        // 跳转登录
        Bundle bundle = new Bundle();
        // "entry" decides what the callback below does after registration; isForceLogin is always
        // true here.
        bundle.putString("entry", entry);
        bundle.putBoolean("isForceLogin", true);
        new NavigationImpl().openFragment(new LoginGuideFragment(), bundle);
        //注册登录回调
        if (loginListener != null) {
            // Drops the watcher of an earlier unfinished call, so only the latest entry's callback
            // registers.
            WatcherManager.unregister(loginListener);
        }
        loginListener = new LoginStateCallback() {
            @Override
            public void setAutoLoginEnabled(boolean enable) {

            }

            @Override
            public void setRememberLogin(boolean enable) {

            }

            @Override
            public void onLoginResult(LoginType loginType, ThirdpartyPlatform thirdpartyPlatform, String s, String s1, String s2, String s3, boolean b) {
                // One-shot: the watcher removes itself on the first login result. It clears the
                // field only if a newer call has not already replaced it.
                WatcherManager.unregister(this);
                if (loginListener == this) {
                    loginListener = null;
                }
                PlatformLog.i("ChihuoAccountManager", "loginWithEntry start register request");
                // The callback runs only on a status-0 answer; failures reach the listener from
                // register itself.
                register(new RegisterCallback() {
                    @Override
                    public void onRegistered(boolean success, boolean isNewUser) {
                        // For the startup entry, only the listener hears of success. For other
                        // entries, the default CMS value "1" makes isEditUserInfoRequired false. A
                        // new user then gets the nickname page, and a returning user gets the last
                        // AccountEntryActivity closed and home opened.
                        if (startupEntry.equalsIgnoreCase(entry)) {
                            if (listener != null) {
                                listener.onRegisterResult(true);
                            }
                        } else {
                            //新用户并且需要编辑用户信息展示用户信息编辑页面
                            if (isNewUser && !isEditUserInfoRequired()) {
                                openNicknameEdit(true);
                            } else {
                                closeAccountEntry();
                                //登录成功进入首页
                                IHomeProvider provider = ServiceLocator.getInstance().getService(IHomeProvider.class);
                                if (null != provider) {
                                    provider.openHome();
                                }
                            }
                        }
                        PlatformLog.i("ChihuoAccountManager", "loginWithEntry start register success isNewUser " + isNewUser);
                    }
                });
            }
        };
        // Registered after the fragment is opened; a later call unregisters and replaces the
        // earlier callback.
        WatcherManager.register(loginListener);
    }

    /**
     * The Flutter account plugin's login: opens the login guide for the Dart page's entry.
     */
    @Override
    public void login(String subentry, boolean switchWidget) {
        loginWithEntry(subentry);
    }

    /**
     * The Flutter account plugin's portrait editor: picks and crops a new avatar, which is uploaded.
     */
    @Override
    public void openPortraitEditor() {
        pickAvatar(null);
    }

    /**
     * The signed-in user's uid and service ticket for the Dart side; empty when signed out.
     */
    @Override
    public Map<String, String> getUserAuthInfo() {
        Map<String, String> info = new HashMap<>();
        AccountInfo accountInfo = AccountSDKAPI.getAccountInfo();
        // Needs both the login state and a non-null account; otherwise it returns an empty map,
        // never null.
        if (AccountSDKAPI.isLogin() && accountInfo != null) {
            info.put("uid", accountInfo.getUid());
            info.put("serviceTicket", accountInfo.getServiceTicket());
        }
        return info;
    }

    /** The avatar chosen in the avatar step without a crop (the third-party account's), uploaded when confirmed. */
    public String avatarPath;

    /** Starts the avatar step with no avatar chosen. */
    public static void prepareAvatar() {
        getInstance().avatarPath = null;
    }

    /** Ends the avatar step: the chosen avatar and the waiting callback are dropped. */
    public static void clearAvatar() {
        getInstance().avatarPath = null;
        getInstance().avatarCallback = null;
    }

    public final void setAvatarPath(String path) {
        avatarPath = path;
    }

    public final void pickAvatar(AvatarCropCallback callback) {
        // The callback is stored before the mount check, so it stays set even when nothing opens.
        this.avatarCallback = callback;
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        int storageState = getPermissionState(AppContext.getInstance().getTopActivity(), storagePermissions[0]);
        //在系统未申请过或者系统授权弹框提示过仍然被拒绝需要兜底进行代理授权
        if (storageState == 2 || (!permissionRequested && storageState == 3)){
            Intent intent = new Intent(AppContext.getInstance().getTopActivity(), AccountHelpActivity.class);
            intent.putExtra("type", permissionType);
            intent.putExtra("permissions", storagePermissions);
            intent.putExtra("requestCode", 42);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.getInstance().getTopActivity().startActivity(intent);
        }else {
            openAlbum();
        }
    }

    static void openAlbum() {
        // Opens AccountHelpActivity in album mode with request code 43, started from the current
        // top activity.
        Intent intent = new Intent(AppContext.getInstance().getTopActivity(), AccountHelpActivity.class);
        intent.putExtra("type", albumType);
        intent.putExtra("requestCode", 43);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getInstance().getTopActivity().startActivity(intent);
    }

    /**
     * 获取权限的授权状态
     *
     * @param activity    Activity上下文
     * @param permissions 权限
     * @return 1：已授权，2：被拒绝，3：被拒绝且不再提示，-1：activity 为空
     */
    @TargetApi(23)
    private static int getPermissionState(Activity activity, String permissions) {
        // Runtime permissions exist only from API 23, so older releases count as granted.
        if (Build.VERSION.SDK_INT < 23) {
            return 1;
        }
        if (activity != null) {
            if (ContextCompat.checkSelfPermission(activity, permissions) == PackageManager.PERMISSION_GRANTED) {
                return 1;
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions)) {
                return 2;
            } else {
                return 3;
            }
        } else {
            PlatformLog.e("ChihuoAccountManager", "activity is null");
            return -1;
        }
    }

    /**
     * 打开昵称编辑页面
     */
    public static void openNicknameEdit(boolean forceUpdate) {
        Bundle bundle = new Bundle();
        bundle.putString("forceUpdate", "1");
        new NavigationImpl().openFragment(new LoginNickNameFragment(), bundle);
    }

    public static boolean isEditUserInfoRequired() {
        // True only when the CMS param "register_need_edit_userinfo" is "0"; the default "1" gives
        // false.
        return TextUtils.equals(CMSService.getInstance().getParamConfig("register_need_edit_userinfo", "1"), "0");
    }

    /**
     * 平台侧登录状态监听
     */
    public interface AccountListener {
        /**
         * init's watcher calls this through notifyAccountChanged on each login result and logout.
         */
        void onAccountChanged();

        /**
         * register calls this with false on each failed answer; loginWithEntry calls it with true
         * after a startup-entry registration.
         */
        void onRegisterResult(boolean success);
    }

    public static void openUserTagEdit() {
        Bundle bundle = new Bundle();
        new NavigationImpl().openFragment(new UserTagUpdateFragment(), bundle);
    }


    public static void showUserTagUpdateDialog(Context context){
        // A null context only logs.
        if(null == context) {
            PlatformLog.d("ChihuoAccountManager","show update user tag error, because context is null");
            return;
        }
        UpdateTagDialog dialog = new UpdateTagDialog(context);
        dialog.show();
    }

    public static void closeAccountEntry(){
        LinkedList<Activity> activityStack = AppContext.getInstance().activityStack;
        // Walks from the end of the activity stack and finishes only the last AccountEntryActivity
        // found; with none, nothing happens.
        for (int i = activityStack.size() - 1; i >= 0; i --) {
            if (activityStack.get(i) instanceof AccountEntryActivity) {
                activityStack.get(i).finish();
                return;
            }
        }
    }

    static final class SingletonHolder {
        /**
         * The holder class loads on the first getInstance call, so the manager is created then and
         * only once.
         */
        private static final AccountManager INSTANCE = new AccountManager();
    }

    public interface RegisterCallback {
        void onRegistered(boolean success, boolean isNewUser);
    }

    public interface ProfileUpdateCallback {
        void onResult(AccountInfo accountInfo);
    }

    public final void uploadAvatar(String localUri) {
        // The local file goes to AvatarUploader. An empty remote URI ends with a failure toast and
        // "update_profile_result" result 0. Otherwise updateAvatarToServer sends the URI, and a
        // successful answer refreshes the profile, whose refresh sends result 1.
        AvatarUploader avatarUploader = new AvatarUploader();

        AvatarUploader.UploadCallback uploadCallback =
                new AvatarUploader.UploadCallback() {
                    @Override
                    public void onUploadResult(boolean success, String avatarUri) {
                        PlatformLog.d("ChihuoAccountManager", "onCropCompleted: success:"
                                + success + ", remoteUrl: " + avatarUri);
                        // update avatar.
                        if (TextUtils.isEmpty(avatarUri)) {
                            ToastHelper.create(AppContext.getInstance().mContext,
                                    "头像更新失败：" + "", 0).show();
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("result", 0);
                            map.put("msg", "");
                            BizEventDispatcher.dispatch("update_profile_result", map);
                            return;
                        }
                        updateAvatarToServer(avatarUri);
                    }
                };

        avatarUploader.uploadFile(localUri, uploadCallback);
    }

    // 更新到服务端
    private void updateAvatarToServer(String uri) {
        // uploadAvatar never passes an empty URI; this check only matters for other callers.
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        AccountRepository ucRepository = AccountRepository.getInstance();
        AccountRepository.AvatarUpdateRequest body = new AccountRepository.AvatarUpdateRequest();
        body.avatarUrl = uri;
        // Server status 0 triggers a refresh with no callback, which dispatches result 1. A
        // non-zero status or ERROR shows a toast and dispatches result 0 with the message. Other
        // statuses do nothing.
        ucRepository.updateProfile(body).observeForever(new Observer<Resource<ModifyResponse>>() {
            @Override
            public void onChanged(@Nullable Resource<ModifyResponse> response) {
                if (response.status == Status.SUCCESS) {
                    if (response.data.getStatus() == 0) {
                        if (response.data.getData() != null && response.data.getData().getUserInfo() != null) {
                            ModifyResponse.ResUserInfo userInfo = response.data.getData().getUserInfo();
                            PlatformLog.i("ChihuoAccountManager", "updateAvatarToServer: " + userInfo.toString());
                            String avatarUri = userInfo.getAvatar();
                        }
                        // 刷新用户信息
                        refreshAccountProfile(null);
                    } else {
                        ToastHelper.create(AppContext.getInstance().mContext,
                                "头像更新失败：" + response.data.getMessage(), 0).show();
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("result", 0);
                        map.put("msg", response.data.getMessage());
                        BizEventDispatcher.dispatch("update_profile_result", map);
                    }
                }

                if (response.status == Status.ERROR) {
                    ToastHelper.create(AppContext.getInstance().mContext,
                            "头像更新失败：" + response.message, 0).show();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("result", 0);
                    map.put("msg", response.message);
                    BizEventDispatcher.dispatch("update_profile_result", map);
                }
            }
        });
    }

    public static boolean isNewUser() {
        // False until a register answer with a callback arrives; it is static, so it outlives the
        // login flow.
        return newUser;
    }

    public static void recordNicknameUpdated(boolean updated){
        // Writes to the same preferences file as the register success flag.
        PrefsUtil.putBoolean("3F456909739EFF70DE8B2D238C110F88", "nickname_updated", updated);
    }
}
