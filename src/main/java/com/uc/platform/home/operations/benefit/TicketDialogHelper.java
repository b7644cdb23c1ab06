/*
 * Shows a later/yes prompt asking whether to upload an invoice or receipt now and, on
 * confirmation, opens the upload page with the challenge's ids. A static field keeps one prompt at
 * a time. The caller's DismissListener is told whenever the prompt closes, whichever button closed
 * it.
 */
package com.uc.platform.home.operations.benefit;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.uc.platform.home.widget.MessageDialog;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.service.module.webcontainer.IWebContainerService;
import com.uc.sdk.cms.CMSService;
import com.uc.util.base.url.UrlParams;

public final class TicketDialogHelper {
  private static MessageDialog currentDialog;

  public interface DismissListener {
    void onDismiss();
  }

  public static void show(Context context, String actId, String challengeId, DismissListener listener) {
    if (currentDialog != null) {
      try {
        if (currentDialog.isShowing()) {
          currentDialog.dismiss();
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }
      currentDialog = null;
    }
    currentDialog = new MessageDialog(context);
    currentDialog.setPrimaryAction("以后再说", true);
    currentDialog.setSecondaryAction("好的", false);
    currentDialog.setMessage("是否现在要去上传发票/收据？");
    // The listener receives the tapped button's text; only a match with the confirm text "好的"
    // opens the page, so the two strings must stay identical.
    currentDialog.setActionListener(s -> openTicketUrl("好的", actId, challengeId, s));
    currentDialog.setOnDismissListener(dialog -> onDismissed(listener,dialog));
    currentDialog.show();
  }

  private static void openTicketUrl(String btnConfirmTxt, String actId, String challengeId, String s) {
    if (TextUtils.equals(s, btnConfirmTxt)) {
      // The URL comes from the CMS key million_upload_ticket_url, with the built-in address as
      // fallback; act_id and challenge_id are then appended as query parameters.
      String url = CMSService.getInstance().getParamConfig("million_upload_ticket_url",
          "https://activity.example/apps/APP_ID/routes/allowance?uc_param_str=dsdnfrpfbivesscpgimibtbmnijblauputogpintnwktprchmt&uc_biz_str=S%3Acustom%7CC%3Aimmersive#/ticket");
      url = UrlParams.addParam(url, "act_id", actId);
      url = UrlParams.addParam(url, "challenge_id", challengeId);
      new StringBuilder("url: ").append(url);

      IWebContainerService webContainerService = ServiceLocator.getInstance().getService(IWebContainerService.class);
      // Nothing opens if the web container service is not registered or the URL is empty.
      if (null != webContainerService && !TextUtils.isEmpty(url)) {
        webContainerService.openUrl(url);
      }
    }
  }


  private static void onDismissed(DismissListener listener, DialogInterface dialog) {
    if (null != listener) {
      listener.onDismiss();
    }
  }
}
