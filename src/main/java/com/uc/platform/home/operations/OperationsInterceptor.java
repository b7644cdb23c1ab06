/*
 * Intercepts a publisher open request and decides what happens next, using the Bundle's extra
 * parameters and the stored "million_subsidy" challenges. It can show a shop-choice dialog, stop
 * because a matching draft already exists, or let the open continue with activity data filled in.
 * It tries the dialog path first. Otherwise it completes missing act and challenge ids from the
 * challenge whose shop matches, checks the drafts in DraftStore and, when an activity id is known,
 * adds description fields from CMS and converts rejection reasons. The extParams map is edited in
 * place throughout.
 */
package com.uc.platform.home.operations;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.toast.ToastHelper;
import com.uc.platform.home.operations.benefit.MillionBenefitsDialog;
import com.uc.platform.home.operations.bean.ActivityChallenge;
import com.uc.platform.home.publisher.DraftStore;
import com.uc.platform.home.publisher.PublisherHelper;
import com.uc.platform.home.publisher.PublisherInterceptors;
import com.uc.platform.home.publisher.interceptor.ExamRouteInterceptor;
import com.uc.platform.home.publisher.model.PublisherModel;
import com.uc.platform.home.publisher.route.PublisherRouteActivity;
import com.uc.sdk.cms.CMSService;
import com.uc.util.base.url.UrlParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class OperationsInterceptor implements PublisherInterceptors.Interceptor {

    /**
     * Returns true when this interceptor takes over the open, either by showing the dialog or by
     * ending an already-published request. It returns false otherwise, including when extras or
     * publisher_ext_params is missing.
     */
    @Override
    public boolean handle(@NonNull Context context, int rqCode, @Nullable Bundle extras) {
        if (extras == null) {
            return false;
        }
        HashMap<String, Object> extParams = (HashMap<String, Object>) extras.getSerializable("publisher_ext_params");
        if (extParams == null) {
            return false;
        }
        List<ActivityChallenge> activityChallenges = OperationConfig.getActivityChallenges("million_subsidy");
        // Because of short-circuit evaluation, need_quick_dialog is removed only when challenges
        // exist and the context is an Activity. The dialog then appears only if its value was "1".
        if (activityChallenges != null && activityChallenges.size() > 0 && context instanceof Activity && "1".equals(extParams.remove("need_quick_dialog"))) {
            MillionBenefitsDialog dialog = new MillionBenefitsDialog(context);
            List<HashMap> mapList = new ArrayList<>();
            for (ActivityChallenge e : activityChallenges) {
                // e.shop is non-null here because getActivityChallenges drops entries without a
                // shop, shop id or shop title.
                HashMap<String, String> map = new HashMap<>();
                map.put("shop_id", e.shop.id);
                map.put("shop_title", e.shop.title);
                map.put("act_id", e.actId);
                map.put("challenge_id", e.challengeId);
                mapList.add(map);
            }
            dialog.bindShops(mapList);
            dialog.callback = new MillionBenefitsDialog.Callback() {
                @Override
                public void onResult(HashMap data) {
                    // When a shop is chosen, its data is merged into extParams and the publisher
                    // reopens with request code 4 and the exam step skipped. A null result reopens
                    // with the original request code.
                    if (data != null) {
                        extParams.putAll(data);
                        extras.putBoolean(ExamRouteInterceptor.FORCE_IGNORE_EXAM, true);
                        PublisherHelper.open(context, 4, extras);
                    } else {
                        PublisherHelper.open(context, rqCode, extras);
                    }
                }

                @Override
                public void onSignUp() {
                    // The CMS parameter overrides the default link. An empty value aborts;
                    // otherwise from=publisher is appended and the page opens in the web fragment.
                    String defaultUrl = "https://webapp.example/apps/APP_ID/routes/allowance?uc_param_str=dsdnfrpfbivesscpgimibtbmnijblauputogpintnwktprchmt&uc_biz_str=S%3Acustom%7CC%3Aimmersive#/mine";
                    String linkUrl = CMSService.getInstance().getParamConfig("publish_million_fanbu_url", defaultUrl);
                    if (TextUtils.isEmpty(linkUrl)) {
                        return;
                    }
                    String url = UrlParams.addParam(linkUrl, "from", "publisher");
                    Bundle bundle = new Bundle();
                    bundle.putCharSequence("url", url);
                    new NavigationImpl().sendEvent("/fragment/web", bundle);
                }
            };
            MillionBenefitsDialog.showDialog(dialog);
            return true;
        }
        String shopId = (String) extParams.get("shop_id");
        String actId = (String) extParams.get("act_id");
        String challengeId = (String) extParams.get("challenge_id");
        String contentId = (String) extParams.get("content_id");
        Object rejectReasons = extParams.get("reject_reasons");
        // emptyReason is true for a null or other-typed value, an empty String[], an empty string,
        // or a string without the phrase saying the content was deleted. For example, a non-empty
        // String[] gives false.
        boolean emptyReason = false;
        if (rejectReasons instanceof String[]) {
            int reasonLen = ((String[]) rejectReasons).length;
            if (reasonLen == 0) {
                emptyReason = true;
            }
        } else if (rejectReasons instanceof String) {
            emptyReason = TextUtils.isEmpty((String) rejectReasons) || !((String) rejectReasons).contains("内容已被删除");
        } else {
            emptyReason = true;
        }
        // Only the first challenge whose shop id equals shopId is used. It fills actId and
        // challengeId only where the request left them empty, and writes them back into extParams
        // too.
        if (activityChallenges != null && activityChallenges.size() > 0) {
            for (ActivityChallenge e : activityChallenges) {
                if (e == null) {
                    continue;
                }
                PlatformLog.i("OperationsInterceptor", "onInterceptOpen: ac is " + e.toString());
                if (TextUtils.equals(e.shop.id, shopId)) {
                    if (TextUtils.isEmpty(actId)) {
                        actId = e.actId;
                        extParams.put("act_id", e.actId);
                    }
                    if (TextUtils.isEmpty(challengeId)) {
                        challengeId = e.challengeId;
                        extParams.put("challenge_id", e.challengeId);
                    }
                    break;
                }
            }
        }
        // The first draft that carries and matches both an activity id and a challenge id decides the result.
        boolean published = false;
        for (PublisherModel model : DraftStore.getInstance().getAllContentDrafts()) {
            if (model == null) {
                continue;
            }
            String publishedActId = model.getActivityId();
            String publishedChallengeId = model.getChallengeId();
            // Drafts missing either id are skipped, so a request with no actId or no challengeId
            // can never count as published.
            if (TextUtils.isEmpty(publishedActId) || TextUtils.isEmpty(publishedChallengeId)) {
                continue;
            }
            // A request carrying a content_id is never treated as published, whatever its ids.
            published = TextUtils.equals(publishedActId, actId) && TextUtils.equals(publishedChallengeId, challengeId)
                    && emptyReason && TextUtils.isEmpty(contentId);
            if (published) {
                break;
            }
        }
        if (published) {
            // The toast uses the application context. A PublisherRouteActivity that is still alive
            // is finished, and returning true stops the open.
            ToastHelper.create(AppContext.getInstance().mContext, "您已发表探店动态啦", Toast.LENGTH_SHORT).show();
            if (context instanceof PublisherRouteActivity) {
                PublisherRouteActivity routeActivity = (PublisherRouteActivity) context;
                if (!routeActivity.isDestroyed() && !routeActivity.isFinishing()) {
                    routeActivity.finish();
                }
            }
            return true;
        }
        // With a known activity id, the exam step is skipped and description fields are added.
        // reject_reasons is removed up front and put back only as a String[] when it was a JSON
        // array string with at least one element; for example, "[\"a\",\"b\"]" gives {"a","b"}
        // plus a title. Any other value leaves the key absent.
        if (!TextUtils.isEmpty(actId)) {
            extras.putBoolean(ExamRouteInterceptor.FORCE_IGNORE_EXAM, true);
            applyDescription(actId, extParams);
            Object reason = extParams.remove("reject_reasons");
            if (reason instanceof String) {
                try {
                    JSONArray array = new JSONArray((String) reason);
                    if (array.length() > 0) {
                        String[] reasons = new String[array.length()];
                        for (int i = 0; i < reasons.length; i++) {
                            reasons[i] = array.getString(i);
                        }
                        extParams.put("reject_reasons_title", "动态内容未过审原因");
                        extParams.put("reject_reasons", reasons);
                    }
                } catch (JSONException e) {
                    // Unparseable text leaves reject_reasons absent, and the open still proceeds.
                    e.printStackTrace();
                }
            }
        }
        // false lets the open proceed with the edited extras.
        return false;
    }

    /**
     * Copies the matching description into extParams, storing the two counts as strings, so a
     * minTextCount of 20 becomes "20". When no description matches, nothing is added.
     */
    public static void applyDescription(String actId, HashMap<String, Object> extParams) {
        ActivityDescription description = ActivityDescriptionLookup.findDescription(actId);
        if (description != null) {
            extParams.put("description_icon", description.descIcon);
            extParams.put("description_title", description.descTitle);
            extParams.put("description_content", description.descContent);
            extParams.put("text_hint", description.inputPlaceholder);
            extParams.put("min_text_count", String.valueOf(description.minTextCount));
            extParams.put("min_image_count", String.valueOf(description.minImageCount));
            extParams.put("route_url", description.routeUrl);
            extParams.put("route_url_title", description.routeUrlTitle);
        }
    }

}
