package com.uc.platform.app.feature.lamy;

import android.text.TextUtils;

import com.uc.base.jssdk.IJsSDKCallback;
import com.uc.base.jssdk.JSApiResult;
import com.uc.lamy.ImageSelectCallback;
import com.uc.lamy.LamyLauncher;
import com.uc.lamy.selector.LamyImageSelectorConfig;
import com.uc.lamy.selector.bean.Image;
import com.uc.platform.framework.base.app.AppContext;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ImagePickerJsApi {

    public void openImageSelector(final JSONObject obj, final IJsSDKCallback callback) {
        // A null request is answered at once with INVALID_PARAM and an empty message, so callback
        // itself must not be null here.
        if (obj == null) {
            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.INVALID_PARAM, ""));
            return;
        }

        // Runs on every call, but the LamyInitializer part returns early after its first run.
        initImageSelector();
        try {
            LamyLauncher.start(AppContext.getInstance().getTopActivity(), parseConfig(obj), new ImagePickerCallback(callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initImageSelector() {
        com.uc.lamy.base.AppContext.initialize(AppContext.getInstance().mContext);
        com.uc.lamy.base.AppContext.getApplicationContext();

        LamyLauncher.init(AppContext.getInstance().mContext);
        LamyInitializer.LamyInitializerHolder.getInstance().init();
    }

    /**
     * Builds a config with an empty preselection list, whereas parseConfig can leave that list
     * null.
     */
    public static LamyImageSelectorConfig createSelectorConfig(int selectMode, int maxSelectNum, boolean showCamera) {
        LamyImageSelectorConfig config = new LamyImageSelectorConfig();
        config.selectedList = new ArrayList<Image>();
        config.selectMode = selectMode;
        config.maxCount = maxSelectNum;
        config.showCamera = showCamera;
        return config;
    }

    private LamyImageSelectorConfig parseConfig(final JSONObject obj) {
        LamyImageSelectorConfig config = new LamyImageSelectorConfig();
        // A missing "images" key yields a null selection list.
        config.selectedList = parseImages(obj.optJSONArray("images"));
        // Select mode is fixed at 1 for every JS request.
        config.selectMode = 1;
        int maxSelectNum = obj.optInt("maxCount");
        // optInt gives 0 for a missing or non-numeric maxCount, and 0 becomes 9. So {} or
        // {"maxCount":0} allows up to 9 images, while {"maxCount":3} allows up to 3.
        maxSelectNum = maxSelectNum == 0 ? 9 : maxSelectNum;
        config.maxCount = maxSelectNum;
        config.showCamera = obj.optBoolean("showCamera", false);
        return config;
    }

    public static String assetsPrefix = "assets://";
    public static String filePrefix = "file://";

    private ArrayList<Image> parseImages(JSONArray array) {
        if (array == null) {
            return null;
        }

        ArrayList<Image> imageArr = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Empty entries are skipped, so the result can be shorter than the JSON array. Each
            // kept path becomes an Image with an empty string and 0 as its other arguments.
            if (!TextUtils.isEmpty(array.optString(i))) {
                String path = stripFilePrefix(array.optString(i));
                imageArr.add(new Image(path, "", 0));
            }
        }

        return imageArr;
    }

    private static String stripFilePrefix(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        return path.startsWith(filePrefix) ? path.replace(filePrefix, "") : path;
    }

    final static class ImagePickerCallback implements ImageSelectCallback {

        private IJsSDKCallback callback;

        ImagePickerCallback(IJsSDKCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onImagesSelected(ArrayList<Image> images) {
            // Without a JS callback the selection is dropped.
            if (callback == null) {
                return;
            }

            JSONObject resp = new JSONObject();
            try {
                resp.put("ok", true);
                // toJsonArray returns null when nothing was selected, and JSONObject.put with a
                // null value removes the key. The response then carries only "ok".
                resp.put("selectImages", toJsonArray(images));
            } catch (Exception e) {
            }
            // The status is OK even if building the JSON above threw.
            callback.onExecuted(new JSApiResult(JSApiResult.JsResultStatus.OK, resp));
        }

        private static JSONArray toJsonArray(ArrayList<Image> images) {
            if (images == null || images.isEmpty()) {
                return null;
            }
            JSONArray imagesArr = new JSONArray();
            for (Image image : images) {
                // Null images and images without a path are left out. Each kept image contributes
                // path, height, size and width.
                if (image != null && !TextUtils.isEmpty(image.path)) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("path", image.path);
                        obj.put("height", image.height);
                        obj.put("size", image.size);
                        obj.put("width", image.width);
                        imagesArr.put(obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return imagesArr;
        }
    }
}
