package com.uc.aloha.net.upload;

import com.uc.aloha.framework.bean.ALHVideoInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "data" part of a video's meta upload: the stored video and cover ids, its texts, checksums
 * and the video's size and length.
 */
public final class VideoDataBuilder {
    private VideoDataBuilder() {
    }

    /** Null when videoInfo is null. */
    public static JSONObject build(ALHVideoInfo videoInfo, String id, String imgId, String title, String description,
                                   String md5, String originMd5, String bitrate) throws JSONException {
        if (videoInfo == null) {
            return null;
        }
        // org.json drops a key put with null, so a null string leaves its key out of data rather
        // than sending null.
        JSONObject data = new JSONObject();
        data.put("id", id);
        data.put("img_id", imgId);
        data.put("title", title);
        data.put("description", description);
        data.put("md5", md5);
        data.put("origin_md5", originMd5);
        data.put("bitrate", bitrate);
        // Width, height, duration, size and the module and music ids come from videoInfo, not from
        // the arguments.
        data.put("width", videoInfo.getWidth());
        data.put("height", videoInfo.getHeight());
        data.put("duration", videoInfo.getDuration());
        data.put("size", videoInfo.getSize());
        data.put("module_id", videoInfo.getModuleId());
        data.put("music_id", videoInfo.getMusicId());
        return data;
    }
}
