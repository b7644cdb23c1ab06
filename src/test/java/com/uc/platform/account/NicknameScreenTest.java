package com.uc.platform.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.uapp.chihuo.host.TestHost;
import com.uc.account.sdk.AccountTestSetup;
import com.uc.platform.account.tags.AccountTagEditContainer;
import com.uc.platform.account.tags.TagEditConfig;
import com.uc.platform.account.tags.TagSelectionModel;
import com.uc.platform.account.update.CircleImageView;
import com.uc.platform.account.update.LoginNickNameFragment;
import com.uc.platform.framework.base.app.AppContext;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The post-login profile page in its host, its bindings made by their constructors: the nickname
 * step shows over the hidden label step, a forced update hides the close button, the clear button
 * shows once a name is typed and empties the input, and submitting waits for a name and an avatar;
 * the tag panel's confirm button takes a tap only once enough tags are picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NicknameScreenTest {

    @Test
    public void nicknameStepClearsTheTypedNameAndWaitsForNameAndAvatar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.appWithUcParams(app);
        AppContext.getInstance().registerActivityLifecycleCallback(app);
        AccountTestSetup.start();
        // The app's profile server (UserApi) has no stand-in yet: its base URL setting points at the
        // local server, which answers its requests with 404.
        System.setProperty("chihuo.ucBaseUrl", com.uapp.chihuo.server.LocalServer.get().baseUrl());
        AccountEntryActivity activity = Robolectric.buildActivity(AccountEntryActivity.class).setup().get();
        LoginNickNameFragment fragment = new LoginNickNameFragment();
        Bundle args = new Bundle();
        args.putString("forceUpdate", "1");
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        View root = fragment.getView();
        assertNotNull(root);
        // The label step (first include) is hidden, the nickname step (second) shows.
        ViewGroup page = (ViewGroup) root;
        assertEquals(View.GONE, page.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, page.getChildAt(1).getVisibility());
        EditText name = root.findViewById(R.id.nickname_view);
        View clear = ((ViewGroup) name.getParent()).getChildAt(1);
        Button submit = TestHost.findButton(page);
        assertEquals(View.GONE, clear.getVisibility());
        assertFalse(submit.isEnabled());

        name.setText("小");
        assertEquals(View.VISIBLE, clear.getVisibility());
        name.setText("小吃货");
        shadowOf(Looper.getMainLooper()).idle();
        // A valid name alone does not enable submitting: the avatar is still missing.
        assertFalse(submit.isEnabled());

        clear.performClick();
        assertEquals("", name.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        // Forced update: the close button (the nickname step's first child) is hidden.
        assertEquals(View.GONE, ((ViewGroup) page.getChildAt(1)).getChildAt(0).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theUnsetAvatarPlaceholderIsDrawnAsACircle() {
        CircleImageView avatar = new CircleImageView(RuntimeEnvironment.getApplication());
        avatar.setImageResource(R.drawable.login_avatar_bg_shape);
        int size = View.MeasureSpec.makeMeasureSpec(88, View.MeasureSpec.EXACTLY);
        avatar.measure(size, size);
        avatar.layout(0, 0, 88, 88);
        Bitmap drawn = Bitmap.createBitmap(88, 88, Bitmap.Config.ARGB_8888);
        avatar.draw(new Canvas(drawn));
        assertEquals(0xFFF5F5F5, drawn.getPixel(44, 44));
    }

    @Test
    public void theTagPanelsGrayConfirmButtonTakesNoTapBeforeATagIsPicked() {
        AppContext.getInstance().registerActivityLifecycleCallback(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AccountTagEditContainer panel = new AccountTagEditContainer(activity);
        activity.setContentView(panel);
        panel.setup(new TagSelectionModel((selected, picked, tag) -> { }), new TagEditConfig());
        AtomicInteger submits = new AtomicInteger();
        panel.setOnUpdateTagListener(submits::incrementAndGet);
        shadowOf(Looper.getMainLooper()).idle();

        // The confirm button (the panel's last child) shows, gray, with none of the 8 tags picked.
        View confirm = panel.getChildAt(panel.getChildCount() - 1);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        long now = SystemClock.uptimeMillis();
        confirm.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        confirm.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, submits.get());
    }
}
