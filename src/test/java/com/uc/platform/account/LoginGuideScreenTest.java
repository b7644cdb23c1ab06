/*
 * Drives the login guide fragment inside an AccountEntryActivity under Robolectric. setUp clears
 * any held account, hosts the guide with a "startup" entry argument and keeps its root view. Each
 * test clicks through the guide's buttons, reopens the started intent in a fresh host with host(),
 * and fills in that page. Buttons are found by a depth-first walk of the view tree, so the tests
 * rely on layout order rather than ids. Asynchronous sign-in is awaited with waitFor, which drains
 * the main looper between polls and fails after ten seconds.
 */
package com.uc.platform.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.uapp.chihuo.server.AccountApi;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.account.sdk.AccountTestSetup;
import com.uc.account.sdk.data.AccountModel;
import com.uc.platform.account.login.LoginFragment;
import com.uc.platform.account.login.LoginPresenter;
import com.uc.platform.account.login.UserPwdLoginFragment;
import com.uc.platform.account.login_guide.LoginGuideFragment;
import com.uc.platform.framework.base.app.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The login guide in its host: a login button does nothing until the agreement is ticked; ten
 * taps on the icon show the user/password entry; the entries open their login pages, which sign
 * the user in through the account SDK against the sign-in server stand-in (the app then holds the
 * user, logout clears it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginGuideScreenTest {

    private AccountEntryActivity activity;
    private View root;

    @Before
    public void setUp() throws Exception {
        AccountTestSetup.start();
        // A login left over from an earlier test would make the isLogin waits pass at once, so the
        // held account is cleared first.
        if (AccountSDKAPI.isLogin()) {
            AccountModel.getInstance().setAccountInfo(null);
        }
        // Done before the activity is built, so the callback is in place for that activity's
        // lifecycle.
        AppContext.getInstance().registerActivityLifecycleCallback(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(AccountEntryActivity.class).setup().get();
        LoginGuideFragment guide = new LoginGuideFragment();
        Bundle args = new Bundle();
        args.putString("entry", "startup");
        guide.setFragmentArgs(args);
        // commitNow attaches the guide synchronously, and the idle that follows runs posted work,
        // so the root read below is the inflated guide view.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, guide).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void userPasswordEntryNeedsTenIconTapsAndTheTickedAgreementThenSignsInAndLogsOut() throws Exception {
        // This is the third button in the operation area. It starts hidden, as the nine-tap check
        // below shows.
        Button userPwd = buttons().get(2);
        View icon = ((ViewGroup) root).getChildAt(1);
        // Nine taps leave the entry hidden and the tenth shows it, which pins the threshold at
        // exactly ten.
        for (int i = 0; i < 9; i++) {
            icon.performClick();
        }
        assertEquals(View.GONE, userPwd.getVisibility());
        icon.performClick();
        assertEquals(View.VISIBLE, userPwd.getVisibility());

        userPwd.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The agreement box is still unticked, so this click must start no activity.
        assertNull("nothing opens while the agreement is not ticked", shadowOf(activity).getNextStartedActivity());

        checkBox().performClick();
        assertTrue(checkBox().isChecked());
        userPwd.performClick();
        // getNextStartedActivity removes the intent from the queue, so it can be read only once.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        // The started intent names its page in the first entry of the ftag string array extra.
        assertEquals(UserPwdLoginFragment.class.getName(), started.getStringArrayExtra("ftag")[0]);

        View page = host(started);
        String uid = AccountApi.register("guide-cook", "pa55", "厨师");
        ((EditText) page.findViewById(R.id.username_view)).setText("guide-cook");
        ((EditText) page.findViewById(R.id.pwd_view)).setText("pa55");
        // The first button found on the page is taken as its login button.
        findButtons((ViewGroup) page, new java.util.ArrayList<>()).get(0).performClick();
        waitFor(AccountSDKAPI::isLogin);
        // The signed-in uid must match the one the server returned at registration.
        assertEquals(uid, AccountSDKAPI.getAccountInfo().getUid());

        // Logging out and waiting for it leaves the SDK signed out for whatever runs next.
        AccountSDKAPI.logout();
        waitFor(() -> !AccountSDKAPI.isLogin());
    }

    @Test
    public void phoneEntryOpensThePhonePageWhichSignsInWithTheSentCode() throws Exception {
        checkBox().performClick();
        // Index 1 is the phone entry. The agreement was ticked just before, so this click does
        // start the page.
        buttons().get(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LoginFragment.class.getName(), started.getStringArrayExtra("ftag")[0]);

        View page = host(started);
        EditText phone = page.findViewById(R.id.input_mobile);
        // An eleven-digit number is what the assertion below expects to enable the next button.
        phone.setText("13800000042");
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<Button> pageButtons = findButtons((ViewGroup) page, new java.util.ArrayList<>());
        Button next = pageButtons.get(0);
        assertTrue("an 11-digit number enables next", next.isEnabled());
        next.performClick();
        // First wait until the server has recorded a code for the number, then until the page
        // shows the code input.
        waitFor(() -> AccountApi.sentSmsCode("13800000042") != null);
        waitFor(() -> page.findViewById(R.id.input_sms_layout).getVisibility() == View.VISIBLE);

        EditText code = page.findViewById(R.id.verification_input);
        // This picks a code that always differs from the sent one: if the sent code is 000000 it
        // types 111111, otherwise 000000.
        code.setText("000000".equals(AccountApi.sentSmsCode("13800000042")) ? "111111" : "000000");
        shadowOf(Looper.getMainLooper()).idle();
        pageButtons.get(1).performClick();
        // The presenter is taken from the page host's first fragment, so its smsSending flag can
        // be polled.
        LoginPresenter presenter = (LoginPresenter) ((LoginFragment) ((androidx.fragment.app.FragmentActivity) page.getContext())
                .getSupportFragmentManager().getFragments().get(0)).presenter;
        // The refused code's answer unlocks the page again.
        waitFor(() -> AccountApi.calls("cas.loginWithSmsCode") + AccountApi.calls("cas.loginWithSmsCodeAndToken") > 0
                && !presenter.smsSending);
        assertFalse("a wrong code signs nobody in", AccountSDKAPI.isLogin());

        // Typing the code the server actually sent now signs the user in.
        code.setText(AccountApi.sentSmsCode("13800000042"));
        shadowOf(Looper.getMainLooper()).idle();
        pageButtons.get(1).performClick();
        waitFor(AccountSDKAPI::isLogin);
        AccountSDKAPI.logout();
        waitFor(() -> !AccountSDKAPI.isLogin());
    }

    private View host(Intent started) {
        // A second AccountEntryActivity is built from the started intent, the way a real launch
        // would receive it, and its content root is returned.
        AccountEntryActivity host = Robolectric.buildActivity(AccountEntryActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
    }

    private CheckBox checkBox() {
        ViewGroup area = root.findViewById(R.id.ll_operation_area);
        // The agreement checkbox is taken as the operation area's last child.
        return (CheckBox) area.getChildAt(area.getChildCount() - 1);
    }

    /** WeChat, phone, user/password, in layout order. */
    private java.util.List<Button> buttons() {
        return findButtons((ViewGroup) root.findViewById(R.id.ll_operation_area), new java.util.ArrayList<>());
    }

    /**
     * This walks the tree depth-first, collecting buttons in child order. CheckBox extends Button,
     * so it is excluded explicitly, and a Button's own children are not searched.
     */
    private static java.util.List<Button> findButtons(ViewGroup group, java.util.List<Button> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && !(child instanceof CheckBox)) {
                out.add((Button) child);
            } else if (child instanceof ViewGroup) {
                findButtons((ViewGroup) child, out);
            }
        }
        return out;
    }

    /**
     * Polls the condition, idling the main looper and sleeping 20 ms between tries so posted
     * callbacks and background replies can land. It fails with "timed out" once ten seconds have
     * passed.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
