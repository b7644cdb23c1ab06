/*
 * Hosts the feeds web page and handles results from activities it starts. When a result carries an
 * "ActivityResult" extra holding a picked user (nickname and userId), it inserts an @-mention into
 * the edit text of the comment session that is currently open, provided that session supports
 * mentions.
 */
package com.uc.platform.home.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.base.FragmentBase;
import com.uc.platform.home.web.comment.AtUserCommentSession;
import com.uc.platform.home.web.comment.CommentDialogs;
import com.uc.platform.home.web.comment.CommentSession;

import java.util.HashMap;
import java.util.Map;

public class FeedsWebViewActivity extends FragmentBase {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Flag and mask are the same value, so only the hardware acceleration bit of the window
        // flags is changed.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // Window features are accepted only before content is set, so this call must stay ahead of
        // any setContentView.
        requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);

    }

    @Override
    public final void initViews() {

    }

    @Override
    public void onActivityResult(int requestcode, int resultcode, Intent data) {
        super.onActivityResult(requestcode, resultcode, data);
        if (data != null) {
            if (data.hasExtra("ActivityResult")) {
                try {
                    Bundle bundle = data.getExtras();
                    HashMap<String, Object> hashMap = (HashMap) bundle
                            .getSerializable("ActivityResult");
                    // Any null or mistyped value on this path throws, and the catch below logs it,
                    // leaving the comment box unchanged.
                    Map<String, Object> map = (Map<String, Object>) hashMap.get("result");
                    if (map != null) {
                        String nickName = String.valueOf(map.get("nickname"));
                        String uid = String.valueOf(map.get("userId"));
                        // currentDialog is the statically shared session of the comment dialog on
                        // screen; without one that supports mentions, the result is ignored.
                        CommentSession session = CommentDialogs.currentDialog;
                        if (session instanceof AtUserCommentSession) {
                            if (((AtUserCommentSession) session).editText != null) {
                                PlatformLog.i("CommentDialog", "appendAtUserInfo: nickName is" + nickName);
                                PlatformLog.i("CommentDialog", "appendAtUserInfo: uid is" + uid);
                                if (TextUtils.isEmpty(nickName) || TextUtils.isEmpty(uid)) {
                                    return;
                                }
                                // The "@nickname" must fit into the 300 character input limit
                                if (((AtUserCommentSession) session).getEffectiveLength() + nickName.length() + 1
                                        > 300) {
                                    // For example, an effective length of 297 with nickname "bob"
                                    // gives 297 + 3 + 1 = 301 > 300, so the mention is dropped; at
                                    // 296 the total is 300 and it is inserted.
                                    return;
                                }
                                ((AtUserCommentSession) session).editText.insertAtUser(nickName, uid);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
