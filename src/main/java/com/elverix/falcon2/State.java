/*
 * Holds metadata for the current effect, read from its JSON config: hint text, hint icon path,
 * camera id and whether the config mentions music. setCurrentEffect refills every field from the
 * file each time, and the getters return the last values read. setExtraData simply forwards to the
 * engine through Falcon.
 */
package com.elverix.falcon2;

import android.text.TextUtils;

import com.elverix.falcon2.utils.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class State {

    private String effectPath;
    private BeautyParam param = new BeautyParam();
    private String hintInfo;
    private String hintIcon;
    private int cameraId = -1;
    private boolean hasMusic = false;

    public BeautyParam getBeautyParam() {
        return param;
    }

    public void setBeautyParam(BeautyParam param) {
    }

    public void setExtraData(String key, String data) {
        Falcon.setExtraData(key, data);
    }

    /**
     * An unreadable file resets everything to null, false or -1. A JSON parse error still leaves
     * the hints and camera reset and still runs the music text search.
     */
    void setCurrentEffect(String effectPath) {
        this.effectPath = effectPath;
        String configStr = FileUtils.readStringFromFile(effectPath);
        if (configStr != null) {
            hintIcon = null;
            hintInfo = null;
            cameraId = -1;
            try {
                final JSONObject obj = new JSONObject(configStr);
                JSONObject body = obj.optJSONObject("body");
                if (body != null) {
                    // optString returns "" for missing keys, which is why the icon path below is
                    // checked with isEmpty rather than for null.
                    hintInfo = body.optString("hintInfo");
                    hintIcon = body.optString("hintIcon");
                    cameraId = body.optInt("camera", -1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This is a plain text search for the quoted key anywhere after the first character,
            // not a JSON lookup, so it works even when parsing failed.
            hasMusic = configStr.indexOf("\"music\"") > 0;
        } else {
            hintIcon = null;
            hintInfo = null;
            hasMusic = false;
            cameraId = -1;
        }
        if (!TextUtils.isEmpty(hintIcon)) {
            String basePath = effectPath;
            if (effectPath.endsWith(".json")) {
                // For example, "stickers/cat/falcon.json" becomes "stickers/cat/", so a hintIcon
                // of "icon.png" ends up as "stickers/cat/icon.png".
                basePath = effectPath.replaceAll("/[^/]+?\\.json", "/");
            }
            hintIcon = basePath + hintIcon;
        }
    }

    public boolean hasMusic() {
        return hasMusic;
    }

    public String getCurrentEffect() {
        return effectPath;
    }

    public String getCurrentHintInfo() {
        return hintInfo;
    }

    public String getCurrentHintIcon() {
        return hintIcon;
    }

    public int getCameraId() {
        return cameraId;
    }

}
