/*
 * Shows an exam prompt before the publisher route opens when the account has not passed the exam
 * and the exam is not switched off by a loaded config. Routing goes on, with the handler returning
 * false, when the bundle carries the force-ignore flag, the exam is passed, or the config's
 * enableExam is not "1". Otherwise the handler shows an ExamDialog titled from the config, reports
 * a show event and returns true. Confirming opens the exam web page, and both buttons close the
 * route activity if it is still alive.
 */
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

public final class ExamRouteInterceptor implements PublisherInterceptors.Interceptor {
    /**
     * Bundle key for a one-shot bypass; the handler removes it on use, so a later pass with the
     * same bundle is checked again.
     */
    public static String FORCE_IGNORE_EXAM = "force_ignore_exam";

    @Override
    public final boolean handle(@NonNull Context context, int i, @Nullable Bundle bundle) {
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
        // Holds res_id, copied from the shop_id in the publisher ext params; the same map goes to
        // both the show and the click reports.
        Map reportParams = new HashMap<String, String>();
        final HashMap extParams = bundle != null ? (HashMap) bundle.getSerializable("publisher_ext_params") : null;
        if (extParams != null && extParams.containsKey("shop_id")) {
            reportParams.put("res_id", String.valueOf(extParams.get("shop_id")));
        }
        // The dialog keeps its own title and button text unless the config gives non-empty ones.
        final ExamDialog examDialog = new ExamDialog(context);
        if (examConfig != null) {
            String title = examConfig.examTitle;
            String buttonText = examConfig.examButtonText;
            if (!TextUtils.isEmpty(title)) {
                examDialog.titleView.setText(title);
            }
            if (!TextUtils.isEmpty(buttonText)) {
                examDialog.confirmButton.setText(buttonText);
            }
        }
        // Both buttons finish the route activity only while it is neither destroyed nor finishing,
        // then dismiss the dialog.
        examDialog.callback = new StoragePermissionDialog.Listener() {
            @Override
            public final void onCancel() {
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
                HashMap pageParams = new HashMap();
                // Uses the config link, or the fixed default when no config loaded; ext params go
                // on as URL-encoded Gson JSON under extinfo, joined with "&" after the link's
                // existing query.
                StringBuilder sb = examConfig != null ? new StringBuilder(examConfig.examLink) : new StringBuilder("https://pages.app.example/r/exam?fea_env=prod");
                HashMap extParamsForLink = extParams;
                if (extParamsForLink != null) {
                    String json = new Gson().toJson(extParamsForLink);
                    sb.append("&extinfo");
                    sb.append("=");
                    sb.append(CodecUtils.urlEncode(json));
                }
                pageParams.put("url", sb.toString());
                pageParams.put("titleBar", "1");
                // If no page router service is registered, no page opens, but the click is still
                // reported.
                IPageRouter iPageRouter = ServiceLocator.getInstance().getService(IPageRouter.class);
                if (iPageRouter != null) {
                    iPageRouter.openPageByUrl("/fragment/web", pageParams);
                }
                PostStats.reportExamClick(reportParams);
            }
        };
        examDialog.show();
        PostStats.reportExamShow(reportParams);
        return true;
    }
}
