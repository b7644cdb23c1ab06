/*
 * Runs the avatar step of account setup: createView inflates the layout, attaches an
 * AvatarJsonReader as the click handler, shows a greeting and a nickname, and sets the confirm
 * button's first state from a remote flag. The presenter later calls showAvatar with a picked,
 * cropped or third-party image, and a non-empty URL enables the button. The buttonEnabled field is
 * the shared state: setButtonEnabled keeps it in step with the button background, and
 * onConfirmClick reads it before it confirms the avatar through the presenter and finishes the
 * host activity.
 */
package com.uc.platform.account.update;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.stream.JsonToken;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.account.sdk.data.AccountInfo;
import com.uc.base.usertrack.viewtracker.pageview.PageTrackInfo;
import com.uc.platform.account.AccountEntryActivity;
import com.uc.platform.account.R;
import com.uc.platform.account.databinding.FragmentModifyAvatarBinding;
import com.uc.platform.framework.base.BaseFragment;
import com.uc.platform.framework.mvp.BasePresenter;

import java.io.IOException;

@Route(path = "/account/phone_update_avatar")
public class LoginAvatarFragment extends BaseFragment<LoginAvatarPresenter> implements LoginAvatarContract.AvatarView {
    /**
     * Assigned in createView, so every method that touches the binding needs createView to have
     * run first.
     */
    private FragmentModifyAvatarBinding binding;
    private String nickname = "";
    /**
     * True when confirming is allowed; only setButtonEnabled writes it, so the flag and the button
     * background always agree.
     */
    private boolean buttonEnabled = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override // com.uc.platform.framework.base.BaseFragment
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated with attach set to false, so it is not added to the container
        // here; createView returns its root as the fragment's view.
        this.binding = new FragmentModifyAvatarBinding(DataBindingUtil.getDefaultComponent(),
                inflater.inflate(R.layout.fragment_modify_avatar, container, false));
        this.binding.setHandler(new AvatarJsonReader());
        this.binding.greetingText.setText("\ud83d\ude0cHey\uff0c\n\u9009\u5f20\u9753\u7167\u505a\u5934\u50cf\u5427\uff01");
        // mBundle must be non-null here; a missing "name" yields null, which TextUtils.isEmpty
        // treats as empty.
        this.nickname = this.mBundle.getString("name");
        AccountInfo accountInfo = AccountSDKAPI.getAccountInfo();
        // The account nickname is used only when account info exists and the bundle gave no name;
        // e.g. name "Ann" keeps "Ann", while a missing name with an account nickname of "Bo" shows
        // "Bo".
        if (!(accountInfo == null || !TextUtils.isEmpty(this.nickname) || accountInfo == null)) {
            this.nickname = accountInfo.getNickname();
        }
        // With no name from either source, the text view keeps its layout default.
        if (!TextUtils.isEmpty(this.nickname)) {
            this.binding.nicknameText.setText(this.nickname);
        }
        BasePresenter presenter = getPresenter();
        // When the remote flag allows skipping, confirm works before any avatar is chosen;
        // otherwise it starts disabled until showAvatar gets a non-empty URL.
        if (LoginAvatarPresenter.isSkipButtonShown()) {
            setButtonEnabled(true);
        } else {
            setButtonEnabled(false);
        }
        return this.binding.getRoot();
    }

    @Override // com.uc.platform.account.update.LoginAvatarContract.AvatarView
    public final void showAvatar(Bitmap bitmap, String url) {
        // An empty or null URL shows the placeholder shape, ignores the bitmap and leaves the
        // button state as it was.
        if (TextUtils.isEmpty(url)) {
            this.binding.avatarImage.setImageDrawable(getResources().getDrawable(R.drawable.login_avatar_bg_shape));
            return;
        }
        this.binding.avatarImage.setImageDrawable(new BitmapDrawable(bitmap));
        setButtonEnabled(true);
    }

    @Override // com.uc.platform.framework.base.BaseFragment
    public final Class getHostClass() {
        return AccountEntryActivity.class;
    }

    /**
     * Static accessor that setButtonEnabled and the inner click handler both use to read the flag.
     */
    public static boolean isButtonEnabled(LoginAvatarFragment fragment) {
        return fragment.buttonEnabled;
    }

    /**
     * Stores the flag first, then reads it back to pick the enabled or disabled background.
     */
    private void setButtonEnabled(boolean buttonEnabled2) {
        this.buttonEnabled = buttonEnabled2;
        if (isButtonEnabled(this)) {
            this.binding.confirmButton.setBackgroundResource(R.drawable.login_round_corner_shape);
        } else {
            this.binding.confirmButton.setBackgroundResource(R.drawable.login_round_corner_shape_disable);
        }
    }

    /**
     * Fixed tracking values for this page.
     */
    public final PageTrackInfo getPageTrackInfo() {
        PageTrackInfo pageTrackInfo = new PageTrackInfo();
        pageTrackInfo.params.put("ev_ct", "register");
        pageTrackInfo.pageName = "page_foodie_portrait";
        pageTrackInfo.pageCategory = "foodie";
        pageTrackInfo.pageSection = "portrait";
        return pageTrackInfo;
    }

    public final boolean onBackPressed() {
        return false;
    }

    /**
     * Data-binding handler the layout calls on clicks; as an inner class it reaches the fragment's
     * presenter and button flag.
     */
    public class AvatarJsonReader {
        public AvatarJsonReader() {
        }

        public void onAvatarClick() {
            // The presenter starts picking and cropping; a confirmed crop comes back to this
            // fragment through showAvatar.
            getPresenter().pickAvatar();
        }

        /** Enabled once an avatar is shown (or when the skip is allowed): confirms it and closes the step. */
        public void onConfirmClick() {
            // While disabled, a tap does nothing: nothing is confirmed and the screen stays open.
            if (isButtonEnabled(LoginAvatarFragment.this)) {
                getPresenter().confirmAvatar();
                // Confirm runs first so the upload is started before the host activity closes.
                getActivity().finish();
            }
        }

        public static void readFromJson(com.google.gson.stream.JsonReader reader, proguard.optimize.gson._OptimizedJsonReader adapter) throws IOException {
            // Reads one JSON object field by field, asking the adapter for each name's index and
            // then skipping the value.
            reader.beginObject();
            while (reader.hasNext()) {
                int fieldId = adapter.nextFieldIndex(reader);
                do {
                    reader.peek();
                    JsonToken token = JsonToken.NULL;
                } while (fieldId == 1204);
                reader.skipValue();
            }
            reader.endObject();
        }
    }
}
