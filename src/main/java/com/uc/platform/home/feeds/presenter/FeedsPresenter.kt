/*
 * Drives the home feeds screen's city label and its location permission flow. onStart reads a
 * persisted flag saying whether permission was already asked, caches the repository's city list in
 * prefs, and, if the flag is set, schedules the app-layer-ready event. onResume asks for location
 * permission on the first run and saves the flag at once. On later resumes it matches the device
 * city against the cached list, either setting cityName or hiding the location label. firstRequest
 * is shared state that stops onPause from refreshing tabs after a permission prompt or city dialog
 * is launched.
 */
package com.uc.platform.home.feeds.presenter

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.Observer
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.google.gson.Gson
import com.uc.flutter.router2.FlutterBundleHelper
import com.uc.platform.framework.base.NavigationImpl
import com.uc.platform.framework.base.app.AppContext as ContextManager
import com.uc.platform.framework.mvp.BasePresenter
import com.uc.platform.framework.toast.ToastHelper
import com.uc.platform.framework.util.PrefsUtil
import com.uc.platform.home.feeds.FeedsChannelController
import com.uc.platform.home.feeds.data.FeedsRepository
import com.uc.platform.home.feeds.data.bean.CityItem
import com.uc.platform.home.feeds.data.bean.LocationResponse
import com.uc.platform.home.publisher.utils.ClickUtils
import com.uc.platform.home.tracking.ArticleUtil
import com.uc.platform.service.module.base.ILocationService
import com.uc.platform.service.module.base.IPermissionResultCallBack
import com.uc.platform.service.module.base.IPermissionService
import com.uc.platform.service.module.locator.ServiceLocator
import com.uc.platform.service.module.webcontainer.IWebContainerService
import com.uc.util.base.thread.BackgroundExecutor
import org.json.JSONObject
import java.util.HashMap

class FeedsPresenter : BasePresenter<TabSwitchContract.TabSwitchView, FeedsChannelController>(), PresenterContract {
    private val model = FeedsRepository.getInstance()
    /**
     * Bound to the city label; it keeps this default until a located city is found in the city
     * list.
     */
    val cityName = ObservableField("广州")
    /**
     * Set to false when the located city is missing from the list; nothing here sets it back to
     * true.
     */
    val isLocationShow = ObservableBoolean(true)
    private val PERMISSION_REQUEST_FLAG = "PermissionRequestFlag"
    private val LOCATION_LIST = "LocationList"
    /**
     * Loaded in onStart, so onResume relies on onStart having run first.
     */
    private var alreadyRequestPermission = false
    /**
     * Only read here: when true, a resume without permission skips scrolling to the top.
     */
    var showRationale = false
    /**
     * True after a permission request or city dialog is launched, so the next onPause skips
     * refreshTabs; the else branch of onResume clears it.
     */
    private var firstRequest = false

    override fun onCreate() {

    }

    override fun onStart() {
        // Same prefs file and key as the write in onResume; both must stay in sync.
        alreadyRequestPermission = PrefsUtil.getBoolean("3F456909739EFF70DE8B2D238C110F88",PERMISSION_REQUEST_FLAG,false)
        model.getLocation().observe(view, Observer { resource ->
            val locationResponse = resource.data as LocationResponse?
            locationResponse?.data?.cityList?.let {
                // Saves the whole response as JSON only when it has a city list, so onResume can
                // match cities without a network round trip.
                PrefsUtil.putString("3F456909739EFF70DE8B2D238C110F88",LOCATION_LIST,Gson().toJson(locationResponse))
            }

        })
        // Only for a permission asked in an earlier session; on the first run onPermissionGranted
        // dispatches the event instead.
        if (alreadyRequestPermission)
            dispatchAppLayerReady()
    }

    override fun onResume() {
        // First-ever resume: shows an explanatory toast, then requests coarse and fine location.
        if (!alreadyRequestPermission) {
            firstRequest = true
            val permissions = listOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            val permissionService =
                ServiceLocator.getInstance().getService(IPermissionService::class.java)
            val context = ContextManager.getInstance().mContext
            if (context != null) {
                ToastHelper.create(
                    context,
                    "吃货笔记正在向您获取“定位”权限，同意后，将为向你提供周围的店铺信息",
                    3000
                ).show()
            }
            permissionService?.request(
                permissions.toTypedArray(),
                PermissionCallback()
            )
            // Persisted as soon as the request is issued, whatever the answer, so the prompt is
            // not repeated on later launches.
            alreadyRequestPermission = true
            PrefsUtil.putBoolean("3F456909739EFF70DE8B2D238C110F88",PERMISSION_REQUEST_FLAG,alreadyRequestPermission)
        } else {
            firstRequest = false
            // A result of 1 is handled as the coarse permission being kept; any other value, or
            // null when the service is absent, goes to the else-if.
            val isKeep = ServiceLocator.getInstance().getService(IPermissionService::class.java)
                ?.checkSinglePermission(Manifest.permission.ACCESS_COARSE_LOCATION)
            if (isKeep == 1) {
                // 保持定位权限
                var locationService =
                    ServiceLocator.getInstance().getService(ILocationService::class.java)
                // If the location service already has a city, it is matched against the prefs
                // cache; otherwise a fresh location is requested.
                if (locationService?.location?.city != null) {
                    val citiesValues = PrefsUtil.getString("3F456909739EFF70DE8B2D238C110F88",LOCATION_LIST,"")
                    // 定位城市 客户端定位
                    var locationResponse  = Gson().fromJson(citiesValues, LocationResponse().javaClass)
                    val resultCityName =
                        handleCityName(locationService?.location?.city.toString())

                    // A null parse result or missing city list leaves cityName and isLocationShow
                    // unchanged.
                    locationResponse?.data?.cityList?.let {
                        // The probe CityItem carries only a name, so the match succeeds only if
                        // CityItem equality treats it as equal to the list entry.
                        if (it.contains(CityItem(name = resultCityName))) {
                            cityName.set(resultCityName)
                            ArticleUtil.saveValue(
                                "homecity",
                                cityName.get()
                            )
                        } else {
                            isLocationShow.set(false)
                        }
                    }
                }else{
                    refreshLocation()
                }
            } else if (!showRationale) {
                // Permission is not held and no rationale is flagged, so the feed is just scrolled
                // to the top.
                view.scrollToTop()
            }

        }
        super.onResume()
    }

    private fun dispatchAppLayerReady() {
        // Posts the CH_EVT_onAppLayerReady event with an empty JSON payload after a 2000 ms delay.
        BackgroundExecutor.postDelayed(2, Runnable {
            ServiceLocator.getInstance().getService(IWebContainerService::class.java)
                ?.dispatchEvent("CH_EVT_onAppLayerReady", JSONObject())
        }, 2000)
    }

    override fun onMessage(what: String, message: Bundle?) {
    }

    override fun onPause() {
        // Skips the tab refresh for the pause caused by a permission prompt or the city dialog.
        if (!firstRequest) {
            view.refreshTabs()
        }
        super.onPause()
    }

    /**
     * Re-selecting the current tab scrolls to the top and tracks a click. A "nav" source tracks
     * follow for position 0 and explore for any other position. A "follow_empty_btn" source tracks
     * the empty-follow click, and any other source tracks nothing more.
     */
    fun onTabSelected(position: Int, from: String) {
        val currentIndex = view.currentIndex
        view.selectTab(position)
        if (currentIndex == position) {
            view.scrollToTop()
            ArticleUtil.trackClick("tabclick")
        }

        if (from == "nav") {
            if (position == 0) {
                ArticleUtil.trackNavTab("follow")
            } else {
                ArticleUtil.trackNavTab("explore")
            }
        } else {
            if (from == "follow_empty_btn") {
                ArticleUtil.followEmptyClick()
            }
        }
    }

    /**
     * Only the no-argument onPermissionGranted acts; the other callbacks do nothing.
     */
    inner class PermissionCallback : IPermissionResultCallBack {
        override fun onRationalShow(vararg permissions: String?) {
        }

        override fun onPermissionGranted() {
            // 1.定位授权之后可以请求城市列表
            // 2.定位授权之后城市定位初始化
            refreshLocation()
            // First-run counterpart of the dispatch in onStart.
            dispatchAppLayerReady()
        }

        override fun onPermissionDenied(vararg permissions: String?) {

        }

        override fun onPermissionGranted(vararg permissions: String?) {

        }
    }

    fun onSelectCityClick(view: View) {
        // A click within 500 ms of the previous one is ignored.
        if (ClickUtils.isRapidClick(view, 500)) return
        firstRequest = true
        // 首页城市选择弹窗
        val extra: MutableMap<String, String> = HashMap()
        FlutterBundleHelper.getInstance()
        val bundle =
            FlutterBundleHelper.createBundle("/flutter/address/dialog_select", null, extra)
        // Opens the Flutter city-selection dialog with an empty extra map; the chosen city is not
        // handled in this class.
        NavigationImpl().sendEvent("/flutter/fullDialogFlutterFragment", bundle)
        ArticleUtil.onSelectCityClick()
    }

    fun openPermissionSettings() {
        val iPermissionService = ServiceLocator.getInstance().getService(
            IPermissionService::class.java
        )
        if (iPermissionService != null) {
            // Nothing happens when the permission service is unavailable.
            iPermissionService.jumpToAppDetailsSetting(view.getContext())
        }
    }

    /**
     * 刷新定位
     */
    private fun refreshLocation() {
        val locationService = ServiceLocator.getInstance().getService(
                ILocationService::class.java
            )
        val cityNameStr = cityName.get()
        // This placeholder is replaced only when the located city is in the fetched list; on a
        // miss it stays shown and isLocationShow becomes false.
        cityName.set("定位中")
        locationService?.refreshLocation(object : AMapLocationListener {
            override fun onLocationChanged(aMapLocation: AMapLocation?) {
                // A null location or city becomes "", which matches no city and skips the scroll
                // and tracking below.
                var tempCityName = aMapLocation?.city?.let {
                    handleCityName(it)
                } ?: ""
                // On each location callback the city list is fetched again and re-cached in prefs
                // before matching.
                model.getLocation().observe(view, Observer { resource ->
                    val locationResponse = resource.data as LocationResponse?
                    locationResponse?.data?.cityList?.let{
                        PrefsUtil.putString("3F456909739EFF70DE8B2D238C110F88",LOCATION_LIST,Gson().toJson(locationResponse))
                        if (it.contains(CityItem(name = tempCityName))){
                            cityName.set(tempCityName)
                        }else{
                            isLocationShow.set(false)
                        }
                        if (tempCityName.isNotEmpty()) {
                            view.scrollToTop()
                            ArticleUtil.trackClick("changecity")
                        }
                    }
                })
            }
        })
        // Runs right after the refresh call, not from the location callback.
        view.refreshTabs()
    }

    companion object HOLDER {
        /**
         * Removes every "市" from the name, so "广州市" becomes "广州"; an empty string is returned
         * unchanged.
         */
        private fun handleCityName(cityString: String): String {
            return if (cityString.isNotEmpty()) {
                cityString.replace("市", "")
            } else {
                cityString
            }
        }
    }
}
