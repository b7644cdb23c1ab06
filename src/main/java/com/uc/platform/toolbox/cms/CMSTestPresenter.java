/*
 * Drives the CMS test page through the CMSService singleton and the ServiceLocator. onStart does
 * all the work: it shows the environment, reads three resource codes, and logs each result as
 * JSON. onViewLifecycleDestroy later removes listeners by those same codes. Only the multi-data
 * listener reaches the UI, by sending an image path to the view. Two static helpers open other
 * toolbox pages through IPageRouter and do nothing when no router is registered.
 */
package com.uc.platform.toolbox.cms;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.uc.platform.framework.mvp.BasePresenter;
import com.uc.platform.framework.mvp.MessageController;
import com.uc.platform.service.module.cms.ICMSHelper;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.service.module.route.IPageRouter;
import com.uc.platform.toolbox.cms.json.BizDataA;
import com.uc.platform.toolbox.cms.json.BizDataC;
import com.uc.platform.toolbox.cms.json.BizDataB;
import com.uc.sdk.cms.CMSService;
import com.uc.sdk.cms.data.CMSData;
import com.uc.sdk.cms.data.CMSMultiData;
import com.uc.sdk.cms.listener.DataConfigListener;
import com.uc.sdk.cms.listener.MultiDataConfigListener;
import com.uc.sdk.cms.listener.ParamConfigListener;
import com.uc.sdk.cms.track.CMSStatHelper;
import com.uc.sdk.cms.utils.Logger;

import java.io.File;

/**
 * Exercises the CMS SDK on start: it reads a param, a data config and a multi-data config, records
 * display stats for the non-null data results, and registers change listeners that log until the
 * page is destroyed.
 */
public class CMSTestPresenter extends BasePresenter<CMSContract.CMSView, MessageController> implements
        CMSPresenter {
  /**
   * Empty; all setup happens in onStart.
   */
  @Override public final void onCreate() {
  }

  /**
   * Listeners are added on every start; onViewLifecycleDestroy removes those of the same three
   * codes.
   */
  @Override public final void onStart() {
    CMSContract.CMSView view = getView();
    // The helper may be absent, in which case the view gets a fixed not-initialized message
    // instead of an environment label.
    ICMSHelper cmsHelper = ServiceLocator.getInstance().getService(ICMSHelper.class);
    if (cmsHelper != null) {
      boolean isTestEnv = cmsHelper.isTestEnv();
      // isTestEnv true picks the first label, false the second.
      view.showMessage(isTestEnv ? "测试环境" : "正式环境");
    }else{
      view.showMessage("CMS服务未初始化");
    }
    Logger.d("CMSTestPresenter", "testCMS");
    String paramConfig = CMSService.getInstance().getParamConfig("cms_test_paramConfig", "xx");
    Logger.d("CMSTestPresenter", "paramConfig=" + paramConfig);
    // The config is parsed into BizDataA, and a null result is still logged as JSON but gets no
    // display stat.
    CMSData<BizDataA> cmsData =
            CMSService.getInstance().getDataConfig("cms_test_dataconfig", BizDataA.class);
    Logger.d("CMSTestPresenter", "testCMSData=" + JSON.toJSONString(cmsData));
    if (cmsData != null) {
      CMSStatHelper.statDisplay("cms_test_dataconfig", cmsData, null);
    }

    CMSMultiData<BizDataC> cmsMultiData = CMSService.getInstance()
            .getMultiDataConfig("cms_test_MultiDataConfig",
                    BizDataC.class);
    Logger.d("CMSTestPresenter", "testCMSMultiData=" + JSON.toJSONString(cmsMultiData));
    if (cmsMultiData != null) {
      CMSStatHelper.statDisplay("cms_test_MultiDataConfig", cmsMultiData, null);
    }
    // test_resource is only read and logged: it gets no stat and no listener, and
    // onViewLifecycleDestroy does not remove anything for it.
    CMSData<BizDataB> cmsData01 =
            CMSService.getInstance().getDataConfig("test_resource", BizDataB.class);
    Logger.d("CMSTestPresenter", "test_resource=" + JSON.toJSONString(cmsData01));
    // This listener and the data-config one below only log, and their fromCache argument is not
    // used.
    CMSService.getInstance()
            .addParamConfigListener("cms_test_paramConfig", new ParamConfigListener() {
              @Override
              public final void onParamChanged(String resCode, String paramData, boolean fromCache) {
                Logger.d("CMSTestPresenter",
                        "onParamChanged resCode=" + resCode + ", value=" + paramData);
              }
            });
    CMSService.getInstance()
            .addDataConfigListener("cms_test_dataconfig", new DataConfigListener<BizDataA>() {
              @Override public final void onDataChanged(String resCode, CMSData<BizDataA> cmsData,
                      boolean fromCache) {
                Logger.d("CMSTestPresenter",
                        "onDataChanged resCode=" + resCode + ", dataConfig=" + JSON.toJSONString(
                                cmsData));
              }
            });

    // This is the one listener that updates the page, by turning the first multi-data entry into
    // an image path.
    CMSService.getInstance().addMultiDataConfigListener("cms_test_MultiDataConfig",
            new MultiDataConfigListener<BizDataC>() {
              @Override
              public final void onMultiDataChanged(String resCode, CMSMultiData<BizDataC> cmsMultiData,
                      boolean fromCache) {
                Logger.d("CMSTestPresenter",
                        "onMultiDataChanged resCode=" + resCode + ", dataConfig=" + JSON.toJSONString(
                                cmsMultiData));
                // Assumes at least one entry, since it reads index 0 and an empty list throws
                // IndexOutOfBoundsException here.
                BizDataC bizData = cmsMultiData.getBizDataList().get(0);
                // File(parent, child) joins the save path and icon, so "/data/pack" with "a.png"
                // gives "/data/pack/a.png".
                String picPath =
                        new File(cmsMultiData.getImagePackSavePath(), bizData.icon).getAbsolutePath();
                Logger.d("CMSTestPresenter",
                        "onMultiDataChanged picPath=" + picPath);
                // getView is called when the change arrives, not when the listener was added.
                getView().showImage(picPath);
              }
            });
  }

  /**
   * Listeners are removed by resource code, and the base class teardown runs only after all three
   * removals.
   */
  @Override public void onViewLifecycleDestroy() {
    CMSService.getInstance().removeConfigListener("cms_test_paramConfig");
    CMSService.getInstance().removeConfigListener("cms_test_dataconfig");
    CMSService.getInstance().removeConfigListener("cms_test_MultiDataConfig");
    super.onViewLifecycleDestroy();
  }

  /**
   * Opens the mock page by route url without an instance, and silently does nothing when no
   * IPageRouter is registered.
   */
  public static void openCmsMockPage() {
    IPageRouter router = ServiceLocator.getInstance().getService(IPageRouter.class);
    if (router != null) {
      router.openPageByUrl("/toolbox/cmsMock", null);
    }
  }

  public static void openCmsDataDetailPage() {
    IPageRouter router = ServiceLocator.getInstance().getService(IPageRouter.class);
    if (router != null) {
      router.openPageByUrl("/toolbox/cmsDataDetail", null);
    }
  }

  /**
   * Messages from the MessageController are ignored.
   */
  @Override public void onMessage(String action, Bundle data) {

  }

}
