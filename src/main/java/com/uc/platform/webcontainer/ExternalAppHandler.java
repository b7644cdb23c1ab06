/*
 * Asks the user before a web page hands a link off to another installed app. tryCallApp checks the
 * page and target link, then only for the two supported schemes asks the current top activity to
 * show a confirmation dialog fragment. Confirming removes the dialog and then launches the link
 * through the context given at construction. Cancelling or dismissing only removes the dialog.
 */
package com.uc.platform.webcontainer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.util.OpenIntentUtil;
import com.uc.util.base.url.UrlParams;
import com.uc.webview.export.WebView;

public final class ExternalAppHandler {

    private static final String TAG = "ExternalAppHandler";

    /**
     * Context used to launch the external app. It may differ from the activity that shows the
     * dialog.
     */
    Context mContext;

    public ExternalAppHandler(Context context) {
        mContext = context;
    }

    /**
     * Returns quietly when the page has no URL, the link is empty or its scheme is not supported,
     * so no dialog appears. Only the page host and link scheme are logged.
     */
    public final void tryCallApp(WebView webView, final Uri uri) {
        if (null == webView || TextUtils.isEmpty(webView.getUrl())) {
            WebContainerLog.info(TAG, "null == webView || TextUtils.isEmpty(webView.getUrl())");
            return;
        }
        if (null == uri || TextUtils.isEmpty(uri.toString())) {
            WebContainerLog.info(TAG, "null == uri || TextUtils.isEmpty(uri.toString())");
            return;
        }
        WebContainerLog.info(TAG, "tryCallApp: host{%s}, scheme{%s}", UrlParams.getHost(webView.getUrl()), uri.getScheme());
        if (isSupportedScheme(uri.getScheme())) {
            showOpenDialog(uri);
        }
    }

    private static boolean isSupportedScheme(String scheme) {
        // TextUtils.equals tolerates a null scheme, so a scheme-less link counts as unsupported
        // here instead of throwing.
        return TextUtils.equals(scheme, "fleamarket") || TextUtils.equals(scheme, "tbopen");
    }

    private static String getSchemeAppName(String scheme) {
        // A switch on a String throws on null, but here it is only reached with a scheme that
        // already passed isSupportedScheme.
        switch (scheme) {
            case "fleamarket":
                return "闲鱼";
            case "tbopen":
                return "淘宝";
            default:
                return "外部应用";
        }
    }

    private void showOpenDialog(final Uri uri) {
        if (null == uri) {
            return;
        }
        // The dialog is attached to whichever activity is on top now, not to mContext. If no
        // activity is on top, the prompt is skipped.
        final Activity activity = AppContext.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        final CommonDialogFragment dialog = new CommonDialogFragment();
        dialog.title = "即将打开" +  getSchemeAppName(uri.getScheme());
        dialog.subTitle = "未安装则无法跳转";
        dialog.cancelText = "取消";
        dialog.confirmText = "确定";
        dialog.listener = new CommonDialogFragment.DialogCallback() {
            @Override
            public void onConfirm() {
                // The isAdded guard stops a second callback from removing a dialog that is already
                // gone, for example a dismiss arriving after confirm.
                if (!dialog.isAdded()) {
                    return;
                }
                ((AppCompatActivity) activity).getSupportFragmentManager()
                        .beginTransaction()
                        .remove(dialog)
                        .commitAllowingStateLoss();
                // Runs after the removal is queued, so the dialog closes whether or not the launch
                // succeeds.
                startActivity(uri);
            }

            @Override
            public void onCancel() {
                if (!dialog.isAdded()) {
                    return;
                }
                ((AppCompatActivity) activity).getSupportFragmentManager()
                        .beginTransaction()
                        .remove(dialog)
                        .commitAllowingStateLoss();
            }

            @Override
            public void onDismiss() {
                if (!dialog.isAdded()) {
                    return;
                }
                ((AppCompatActivity) activity).getSupportFragmentManager()
                        .beginTransaction()
                        .remove(dialog)
                        .commitAllowingStateLoss();
            }
        };
        ((AppCompatActivity) activity).getSupportFragmentManager()
                .beginTransaction()
                .add(dialog, dialog.getTag())
                .commitAllowingStateLoss();
    }

    private void startActivity(final Uri uri) {
        // 第三方 app 跳转
        if (null != mContext) {
            WebContainerLog.info(TAG, "startActivity");
            try {
                Intent intent = OpenIntentUtil.createOpenIntent(uri.toString());
                mContext.startActivity(intent);
            } catch (Throwable throwable) {
                PlatformLog.printErrStackTrace(TAG, throwable, "startActivity exception");
            }
        }
    }
}
