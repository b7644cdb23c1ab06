/*
 * Plays feedback when the app reports a user action. For a wanna, collect or like event, a "1"
 * under the action's key in the "key_data" map shows a Lottie overlay. The first wanna ever shows
 * a teaching dialog instead, and a preference flag remembers it. Event names map to indexes 0 to
 * 2; any other name leaves -1 and nothing happens. Any exception, such as a null bundle or a
 * missing map, is caught and printed, so a malformed event never reaches the caller.
 */
package com.uc.platform.home.event;

import android.os.Bundle;
import android.text.TextUtils;

import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.controller.BaseController;
import com.uc.platform.framework.util.PrefsUtil;
import com.uc.platform.home.feeds.ui.GlobalLottieOverlay;
import com.uc.platform.home.widget.WannaTeachDialog;

import java.util.HashMap;

public class HomeEventHandler extends BaseController {

    public HomeEventHandler() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onMessage(String event, Bundle data) {
        try {
            new StringBuilder("onMessage() called with: what = [").append(event).append("], data = [")
                    .append(data).append("]");
            int eventIndex = -1;
            // The hash narrows the name to one candidate and equals confirms it, so a different
            // string with the same hash still leaves -1.
            switch (event.hashCode()) {
                case 1431397125:
                    if (event.equals("EVENT_ARTICLE_LIKE")) {
                        eventIndex = 2;
                    }
                    break;
                case 1763574798:
                    if (event.equals("EVENT_LIST_COLLECT")) {
                        eventIndex = 1;
                    }
                    break;
                case 1952827347:
                    if (event.equals("EVENT_SHOP_WANNA")) {
                        eventIndex = 0;
                    }
            }
            HashMap mData = null;
            switch (eventIndex) {
                case 0:
                    // The value must be the String "1". "0" returns early, and a value that is not
                    // a String skips the block with no effect.
                    mData = (HashMap) data.getSerializable("key_data");
                    if (mData.get("wanna_status") instanceof String) {
                        if (!TextUtils.equals((CharSequence) mData.get("wanna_status"), "1")) {
                            return;
                        }
                        // On the first wanna the flag is false, so the dialog shows and the flag
                        // is set to true. Later wannas play the marked animation.
                        boolean shownTeachDialog = PrefsUtil.getBoolean("3F456909739EFF70DE8B2D238C110F88", "wanna_teach_show", false);
                        if (!shownTeachDialog) {
                            (new WannaTeachDialog(AppContext.getInstance().getTopActivity())).show();
                            PrefsUtil.putBoolean("3F456909739EFF70DE8B2D238C110F88", "wanna_teach_show", true);
                        } else {
                            GlobalLottieOverlay.showLottie("lottie/markedLottie/data.json", "lottie/markedLottie/images");
                        }
                    }

                    break;
                case 1:
                    mData = (HashMap) data.getSerializable("key_data");
                    if (mData.get("collect") instanceof String) {
                        if (!TextUtils.equals((CharSequence) mData.get("collect"), "1")) {
                            return;
                        }
                        // Same rule as wanna: only the String "1" under "collect" plays the
                        // animation.
                        GlobalLottieOverlay.showLottie("lottie/collectedLottie/data.json", "lottie/collectedLottie/images");
                    }

                    break;
                case 2:
                    mData = (HashMap) data.getSerializable("key_data");
                    if (mData.get("like") instanceof String) {
                        if (!TextUtils.equals((CharSequence) mData.get("like"), "1")) {
                            return;
                        }
                        // Only an Integer type of 1 picks the approved animation. A missing type,
                        // or a String "1", falls through to the plain like animation.
                        if (mData.get("type") instanceof Integer && (Integer) mData.get("type") == 1) {
                            GlobalLottieOverlay.showLottie("lottie/aprovedLottie/data.json", "lottie/aprovedLottie/images");
                        } else {
                            GlobalLottieOverlay.showLottie("lottie/likeLottie/data.json", "lottie/likeLottie/images");
                        }
                    }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
