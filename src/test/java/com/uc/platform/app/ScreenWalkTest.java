/*
 * Walks the app by simulated finger taps, from the launcher's privacy dialog to the publisher's
 * editor, and checks the layout of every screen on the way. The test first seeds the servers and
 * the device: an account with a mobile number, a profile that passed the exam, two device pictures
 * and one posted feed item. On each screen it calls assertWhole to size-check every shown text and
 * clickable view, then touch to send a real down and up through the root view and check that the
 * intended control took it. control turns a text into its tappable view, and show builds the next
 * activity from the intent the last step started. The steps must run in the app's own order,
 * because each screen comes from the next intent AppStartTest.nextStarted returns.
 */
package com.uc.platform.app;

import static com.uapp.chihuo.host.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.uapp.chihuo.host.TestHost;
import com.uapp.chihuo.server.AccountApi;
import com.uapp.chihuo.server.FeedApi;
import com.uapp.chihuo.server.ProfileApi;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.platform.home.R;
import com.uc.platform.home.feeds.ui.FeedsFragment;
import com.uc.platform.home.publisher.PublishPageStartTest;
import com.uc.platform.home.publisher.PublisherFlowTest;
import com.uc.platform.home.publisher.editor.EditorActivity;
import com.uc.platform.home.publisher.selector.SelectorActivity;
import com.uc.platform.home.ui.HomeActivity;
import com.uc.platform.home.web.FeedsWebViewActivity;
import com.uc.platform.widget.navigation.bottom.BottomNavigationView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The screens of a phone of 360 by 740 dp, followed by touch from the app's start: the privacy dialog, the login
 * guide, the phone login, the home (its follow and find tabs, a card of the feed, the bottom bar's tabs), the article
 * page a card opens, the publisher's picture selector and its editor. Each control touched has a size, lies on the
 * screen and takes the finger (no view over it does); each control and text a screen shows has a size and lies on the
 * screen or in a list that scrolls to it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    /** A finger's tap at the control's middle (a check box's at its box), a second after the last one. */
    private static void touch(View control) {
        // Advancing the main looper a full second first lets delayed callbacks from the previous
        // tap finish, and keeps consecutive taps a second apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View window = control.getRootView();
        int[] at = new int[2];
        control.getLocationInWindow(at);
        assertTrue(control + " is shown", control.isShown());
        assertTrue(control + " has a size", control.getWidth() > 0 && control.getHeight() > 0);
        // Window coordinates are compared with the root view's size: a view 100 wide at x 300
        // fails in a root 360 wide, because 300 + 100 > 360.
        assertTrue(control + " lies on the screen", at[0] >= 0 && at[1] >= 0
                && at[0] + control.getWidth() <= window.getWidth() && at[1] + control.getHeight() <= window.getHeight());
        // A CompoundButton is tapped at half its left compound padding, where its box is drawn,
        // instead of the middle of its label: with padding 48 at x 20, the tap lands at 44. Other
        // views are tapped at half their width.
        float x = at[0] + (control instanceof CompoundButton
                ? ((CompoundButton) control).getCompoundPaddingLeft() : control.getWidth()) / 2f;
        float y = at[1] + control.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up share one downTime and the up is stamped 80 ms later, well inside the
        // long-press timeout, so the gesture is a plain tap.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // the view that took the finger: each group hands the touch on to its first touch target
        View reached = window;
        Object target;
        // After ACTION_DOWN, a group's private mFirstTouchTarget is non-null only if a child
        // consumed the down, and its child field names that child. Following the chain until a
        // group has no target gives the deepest view that took the finger.
        while (reached instanceof ViewGroup && (target = ReflectionHelpers.getField(reached, "mFirstTouchTarget")) != null) {
            reached = ReflectionHelpers.getField(target, "child");
        }
        // The up is sent only after the walk, because a group clears its touch targets when the
        // gesture ends.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0));
        View inside = reached;
        // Climbs from the view that took the finger toward the root. If control is met, the finger
        // landed on it or inside it. Otherwise inside ends at the root and the assertion names the
        // view that took the touch, such as an overlay.
        while (inside != control && inside.getParent() instanceof View) {
            inside = (View) inside.getParent();
        }
        assertEquals(control + " takes the touch, not " + reached, control, inside);
        // Runs the click handlers and any activity starts the tap posted, before the caller checks
        // the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the view lies in a list or page that scrolls, which brings it on the screen. */
    private static boolean scrolls(View view) {
        // The walk starts at the parent, so the view's own scrolling does not count. The first
        // ancestor that can scroll either way on either axis returns true; reaching the root
        // without one returns false.
        for (View group = view; group.getParent() instanceof View; ) {
            group = (View) group.getParent();
            if (group.canScrollVertically(1) || group.canScrollVertically(-1)
                    || group.canScrollHorizontally(1) || group.canScrollHorizontally(-1)) {
                return true;
            }
        }
        return false;
    }

    /** Each control and text the screen shows has a size and lies on the screen (or in a list that scrolls to it);
     *  prints the screen's texts. */
    private static void assertWhole(String screen, View root) {
        // Lets pending layout passes run, so widths, heights and visible rects are current.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (View view : views(root, new ArrayList<>())) {
            // A TextView counts as text only when its text is non-empty; empty labels and other
            // views are checked only if they are clickable.
            boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
            if (view.isShown() && (text || view.isClickable())) {
                assertTrue(screen + ": " + view + " has a size", view.getWidth() > 0 && view.getHeight() > 0);
                // getGlobalVisibleRect returns false when no part of the view is visible in its
                // window, for example when it is scrolled off or clipped. Such a view passes only
                // if an ancestor scrolls.
                assertTrue(screen + ": " + view + " lies on the screen", view.getGlobalVisibleRect(new Rect()) || scrolls(view));
                // EditText contents are typed input, not the screen's own text, so they are left
                // out of the printed list.
                if (text && !(view instanceof EditText)) {
                    texts.add(((TextView) view).getText().toString());
                }
            }
        }
        System.out.println(screen + ": " + String.join(" | ", texts));
    }

    /** The control that shows this text: the text itself, or the nearest group around it that takes taps. */
    private static View control(View root, String text) {
        View view = TestHost.findText(root, text);
        assertTrue(text + " shows", view != null);
        // Climbs to the nearest clickable ancestor. If none is clickable, the walk stops at the
        // root view, and touch then asserts on it.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The views of a screen, each group and all under it. */
    private static List<View> views(View view, List<View> out) {
        // Depth-first, in pre-order. The caller's list is appended to and returned, so one list
        // collects the whole tree.
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static Activity show(Intent intent, Class<? extends Activity> screen) {
        // Fails early if the started intent names a different activity than the screen the step
        // expects.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup drives create, start, resume and visible; the idle that follows runs the work
        // those callbacks post.
        Activity shown = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    @Test
    public void eachScreenFromTheStartIsReachedByTouch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStartTest.startHost(app);
        // The account's mobile is the number later typed on the phone login, so the code sign-in
        // resolves to this account.
        String uid = AccountApi.register("cook", "pa55", "大厨");
        AccountApi.account(uid).mobile = "13800000042";
        ProfileApi.addProfile(uid, AccountApi.account(uid).nickname);
        ProfileApi.passExam(uid);
        // The selector waits for more than two cells and taps the one at index 1, so the device
        // needs at least one picture there.
        PublisherFlowTest.devicePictures(app, Color.RED, Color.GREEN);
        // One posted item with a 400 by 300 picture gives the find channel a card to open.
        TestHost.postJson(FeedApi.baseUrl() + "/api/v1/user/content/ugc", new JSONObject().put("userId", uid)
                .put("title", new JSONObject().put("title", "Dim sum")).put("content", new JSONObject().put("text", "Dim sum")
                        .put("images", new JSONArray().put(new JSONObject().put("url", TestHost.pictureUrl("dimsum.jpg", 400, 300, 0xE04030))
                                .put("width", 400).put("height", 300).put("format", "jpg")))));

        // the first screen: the privacy dialog
        Robolectric.buildActivity(LauncherActivity.class, new Intent(Intent.ACTION_MAIN).setClass(app, LauncherActivity.class)).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertWhole("privacy dialog", privacy.getWindow().getDecorView());
        touch(privacy.findViewById(com.uapp.chihuo.R.id.agree));
        // Tapping agree must dismiss the privacy dialog before the login guide starts.
        assertFalse(privacy.isShowing());

        // the login guide: the agreement ticked, the phone login picked
        View guide = show(AppStartTest.nextStarted(app), com.uc.platform.account.AccountEntryActivity.class).getWindow().getDecorView();
        assertWhole("login guide", guide);
        // The first CheckBox in tree order is the agreement. It is ticked and checked before the
        // phone login is picked.
        CheckBox agreement = AppStartTest.find(guide, CheckBox.class, new ArrayList<>()).get(0);
        touch(agreement);
        assertTrue(agreement.isChecked());
        touch(control(guide, app.getString(com.uc.platform.account.R.string.account_login_phone)));

        // the phone login: the number, the code the phone received, sign in
        View phone = show(AppStartTest.nextStarted(app), com.uc.platform.account.AccountEntryActivity.class).getWindow().getDecorView();
        assertWhole("phone login", phone);
        EditText number = phone.findViewById(com.uc.platform.account.R.id.input_mobile);
        touch(number);
        // touch gives the field focus; the number is then set directly rather than typed key by
        // key.
        number.setText("13800000042");
        touch(control(phone, app.getString(com.uc.platform.account.R.string.account_next)));
        // Waits until the server has recorded a code for this number and the code input has become
        // visible.
        waitFor(() -> AccountApi.sentSmsCode("13800000042") != null
                && phone.findViewById(com.uc.platform.account.R.id.input_sms_layout).isShown());
        assertWhole("code", phone);
        EditText code = phone.findViewById(com.uc.platform.account.R.id.verification_input);
        touch(code);
        code.setText(AccountApi.sentSmsCode("13800000042"));
        // The search is limited to the code layout, so the login text can only match a control
        // inside it.
        touch(control(phone.findViewById(com.uc.platform.account.R.id.input_sms_layout),
                app.getString(com.uc.platform.account.R.string.account_login)));
        waitFor(AccountSDKAPI::isLogin);

        // the home, with the request for the manifest's permissions, which the user grants
        Intent first = AppStartTest.nextStarted(app);
        Intent second = AppStartTest.nextStarted(app);
        boolean homeFirst = HomeActivity.class.getName().equals(first.getComponent().getClassName());
        PublishPageStartTest.grantAsked(app, homeFirst ? second : first);
        HomeActivity home = (HomeActivity) show(homeFirst ? first : second, HomeActivity.class);
        View homeScreen = home.getWindow().getDecorView();
        FeedsFragment feeds = (FeedsFragment) home.getPresenter().getFragment(0);
        ViewPager2 channels = feeds.requireView().findViewById(R.id.pager_container);
        // Waits until the feed fragment has a current channel whose list has laid out at least one
        // card.
        waitFor(() -> feeds.getCurrentChannel() != null && feeds.getCurrentChannel().binding.recyclerView.getChildCount() > 0);
        assertWhole("home", homeScreen);
        touch(control(homeScreen, app.getString(R.string.feeds_navigator_follow)));
        // Follow is the first page of the pager (0) and find the second (1).
        assertEquals(0, channels.getCurrentItem());
        touch(control(homeScreen, app.getString(R.string.feeds_navigator_find)));
        assertEquals(1, channels.getCurrentItem());

        // a card of the find channel opens its article page
        RecyclerView cards = feeds.getCurrentChannel().binding.recyclerView;
        touch(cards.getChildAt(0).findViewById(R.id.card_content_container));
        View article = show(AppStartTest.nextStarted(app), FeedsWebViewActivity.class).getWindow().getDecorView();
        // the page shows once the card's picture has moved into it (here, with no move drawn, after the page's wait)
        for (long end = System.currentTimeMillis() + 20_000; !article.findViewById(R.id.h5container).isShown()
                && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertWhole("article", article);

        // the bottom bar's tabs, and its publish button: the publisher's picture selector
        BottomNavigationView bar = home.findViewById(R.id.navi_bar);
        // Tabs are tapped from last to first, so each tap changes the selection and the walk ends
        // on tab 0. Each view's index must equal the bar's current item.
        for (int i = bar.getItemViews().size() - 1; i >= 0; i--) {
            touch(bar.getItemViews().get(i));
            assertEquals(i, bar.getCurrentItem());
        }
        touch(bar.publishIconView);
        // Before the selector, the publish button opens a permission request, which is granted
        // here.
        PublishPageStartTest.grantAsked(app, AppStartTest.nextStarted(app));
        Activity selector = show(AppStartTest.nextStarted(app), SelectorActivity.class);
        RecyclerView grid = selector.findViewById(R.id.rv_publisher_selector_picker);
        waitFor(() -> grid.getChildCount() > 2);
        assertWhole("picture selector", selector.getWindow().getDecorView());
        // Cell 1 is the first device picture; OK then starts the editor.
        touch(grid.getChildAt(1).findViewById(R.id.iv_publisher_selector_picker_item_resource_select_area));
        touch(selector.findViewById(R.id.btn_publisher_selector_ok));
        Activity editor = show(AppStartTest.nextStarted(app), EditorActivity.class);
        // The editor's next button is the sign that its layout has been built.
        waitFor(() -> editor.findViewById(R.id.btn_publisher_editor_next) != null);
        assertWhole("picture editor", editor.getWindow().getDecorView());
    }
}
