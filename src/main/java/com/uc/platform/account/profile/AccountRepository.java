/*
 * Process-wide entry point for profile edits. Its constructor builds a Retrofit client against the
 * configured base URL and wraps the resulting UserApi in a ProfileUpdater. updateProfile passes
 * requests to that updater and returns its LiveData, while UserSession reacts to the server no
 * longer knowing the user.
 */
package com.uc.platform.account.profile;

import androidx.lifecycle.LiveData;

import com.uc.platform.account.profile.adapter.AccountTagsResponse;
import com.uc.platform.framework.net.RetrofitFactory;
import com.uc.platform.framework.net.livedata.Resource;
import com.uc.platform.service.module.config.IBizConfigService;
import com.uc.platform.service.module.locator.ServiceLocator;

import java.util.List;

public final class AccountRepository {

    /**
     * Filled on the first getInstance call and reused afterwards.
     */
    private static AccountRepository instance;
    public ProfileUpdater repository = null;
    public final UserSession userSession = new UserSession();

    public AccountRepository() {
        // The base URL is read once, when the instance is built, so later config changes do not
        // reach this client.
        String baseUrl = ServiceLocator.getInstance().getService(IBizConfigService.class).getUCBaseUrl();
        repository = new ProfileUpdater(RetrofitFactory.createRetrofit(baseUrl).create(UserApi.class));
    }

    public static AccountRepository getInstance() {
        if (instance == null) {
            instance = new AccountRepository();
        }
        return instance;
    }

    public final LiveData<Resource<ModifyResponse>> updateProfile(AvatarUpdateRequest request) {
        return repository.updateProfile(request);
    }

    /**
     * Each field is null until the caller sets it.
     */
    public static final class AvatarUpdateRequest {
        public String nickname = null;
        public String avatarUrl = null;
        public String birthday = null;
        public String industry = null;
        public String hobby = null;
        public String signature = null;
        public String city = null;
        public String school = null;
        public String company = null;
        public List<AccountTagsResponse.Tag> tags;
        public String province = null;
        public String hometownProvince = null;
        public String hometownCity = null;

        public AvatarUpdateRequest() {
        }
    }

    /**
     * The signed-in user as the profile server sees it.
     */
    public static final class UserSession {
        /**
         * The profile server knows no such user: the account is signed out so the user can sign in
         * (and register) again.
         */
        public void handleUserNotExist() {
            // Signs the account out through the account SDK.
            com.uc.account.sdk.AccountSDKAPI.logout();
        }
    }
}
