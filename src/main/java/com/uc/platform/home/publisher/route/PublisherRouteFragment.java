/*
 * Entry fragment that asks for external storage read and write permission. Once permission is
 * granted, it turns its string arguments into a publisher UI mode and a map of extra parameters,
 * then opens the publisher through PublisherHelper. onCreateView only starts the request through a
 * permission service looked up at runtime, and all later work happens in the callbacks. On denial,
 * a StoragePermissionDialog is added to the host activity. Its buttons remove it or open the app
 * settings screen, and dismissing it finishes the activity.
 */
package com.uc.platform.home.publisher.route;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.base.BaseFragment;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.mvp.DefaultPresenter;
import com.uc.platform.framework.toast.ToastHelper;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.PublisherHelper;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.publish.dialog.StoragePermissionDialog;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.service.module.base.IPermissionResultCallBack;
import com.uc.platform.service.module.base.IPermissionService;

import java.util.HashMap;

/**
 * Registered with ARouter under this path, so this fragment is reached by a path lookup.
 */
@Route(path = "/fragment/PostActivity")
public class PublisherRouteFragment extends BaseFragment<DefaultPresenter> {

    /**
     * Kept in a field so the listener callbacks can check isAdded and remove this same instance;
     * it stays null until permission is denied.
     */
    StoragePermissionDialog storageDialog;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * createView supplies no layout for this fragment.
     */
    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If no IPermissionService is registered, no toast is shown, no permission is requested
        // and the publisher is not opened, but the view from super is still returned.
        IPermissionService permissionService = ServiceLocator.getInstance().getService(IPermissionService.class);
        if (permissionService != null) {
            ToastHelper.create(getContext(), "吃货笔记正在向您获取“存储”权限，同意后，将可选择图片用于发布相关动态、修改头像等功能", 3000).show();
            // Both storage permissions are requested in one call, and only the varargs
            // onPermissionGranted overload opens the publisher.
            permissionService.request(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    new IPermissionResultCallBack() {
                        @Override
                        public void onRationalShow(String... permissions) {
                            // do nothing
                        }

                        @Override
                        public void onPermissionGranted(String... permissions) {
                            // Without fragment arguments, nothing is opened.
                            Bundle args = getFragmentArgs();
                            if (args != null) {
                                // uiMode keeps the value 1 only when config is empty or is not one
                                // of "0" to "3", and no shop, activity or content id is given
                                // below.
                                int uiMode = 1;
                                // produce activity params
                                String config = args.getString("config");
                                if (!TextUtils.isEmpty(config)) {
                                    PlatformLog.i("PublisherRouteFragment", "init: config is " + config);
                                    // Configs "0", "1" and "2" all map to mode 4, and "3" maps to
                                    // mode 6. Any other non-empty value leaves mode 1 and starts
                                    // no draft key.
                                    switch (config) {
                                        case "0":
                                            uiMode = 4;
                                            break;
                                        case "1":
                                            uiMode = 4;
                                            break;
                                        case "2":
                                            uiMode = 4;
                                            break;
                                        case "3":
                                            uiMode = 6;
                                            break;
                                    }
                                    // beginPublish runs before the shop, act and content checks
                                    // below can reset uiMode to 4. For example, config "3"
                                    // together with a shop id and title begins a "list" publish
                                    // but opens mode 4.
                                    if (uiMode == 6) {
                                        DraftKeys.getInstance().beginPublish("list");
                                    } else if (uiMode == 4) {
                                        DraftKeys.getInstance().beginPublish("normal");
                                    }
                                }
                                Bundle bundle = new Bundle();

                                // produce publisher params
                                HashMap<String, String> ext = new HashMap<>();
                                // Bundle.getString with a default returns the empty string for a
                                // missing or null value, so none of these strings is null.
                                String topicId = args.getString("topic_id", "");
                                String topicTitle = args.getString("topic_title", "");
                                String topicRecordId = args.getString("item_id", "");
                                String aggregationId = args.getString("aggregation_id", "");
                                PlatformLog.i("PublisherRouteFragment", "init: topicId is " + topicId);
                                PlatformLog.i("PublisherRouteFragment", "init: topicTitle is " + topicTitle);
                                PlatformLog.i("PublisherRouteFragment", "init: topicRecordId is " + topicRecordId);
                                PlatformLog.i("PublisherRouteFragment", "init: topicAggregationId is " + aggregationId);
                                // Topic entries are added only when both id and title are
                                // non-empty. topic_record_id may still be an empty string, and the
                                // title is stored under the key topic_topic.
                                if (!TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(topicTitle)) {
                                    ext.put("topic_id", topicId);
                                    ext.put("topic_topic", topicTitle);
                                    ext.put("topic_record_id", topicRecordId);
                                }
                                // aggregation_id is put even when it is empty, so the map always
                                // contains this key.
                                ext.put("aggregation_id", aggregationId);
                                String shopId = args.getString("shop_id", "");
                                String shopTitle = args.getString("shop_title", "");
                                String shopRate = args.getString("shop_rate", "");
                                String markFoodEnable = args.getString("mark_food_enable", "");
                                PlatformLog.i("PublisherRouteFragment", "init: shopId is " + shopId);
                                PlatformLog.i("PublisherRouteFragment", "init: shopTitle is " + shopTitle);
                                PlatformLog.i("PublisherRouteFragment", "init: shopRate is " + shopRate);
                                // A shop needs both an id and a title and forces mode 4. Rate and
                                // mark_food_enable are passed even when they are empty.
                                if ((!TextUtils.isEmpty(shopId)) && (!TextUtils.isEmpty(shopTitle))) {
                                    uiMode = 4;
                                    ext.put("shop_title", shopTitle);
                                    ext.put("shop_id", shopId);
                                    ext.put("shop_rate", shopRate);
                                    ext.put("mark_food_enable", markFoodEnable);
                                }
                                String actId = args.getString("act_id", "");
                                PlatformLog.i("PublisherRouteFragment", "init: actId is " + actId);
                                // Any non-empty act_id forces mode 4 and adds the activity fields,
                                // each defaulting to an empty string.
                                if (!TextUtils.isEmpty(actId)) {
                                    uiMode = 4;
                                    String challengeId = args.getString("challenge_id", "");
                                    PlatformLog.i("PublisherRouteFragment", "init: challengeId is " + challengeId);
                                    ext.put("act_id", actId);
                                    ext.put("challenge_id", challengeId);
                                    ext.put("ticket_uploaded", args.getString("ticket_uploaded", ""));
                                    ext.put("reject_reasons", args.getString("reject_reasons", ""));
                                    String contentId = args.getString("content_id", "");
                                    PlatformLog.i("PublisherRouteFragment", "init: contentId is " + contentId);
                                    // content_id is put here even when it is empty. The block
                                    // below overwrites it only with a non-empty value, so an
                                    // activity without content still sends content_id as "".
                                    ext.put("content_id", contentId);
                                    ext.put("period_id", args.getString("period_id", ""));
                                    ext.put("period_start_time", args.getString("period_start_time", ""));
                                    ext.put("period_end_time", args.getString("period_end_time", ""));
                                }

                                // content_id is read again without regard to act_id, so the
                                // re-edit entries are added whether or not an activity is present.
                                String contentId = args.getString("content_id", "");
                                String reEdit = args.getString("re_edit", "");
                                PlatformLog.i("PublisherRouteFragment", "init: reEdit is " + reEdit);
                                PlatformLog.i("PublisherRouteFragment", "init: contentId is " + contentId);
                                String verifyStatus = args.getString("verify_status", "");
                                PlatformLog.i("PublisherRouteFragment", "init: verifyStatus is " + verifyStatus);

                                // A non-empty content_id forces mode 4 and sends re_edit and
                                // verify_status with it, either of which may be empty.
                                if (!TextUtils.isEmpty(contentId)) {
                                    uiMode = 4;
                                    ext.put("content_id", contentId);
                                    ext.put("re_edit", reEdit);
                                    ext.put("verify_status", verifyStatus);
                                }
                                // HashMap is Serializable, so the whole map can be stored in the
                                // bundle under publisher_ext_params.
                                bundle.putSerializable("publisher_ext_params",
                                        ext);
                                // requireContext throws IllegalStateException if the fragment is
                                // no longer attached when this callback runs.
                                PublisherHelper.open(
                                        requireContext(),
                                        uiMode,
                                        bundle);
                            }
                        }

                        @Override
                        public void onPermissionGranted() {
                            // do nothing
                        }

                        // Each denial builds a new dialog and replaces the stored reference.
                        @Override
                        public void onPermissionDenied(String... permissions) {
                            // After its texts and listener are set, the dialog is added through
                            // the host's fragment manager. getContext must return an
                            // AppCompatActivity here and in the listener, or the casts throw
                            // ClassCastException.
                            storageDialog = new StoragePermissionDialog();
                            storageDialog.title = getResources().getString(R.string.storage_permission_dialog_title);
                            storageDialog.cancelText = getResources().getString(R.string.storage_permission_dialog_cancel);
                            storageDialog.confirmText = getResources().getString(R.string.storage_permission_dialog_ok);
                            storageDialog.listener = new StoragePermissionDialog.Listener() {
                                @Override
                                public void onDismiss() {
                                    // Dismissing the dialog finishes the host activity only while
                                    // the fragment still has one.
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    // The dialog is removed only when it is currently added.
                                    // commitAllowingStateLoss lets the removal run even after the
                                    // activity has saved its state.
                                    if (storageDialog != null && storageDialog.isAdded()) {
                                        ((AppCompatActivity)getContext()).getSupportFragmentManager().beginTransaction().remove(storageDialog).commitAllowingStateLoss();
                                    }
                                }

                                @Override
                                public void onConfirm() {
                                    if (storageDialog != null && storageDialog.isAdded()) {
                                        ((AppCompatActivity)getContext()).getSupportFragmentManager().beginTransaction().remove(storageDialog).commitAllowingStateLoss();
                                    }
                                    // The permission service is looked up again rather than taken
                                    // from onCreateView, and the settings screen is opened with
                                    // the application-wide context.
                                    final IPermissionService service = ServiceLocator.getInstance().getService(IPermissionService.class);
                                    if (service != null) {
                                        service.jumpToAppDetailsSetting(AppContext.getInstance().mContext);
                                    }
                                }
                            };
                            ((AppCompatActivity)getContext()).getSupportFragmentManager().beginTransaction().add(storageDialog, storageDialog.getTag()).commitAllowingStateLoss();
                        }
                    });

        }
        // The publisher is opened, or the dialog shown, only inside the callbacks, not at this
        // return.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final Class getHostClass() {
        // Reports PublisherRouteActivity to BaseFragment as the host class.
        return PublisherRouteActivity.class;
    }
}
