package com.uc.platform.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.uapp.chihuo.host.TestHost.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.lifecycle.LiveData;

import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.ProfileApi;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.account.sdk.AccountTestSetup;
import com.uc.platform.account.profile.AccountRepository;
import com.uc.platform.account.profile.ModifyResponse;
import com.uc.platform.account.profile.ProfileRepository;
import com.uc.platform.account.profile.RegisterResponse;
import com.uc.platform.account.profile.adapter.AccountTagsResponse;
import com.uc.platform.account.profile.adapter.UserInfo;
import com.uc.platform.app.base.booter.tasks.AppendLoginInfoTask;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.net.livedata.Resource;
import com.uc.platform.framework.net.livedata.Status;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The profile job: for a new user the appendLoginInfo boot task opens the nickname edit; nickname, avatar, tags and
 *  address go to the profile server through UserApi and read back from it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProfileJobTest {

    /**
     * The finished (not loading) value of a request's LiveData. On a device Retrofit answers on the main thread, where
     * NetworkBoundResource sets its LiveData; on the JVM it answers on the call's thread, so LiveData takes any thread
     * as the main one while the request runs (as FeedsDataTest does).
     */
    private static <T> Resource<T> result(Supplier<LiveData<Resource<T>>> request) throws Exception {
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override public void executeOnDiskIO(Runnable runnable) { runnable.run(); }
            @Override public void postToMainThread(Runnable runnable) { runnable.run(); }
            @Override public boolean isMainThread() { return true; }
        });
        try {
            AtomicReference<Resource<T>> last = new AtomicReference<>();
            request.get().observeForever(last::set);
            waitFor(() -> last.get() != null && last.get().status != Status.LOADING);
            return last.get();
        } finally {
            ArchTaskExecutor.getInstance().setDelegate(null);
        }
    }

    @Test
    public void newUserOpensTheNicknameEditAndTheProfileReadsBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.appWithUcParams(app);
        AppContext.getInstance().registerActivityLifecycleCallback(app);
        AccountTestSetup.start();
        System.setProperty("chihuo.ucBaseUrl", ProfileApi.install());
        ProfileApi.publishTags("口味", "t1", "爱吃辣", "t2", "甜党");
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();

        String uid = AccountTestSetup.signIn("newcook", "wok", "新厨");

        // the profile server makes the user's profile on the first registration: a new user
        Resource<RegisterResponse> registered = result(() -> AccountRepository.getInstance().repository.getProfile());
        assertEquals(Integer.valueOf(1), registered.data.getData().isNewUser());
        assertEquals("新厨", registered.data.getData().getUserInfo().getNickName());

        // the boot task asks the signed-in user who has not set a nickname for one
        new AppendLoginInfoTask("appendLoginInfo").run();
        Intent nicknameEdit = shadowOf(start).getNextStartedActivity();
        assertNotNull(nicknameEdit);
        assertTrue(nicknameEdit.getStringArrayExtra("ftag")[0].contains("LoginNickNameFragment"));

        AccountRepository.AvatarUpdateRequest change = new AccountRepository.AvatarUpdateRequest();
        change.nickname = "小吃货";
        change.avatarUrl = "http://img.example/a/1.png";
        change.city = "杭州";
        change.tags = Collections.singletonList(new AccountTagsResponse.Tag("t1", "爱吃辣", null, true));
        Resource<ModifyResponse> modified = result(() -> AccountRepository.getInstance().updateProfile(change));
        assertEquals(Status.SUCCESS, modified.status);
        assertEquals("http://img.example/a/1.png", modified.data.getData().getUserInfo().getAvatar());

        Resource<UserInfo> read = result(() -> new ProfileRepository().getUserInfo(uid, 0));
        assertEquals("小吃货", read.data.nickname);
        assertEquals("http://img.example/a/1.png", read.data.avatar);
        assertEquals("杭州", read.data.city);
        assertEquals(Integer.valueOf(1), read.data.tagStatus);

        Resource<AccountTagsResponse> tags = result(() -> new ProfileRepository().getUserInfoByScene("edit"));
        assertEquals("t1", tags.data.getData().getSelectedTags().get(0).getId());
        assertEquals(2, tags.data.getData().getAvailableTags().get(0).getTags().size());

        AccountSDKAPI.logout();
        waitFor(() -> !AccountSDKAPI.isLogin());
    }

    @Test
    public void withNoSignedInUserTheBootTaskFinishes() throws Exception {
        AccountTestSetup.start();
        assertFalse(AccountSDKAPI.isLogin());
        // the home screen task waits on this one: it finishes when there is no user to ask
        AppendLoginInfoTask task = new AppendLoginInfoTask("appendLoginInfo");
        task.run();
        assertTrue(task.isFinished());
    }
}
