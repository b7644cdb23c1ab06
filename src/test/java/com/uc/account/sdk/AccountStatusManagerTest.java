/*
 * Runs the account SDK through AccountTestSetup and checks AccountStatusManager against one
 * account held in AccountModel. Before each test, an SMS account for uid u1 with ticket st-old and
 * nickname nick is installed. The ticket test calls the ticket handler twice, first with the renew
 * flag false and then true. The profile test sends a refresh for another uid first, then one for
 * u1.
 */
package com.uc.account.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.uc.account.sdk.core.model.Avatar;
import com.uc.account.sdk.core.protocol.LoginType;
import com.uc.account.sdk.data.AccountDataUtil;
import com.uc.account.sdk.data.AccountInfo;
import com.uc.account.sdk.data.AccountModel;
import com.uapp.chihuo.server.AccountApi;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/**
 * The account SDK started from build settings, and the login-state rules of AccountStatusManager:
 * a checked ticket replaces the stored one only when the server renewed it, and a fetched profile
 * is written only into the account of the same uid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountStatusManagerTest {

    private AccountInfo account;

    @Before
    public void setUp() throws Exception {
        AccountTestSetup.start();
        // Both timestamps start at 1, so the later check that the ticket timestamp exceeds 1 shows
        // that the handler stamped it.
        account = AccountDataUtil.parseAccountInfoFrom(LoginType.SMS, ThirdpartyPlatform.SMS, "u1", "st-old", "nick",
                "http://avatar/old", 1L, 1L, null, null);
        // The first read loads the saved account once per process; the test's account replaces it.
        AccountModel.getInstance().getAccountInfo();
        AccountModel.getInstance().setAccountInfo(account);
    }

    @Test
    public void sdkUsesTheConfigOfTheAppsAccountEnvironment() {
        // AccountTestSetup's IAppConfig proxy answers "0" for the environment, which the SDK takes
        // as TEST.
        assertEquals(AccountEnv.TEST, AccountSDK.getAccountConfig().getAccountEnv());
        // install() answers the local sign-in server's URL, the same value AccountTestSetup put
        // into the build settings.
        assertEquals(AccountApi.install(), AccountSDK.getAccountConfig().getAccessUrl());
        assertEquals(AccountTestSetup.TEST_SALT, AccountSDK.getAccountConfig().getSalt());
        assertEquals(AccountTestSetup.CLIENT_ID, AccountSDK.getAccountConfig().getClientId());
    }

    @Test
    public void ticketIsReplacedOnlyWhenRenewed() {
        AccountStatusManager manager = AccountStatusManager.SingletonHolder.getInstance();
        // With renew false the stored ticket stays, but the check time is still stamped on the
        // held account.
        manager.handleAccountServiceTicketUpdate("t", "st-new", false);
        assertEquals("st-old", AccountModel.getInstance().getAccountInfo().getServiceTicket());
        assertTrue(account.getLastUpdateServiceTicketTimestamp() > 1L);
        manager.handleAccountServiceTicketUpdate("t", "st-new", true);
        assertEquals("st-new", AccountModel.getInstance().getAccountInfo().getServiceTicket());
    }

    @Test
    public void profileRefreshOnlyReachesTheSameUid() {
        AccountStatusManager manager = AccountStatusManager.SingletonHolder.getInstance();
        Avatar avatar = new Avatar();
        avatar.setAvatarUri("http://avatar/new");
        manager.handleAccountInfoRefresh("t", "other", "stranger", avatar, 5L, "138", "1", new String[0]);
        // A refresh for uid "other" leaves the held account's nickname untouched.
        assertEquals("nick", account.getNickname());

        // An empty nickname keeps the stored one, while the avatar and security mobile take the
        // refreshed values.
        manager.handleAccountInfoRefresh("t", "u1", "", avatar, 5L, "138", "1", new String[]{"wechat"});
        AccountInfo refreshed = AccountModel.getInstance().getAccountInfo();
        assertEquals("nick", refreshed.getNickname());
        assertEquals("http://avatar/new", refreshed.getAvatar().getAvatarUri());
        assertEquals("138", refreshed.getSecurityMobile());
    }
}
