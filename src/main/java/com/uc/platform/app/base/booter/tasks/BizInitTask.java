/*
 * Boot task that registers the plworker config service and installs the native bridge for the
 * Flutter chihuo plugin, then sets the publisher task cache as the message plugin's store. The
 * bridge turns map-based requests into native work: opening the publisher, shop colors, emoji
 * data, image upload, crop and selection, operation config storage, and client config events.
 * Asynchronous operations answer through the callback passed in, each time with a result map.
 */
package com.uc.platform.app.base.booter.tasks;

import android.Manifest;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.uc.chihuo.MessagePlugin;
import com.uc.lamy.LamyLauncher;
import com.uc.lamy.selector.bean.Image;
import com.uc.musuploader.MusUploader;
import com.uc.musuploader.upload.UploadCallback;
import com.uc.musuploader.upload.bean.MusUploadBean;
import com.uc.platform.account.avatar.AvatarCropCallback;
import com.uc.platform.account.avatar.AvatarCropFragment;
import com.uc.platform.app.feature.lamy.ImagePickerJsApi;
import com.uc.platform.app.feature.lamy.LamyInitializer;
import com.uc.platform.app.feature.plworker.PlWorkerConfigService;
import com.uc.platform.flutter.chihuo.ChihuoBridge;
import com.uc.platform.flutter.chihuo.ChihuoPlugin;
import com.uc.platform.flutter.chihuo.ImageEditCallback;
import com.uc.platform.flutter.chihuo.ImageSelectCallback;
import com.uc.platform.flutter.chihuo.ImageUploadCallback;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.booter.BooterTask;
import com.uc.platform.home.config.ConfigBean;
import com.uc.platform.home.config.ConfigManager;
import com.uc.platform.home.emoji.EmojiRepository;
import com.uc.platform.home.feeds.ui.util.ShopColorPalette;
import com.uc.platform.home.operations.OperationConfig;
import com.uc.platform.home.publisher.PublisherHelper;
import com.uc.platform.home.publisher.PublisherTaskCache;
import com.uc.platform.home.publisher.utils.ImageUtils;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.platform.service.module.base.IPermissionResultCallBack;
import com.uc.platform.service.module.base.IPermissionService;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.task.annotation.InitTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@InitTask(taskId = "biz")
public class BizInitTask extends BooterTask {

    public BizInitTask(String taskName) {
        super(taskName);
    }

    @Override
    public final void run() {
        PlWorkerConfigService.register();
        // The bridge is installed on every run of this task, and a run replaces whatever bridge
        // was set before.
        ChihuoPlugin.setBridge(new ChihuoBridge() {

            @Override
            public void tryPost(Map content) {
                // The content is copied into a HashMap because Bundle.putSerializable needs a
                // Serializable value, which a plain Map does not promise.
                HashMap map = new HashMap();
                map.putAll(content);
                Bundle bundle = new Bundle();
                bundle.putSerializable("publisher_ext_params", map);
                // Opens the publisher over the current top activity, with the copied parameters
                // under the publisher_ext_params key.
                PublisherHelper.open(AppContext.getInstance().getTopActivity(), 4, bundle);
            }

            @Override
            public String getColor(String gid) {
                int color = ShopColorPalette.getInstance().getColor(gid);
                // Subtracting 0x01000000 lowers the top (alpha) byte of the ARGB color by one, so
                // 0xFFFF0000 becomes 0xFEFF0000.
                color = color - 0x01000000;
                String format = "";
                return String.format(format, color);
            }

            @Override
            public Map getEmojiDatas() {
                return EmojiRepository.Holder.getInstance().buildJsonMap();
            }

            @Override
            public void uploadImage(Map map, ImageUploadCallback callback) {
                // A null map is answered right away with status -2 and nothing is uploaded.
                if (map != null) {
                    String path = (String) map.get("path");
                    // The image at the path is compressed before upload, so the uploader reads the
                    // compressed file.
                    ImageUtils.compressLargeImage(path);
                    List<MusUploadBean> list = new ArrayList<>();
                    String bizName = "food_community";
                    IAppConfig config = ServiceLocator.getInstance().getService(IAppConfig.class);
                    // A missing config counts as release. Only the "test" environment switches the
                    // upload to the uctest biz name; any other value keeps food_community.
                    if ("test".equals(config == null ? "release" : config.getBizEnv())) {
                        bizName = "uctest";
                    }
                    MusUploadBean uploadBean = MusUploadBean.obtainDefault(bizName, path);
                    uploadBean.setMineType("image");
                    list.add(uploadBean);
                    // Every outcome calls the callback once with a status and message: 0 with the
                    // URL, -1 for an empty result list, or the uploader's own code on failure.
                    MusUploader.getInstance().startUpload(list, new UploadCallback() {
                        @Override
                        public void onSuccess(List<MusUploadBean> list) {
                            Map result = new HashMap();
                            if (list == null || list.isEmpty()) {
                                result.put("status", -1);
                                result.put("message", "list is Empty");
                                callback.onUploaded(result);
                            } else {
                                Map data = new HashMap();
                                // Only one bean was queued, so the first entry carries the
                                // uploaded file's remote URL.
                                data.put("url", list.get(0).getRemoteUrl());
                                result.put("status", 0);
                                result.put("message", "success");
                                result.put("data", data);
                                callback.onUploaded(result);
                            }
                        }

                        @Override
                        public void onFailure(List<MusUploadBean> list, String s, String s1) {
                            Map result = new HashMap();
                            // Here status holds the uploader's string code, while the other paths
                            // put integers, so callers must accept both types.
                            result.put("status", s);
                            result.put("message", s1);
                            callback.onUploaded(result);
                        }

                        @Override
                        public void onProgress(int num, int index, long currentProgress, long totalProgress) {
                        }
                    });
                } else {
                    Map result = new HashMap();
                    result.put("status", -2);
                    result.put("message", "param is Empty");
                    callback.onUploaded(result);
                }
            }

            @Override
            public void editImage(Map map, ImageEditCallback callback) {
                // The map itself is read without a null check, so a null map throws here.
                Object path = map.get("path");
                Object from = map.get("scene");
                // Shared by both crop callbacks; it must be final to be captured by the anonymous
                // class below.
                final Map result = new HashMap();
                if (path instanceof String) {
                    String cacheDir = AppContext.getInstance().mContext.getCacheDir().getAbsolutePath();
                    StringBuilder sb = new StringBuilder();
                    // The output file name is built from the cache directory path and the current
                    // time in milliseconds.
                    sb.append(cacheDir).append(System.currentTimeMillis()).append(".jpg");
                    AvatarCropFragment fragment = new AvatarCropFragment();
                    // scene must be a decimal string whenever path is a String; otherwise the cast
                    // or the parse throws before the fragment opens.
                    fragment.setClipFrom(Integer.parseInt((String) from));
                    fragment.setImageSource(Uri.parse((String) path), sb.toString());
                    fragment.cropCallback = new AvatarCropCallback() {
                        @Override
                        public void onConfirmed(String path, Bitmap bitmap) {
                            Map data = new HashMap();
                            data.put("path", path);
                            data.put("height", bitmap.getHeight());
                            data.put("width", bitmap.getWidth());
                            result.put("", true);
                            // On confirm, the result carries the cropped file path and the
                            // bitmap's height and width.
                            result.put("editImage", data);
                            callback.onEdited(result);
                        }

                        @Override
                        public void onCancelled() {
                            // Cancel, like a non-string path, reports editImage as false.
                            result.put("editImage", false);
                            callback.onEdited(result);
                        }
                    };
                    Bundle bundle = new Bundle();
                    NavigationImpl navigation = new NavigationImpl();
                    // The crop source and callback were set on the fragment beforehand, so an
                    // empty bundle is enough to open it.
                    navigation.openFragment(fragment, bundle);
                } else {
                    result.put("editImage", false);
                    callback.onEdited(result);
                }
            }

            @Override
            public void selectImage(Map params, ImageSelectCallback callback) {
                // The permission service is used without a null check, so it must be registered
                // before this is called.
                ServiceLocator.getInstance().getService(IPermissionService.class).request(
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        },
                        new IPermissionResultCallBack() {
                            @Override
                            public void onPermissionGranted(String... params) {
                            }

                            @Override
                            public void onPermissionDenied(String... params) {
                                Map result = new HashMap();
                                callback.onSelected(result);
                            }

                            @Override
                            public void onRationalShow(String... params) {
                                Map result = new HashMap();
                                callback.onSelected(result);
                            }

                            @Override
                            public void onPermissionGranted() {
                                // The params must hold an integer select_mode and max_count and a
                                // boolean show_camera; a missing or wrong-typed value throws while
                                // unboxing.
                                int selectMode = (int) params.get("select_mode");
                                int maxCount = (int) params.get("max_count");
                                boolean isShowCamera = (boolean) params.get("show_camera");
                                ImagePickerJsApi imagePickerJsApi = new ImagePickerJsApi();
                                com.uc.lamy.ImageSelectCallback listener = new com.uc.lamy.ImageSelectCallback() {
                                    @Override
                                    public void onImagesSelected(ArrayList<Image> images) {
                                        Map result = new HashMap();
                                        // An empty or null selection answers with an empty map,
                                        // with no selectImages key.
                                        if (images == null || images.isEmpty()) {
                                            callback.onSelected(result);
                                            return;
                                        }
                                        List list = new ArrayList();
                                        // Each picked image becomes one map with its height,
                                        // width, size and path, in the order the picker returned
                                        // them.
                                        for (Image image : images) {
                                            Map it = new HashMap();
                                            it.put("height", image.height);
                                            it.put("width", image.width);
                                            it.put("size", image.size);
                                            it.put("path", image.path);
                                            list.add(it);
                                        }
                                        result.put("selectImages", list);
                                        callback.onSelected(result);
                                    }
                                };
                                // The picker library's context, launcher and initializer are all
                                // set up before start is called.
                                com.uc.lamy.base.AppContext.initialize(AppContext.getInstance().mContext);
                                com.uc.lamy.base.AppContext.getApplicationContext();
                                LamyLauncher.init(AppContext.getInstance().mContext);
                                LamyInitializer.LamyInitializerHolder.getInstance().init();
                                // A failure to open the picker is answered as an empty selection,
                                // so the caller still gets exactly one reply.
                                try {
                                    LamyLauncher.start(AppContext.getInstance().getTopActivity(),
                                            imagePickerJsApi.createSelectorConfig(selectMode, maxCount, isShowCamera), listener);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    listener.onImagesSelected(null);
                                }
                            }

                        });
            }

            @Override
            public void saveData(String data, String sign) {
                // Storage is delegated to OperationConfig; getData below reads the saved value
                // from the same place.
                OperationConfig.saveData(data, sign);
            }

            @Override
            public String getData(String data) {
                return OperationConfig.getData(data);
            }

            @Override
            public void sendClientEvent(Map map) {
                // Fills a new ConfigBean by reflection: each field with a SerializedName takes the
                // map value under that name, and the bean is then passed to the manager.
                ConfigManager manager = ConfigManager.Holder.getInstance();
                ConfigBean bean = new ConfigBean();
                Field[] fields = ConfigBean.class.getDeclaredFields();
                for (Field field : fields) {
                    try {
                        SerializedName serializedName = field.getAnnotation(SerializedName.class);
                        if (serializedName != null) {
                            if (TextUtils.equals(serializedName.value(), "duration")) {
                                // duration arrives as an Integer and is widened to long, for
                                // example 30 becomes 30L; other fields get the raw map value.
                                field.set(bean, ((Integer) map.get(serializedName.value())).longValue());
                            } else {
                                field.set(bean, map.get(serializedName.value()));
                            }
                        }
                    } catch (Exception e) {
                        // Failures are caught per field, so one bad value skips only that field
                        // and the update still runs.
                        e.printStackTrace();
                    }
                }
                manager.update(bean);
            }
        });
        // Set after the bridge, and also on each run of this task.
        MessagePlugin.setStore(PublisherTaskCache.getInstance());
    }
}
