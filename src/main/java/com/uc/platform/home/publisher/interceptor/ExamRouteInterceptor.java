package com.uc.platform.home.publisher.interceptor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.uc.platform.account.AccountManager;
import com.uc.platform.account.login.exam.ExamConfig;
import com.uc.platform.home.publisher.PublisherInterceptors;
import com.uc.platform.home.publisher.exitdialog.ExamDialog;
import com.uc.platform.home.publisher.stats.PostStats;
import com.uc.platform.home.publisher.utils.CodecUtils;
import com.uc.platform.home.publisher.publish.dialog.StoragePermissionDialog;
import com.uc.platform.home.publisher.route.PublisherRouteActivity;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.service.module.route.IPageRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * Blocks publisher routing until the account has passed the exam; returning true means the route
 * was handled by showing the exam dialog.
 */
public final class ExamRouteInterceptor implements PublisherInterceptors.Interceptor {
    public static String FORCE_IGNORE_EXAM = "force_ignore_exam";

    @Override
    public final boolean handle(@NonNull Context context, int i, @Nullable Bundle bundle) {
        // A one-shot bypass: the flag is removed so the same bundle goes through the exam check
        // again on its next use.
        if (bundle != null && bundle.getBoolean(FORCE_IGNORE_EXAM)) {
            bundle.remove(FORCE_IGNORE_EXAM);
            return false;
        }
        boolean isExamPassed = AccountManager.getInstance().isExamPassed();
        AccountManager.getInstance();
        final ExamConfig examConfig = AccountManager.getLoginEntryConfig();
        // Routing proceeds when the exam is passed or a loaded config does not enable it with exactly
        // "1".
        if (isExamPassed || (examConfig != null && !TextUtils.equals("1", examConfig.enableExam))) {
            return false;
        }
        // Report parameters for show and click; res_id is present only when the extra params carry
        // a shop_id.
        Map hashMap = new HashMap<String, String>();
        // The publisher extra params are later serialized into the exam link, so the same map
        // feeds both the report and the URL.
        final HashMap hashMap2 = bundle != null ? (HashMap) bundle.getSerializable("publisher_ext_params") : null;
        if (hashMap2 != null && hashMap2.containsKey("shop_id")) {
            hashMap.put("res_id", String.valueOf(hashMap2.get("shop_id")));
        }
        final ExamDialog examDialog = new ExamDialog(context);
        if (examConfig != null) {
            String str = examConfig.examTitle;
            String str2 = examConfig.examButtonText;
            if (!TextUtils.isEmpty(str)) {
                examDialog.titleView.setText(str);
            }
            if (!TextUtils.isEmpty(str2)) {
                examDialog.confirmButton.setText(str2);
            }
        }
        examDialog.callback = new StoragePermissionDialog.Listener() {
            @Override
            public final void onCancel() {
                // Only a live PublisherRouteActivity is finished, so cancelling does not leave an
                // empty route screen behind.
                if ((context instanceof PublisherRouteActivity) && !((PublisherRouteActivity) context).isDestroyed() && !((PublisherRouteActivity) context).isFinishing()) {
                    ((PublisherRouteActivity) context).finish();
                }
                examDialog.dismiss();
            }

            @Override
            public final void onConfirm() {
                if ((context instanceof PublisherRouteActivity) && !((PublisherRouteActivity) context).isDestroyed() && !((PublisherRouteActivity) context).isFinishing()) {
                    ((PublisherRouteActivity) context).finish();
                }
                examDialog.dismiss();
                HashMap hashMap3 = new HashMap();
                // The extinfo parameter is appended with "&", so the configured link is expected
                // to already contain a query string.
                StringBuilder sb = examConfig != null ? new StringBuilder(examConfig.examLink) : new StringBuilder("https://pages.app.example/r/exam?fea_env=prod");
                HashMap hashMap4 = hashMap2;
                if (hashMap4 != null) {
                    String json = new Gson().toJson(hashMap4);
                    sb.append("&extinfo");
                    sb.append("=");
                    // The extra params go as URL-encoded JSON, e.g. {"shop_id":"7"} becomes an
                    // encoded value after extinfo=.
                    sb.append(CodecUtils.urlEncode(json));
                }
                hashMap3.put("url", sb.toString());
                hashMap3.put("titleBar", "1");
                IPageRouter iPageRouter = ServiceLocator.getInstance().getService(IPageRouter.class);
                // With no router service registered, confirming only closes the dialog and reports
                // the click.
                if (iPageRouter != null) {
                    iPageRouter.openPageByUrl("/fragment/web", hashMap3);
                }
                PostStats.reportExamClick(hashMap);
            }
        };
        examDialog.show();
        PostStats.reportExamShow(hashMap);
        return true;
    }
}
