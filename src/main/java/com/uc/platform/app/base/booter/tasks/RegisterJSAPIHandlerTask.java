/*
 * Registers the app's JavaScript bridge handlers during boot. The task first asks the account
 * service to register its own handlers. It then fetches the web container service from the
 * ServiceLocator and, for each of six handler groups, binds a list of API names to a factory that
 * builds that group's handler. Each group repeats the same steps: fill a name list, copy it into
 * an exactly sized array, and pass the array with an anonymous JsSdkHandlerFactory to
 * registeJsSdkHandler. The factories share no state, and each call to createJsSdkHandler builds a
 * new handler object.
 */
package com.uc.platform.app.base.booter.tasks;

import com.uc.base.jssdk.handler.IJsSdkHandler;
import com.uc.base.jssdk.handler.JsSdkHandlerFactory;
import com.uc.platform.app.feature.jsapi.applayer.PluginManager;
import com.uc.platform.app.feature.jsapi.BaseJsApiHandler;
import com.uc.platform.app.feature.jsapi.network.NetworkStatusJsHandler;
import com.uc.platform.app.feature.jsapi.security.SecurityJsHandler;
import com.uc.platform.app.feature.utstat.JsUtStatHandler;
import com.uc.platform.framework.booter.BooterLog;
import com.uc.platform.framework.booter.BooterTask;
import com.uc.platform.home.jsapi.BizJsSdkHandler;
import com.uc.platform.home.jsapi.CommentJsSdkHandler;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.service.module.account.IAccountService;
import com.uc.platform.service.module.webcontainer.IWebContainerService;
import com.uc.platform.task.annotation.InitTask;

import java.util.ArrayList;

/*
 * 注册jsapi处理任务
 *
 */
@InitTask(taskId = "jsApiHandler")
public class RegisterJSAPIHandlerTask extends BooterTask {

    /**
     * Passes the id through to BooterTask unchanged.
     */
    public RegisterJSAPIHandlerTask(String id) {
        super(id);
    }

    /**
     * Registration follows source order: account handlers come first, then the six web container
     * groups.
     */
    @Override
    public final void run() {
        // A missing account service only skips account handler registration and logs it; the web
        // container registrations below still run.
        IAccountService accountService =
            ServiceLocator.getInstance().getService(IAccountService.class);
        if (accountService != null) {
            accountService.registerJSAPIHandler();
        } else {
            BooterLog.i("RegisterJSAPIHandlerTask", "registerAccountHandler "
                    + "accountService not found");
        }

        // jssdk baseJsApiHandler
        IWebContainerService webContainerService =
            ServiceLocator.getInstance().getService(IWebContainerService.class);
        // If no web container service is found, this group is skipped without a log, and so is
        // each later group, since each one looks up the same service type.
        if (webContainerService != null) {
            // Names use a namespace.method form, and each name added here is bound to
            // BaseJsApiHandler by the registration below. This list mixes base, biz, webview and
            // infoflow names, so the prefix alone does not decide which handler serves a name.
            ArrayList<String> supportApiList = new ArrayList<>();
            supportApiList.add("base.openURL");
            supportApiList.add("base.getABTestInfo");
            supportApiList.add("biz.getCMSResource");
            supportApiList.add("base.hasStoragePermission");
            supportApiList.add("base.requestStoragePermission");
            supportApiList.add("base.getVersion");
            supportApiList.add("base.copyToClipboard");
            supportApiList.add("base.getClipboard");
            supportApiList.add("biz.ucparams");
            supportApiList.add("biz.getPushState");
            supportApiList.add("biz.gotoPushSetting");
            supportApiList.add("biz.share");
            supportApiList.add("webview.close");
            supportApiList.add("webview.statusBar");
            supportApiList.add("biz.route");
            supportApiList.add("base.imageCropURL");
            supportApiList.add("base.request");
            supportApiList.add("infoflow.request");
            supportApiList.add("base.cancelRequest");
            supportApiList.add("base.showToast");
            supportApiList.add("base.showAlert");
            supportApiList.add("base.selectImage");
            supportApiList.add("base.uploadImage");
            supportApiList.add("biz.checkLocationPermission");
            supportApiList.add("biz.gotoPermissionSetting");
            supportApiList.add("biz.getEnv");
            supportApiList.add("base.uploadImages");
            supportApiList.add("base.cancelUploadImage");
            supportApiList.add("base.clearImage");
            supportApiList.add("base.showKeyboard");
            supportApiList.add("base.reportUlog");
            supportApiList.add("base.ulog");
            supportApiList.add("base.postMessage");
            supportApiList.add("biz.showPushGuide");
            supportApiList.add("base.updateUTEntryParam");
            // The array is sized to the list, so toArray fills it in place and returns that same
            // array; with the 35 names above, the array has 35 slots.
            String[] array = new String[supportApiList.size()];
            // Registers every name in the array with the factory. A factory is handed over rather
            // than a handler, so handlers are created whenever the container calls
            // createJsSdkHandler.
            webContainerService.registeJsSdkHandler(supportApiList.toArray(array), new JsSdkHandlerFactory() {
                @Override
                public final IJsSdkHandler createJsSdkHandler() {
                    // Returns a new BaseJsApiHandler on each call, so calls to this factory share
                    // no handler state.
                    return new BaseJsApiHandler();
                }
            });
        }

        // security jsapi
        IWebContainerService iWebContainerService = ServiceLocator.getInstance().getService(IWebContainerService.class);
        if (iWebContainerService != null) {
            ArrayList<String> supportApiList = new ArrayList<>();
            supportApiList.add("security.encrypt");
            supportApiList.add("security.sign");
            supportApiList.add("security.miniwua");
            supportApiList.add("spam.sign");
            String[] array = new String[supportApiList.size()];
            iWebContainerService.registeJsSdkHandler(supportApiList.toArray(array), new JsSdkHandlerFactory() {
                @Override
                public final IJsSdkHandler createJsSdkHandler() {
                    return new SecurityJsHandler();
                }
            });
        }

        // get network status jsapi
        IWebContainerService iWebContainerService2 = ServiceLocator.getInstance().getService(IWebContainerService.class);
        // The network status group binds the single name device.getNetworkStatus to
        // NetworkStatusJsHandler; its one-element list still goes through the same list-to-array
        // step.
        if (iWebContainerService2 != null) {
            ArrayList<String> supportApiList = new ArrayList<>();
            supportApiList.add("device.getNetworkStatus");
            String[] array = new String[supportApiList.size()];
            iWebContainerService2.registeJsSdkHandler(supportApiList.toArray(array), new JsSdkHandlerFactory() {
                @Override
                public final IJsSdkHandler createJsSdkHandler() {
                    return new NetworkStatusJsHandler();
                }
            });
        }

        // Ut2JsApi
        IWebContainerService iWebContainerService3 = ServiceLocator.getInstance().getService(IWebContainerService.class);
        // The statistics group binds ut.toUT2 to JsUtStatHandler.
        if (iWebContainerService3 != null) {
            ArrayList<String> supportApiList = new ArrayList<>();
            supportApiList.add("ut.toUT2");
            String[] array = new String[supportApiList.size()];
            iWebContainerService3.registeJsSdkHandler(supportApiList.toArray(array), new JsSdkHandlerFactory() {
                @Override
                public final IJsSdkHandler createJsSdkHandler() {
                    return new JsUtStatHandler();
                }
            });
        }

        // comment jsapi
        IWebContainerService iWebContainerService4 = ServiceLocator.getInstance().getService(IWebContainerService.class);
        // The comment group binds the comment names and two infoflow names to CommentJsSdkHandler,
        // while infoflow.request stays with the base handler above.
        if (iWebContainerService4 != null) {
            ArrayList<String> supportApiList = new ArrayList<>();
            supportApiList.add("comment.openInputPanel");
            supportApiList.add("comment.cleanTextInputCache");
            supportApiList.add("comment.updateArticleInfo");
            supportApiList.add("infoflow.onPageReady");
            supportApiList.add("infoflow.retry");
            String[] array = new String[supportApiList.size()];
            iWebContainerService4.registeJsSdkHandler(supportApiList.toArray(array), new JsSdkHandlerFactory() {
                @Override
                public final IJsSdkHandler createJsSdkHandler() {
                    return new CommentJsSdkHandler();
                }
            });
        }

        // BizJsSdkHandler
        IWebContainerService iWebContainerService5 = ServiceLocator.getInstance().getService(IWebContainerService.class);
        // The business group has twelve names, mostly biz plus three faq notifications, and each
        // factory call builds a new BizJsSdkHandler.
        if (iWebContainerService5 != null) {
            ArrayList<String> supportApiList = new ArrayList<>();
            supportApiList.add("biz.writePost");
            supportApiList.add("biz.completeTest");
            supportApiList.add("biz.saveData");
            supportApiList.add("biz.getData");
            supportApiList.add("biz.updateMillAct");
            supportApiList.add("biz.getViewRect");
            supportApiList.add("biz.getCurrentPageInfo");
            supportApiList.add("biz.getAppLayerStatus");
            supportApiList.add("faq.notifyFeed");
            supportApiList.add("faq.notifyInsertedImages");
            supportApiList.add("faq.notifyOperateStatus");
            supportApiList.add("biz.openApp");
            String[] array = new String[supportApiList.size()];
            iWebContainerService5.registeJsSdkHandler(supportApiList.toArray(array), new JsSdkHandlerFactory() {
                @Override
                public final IJsSdkHandler createJsSdkHandler() {
                    return new BizJsSdkHandler();
                }
            });
        }

        // PluginManager
        IWebContainerService iWebContainerService6 = ServiceLocator.getInstance().getService(IWebContainerService.class);
        // The app layer group binds the five applayer names to PluginManager, and each factory
        // call constructs a new PluginManager rather than reusing one.
        if (iWebContainerService6 != null) {
            ArrayList<String> supportApiList = new ArrayList<>();
            supportApiList.add("applayer.display");
            supportApiList.add("applayer.close");
            supportApiList.add("applayer.getInfo");
            supportApiList.add("applayer.navToUrl");
            supportApiList.add("applayer.setModalThreshold");

            String[] array = new String[supportApiList.size()];
            iWebContainerService6.registeJsSdkHandler(supportApiList.toArray(array), new JsSdkHandlerFactory() {
                @Override
                public final IJsSdkHandler createJsSdkHandler() {
                    return new PluginManager();
                }
            });
        }
    }

}
