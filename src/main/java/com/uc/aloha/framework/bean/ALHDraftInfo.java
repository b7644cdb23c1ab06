/*
 * Holds the saved state of one video draft (editing choices such as template, music, mix music,
 * volumes, filter, materials and camera record params, plus file, size and upload data) and
 * converts it between forms. writeToParcel and the private Parcel constructor pass it across
 * Android parcels in one fixed field order. serializeTo and convertFrom turn it into JSON and
 * back, and helper methods handle the material id map and the record param list. getVideoInfo and
 * the ALHVideoInfo constructor copy the editing subset to and from ALHVideoInfo. Two path methods
 * build file locations under the draft storage directory, keyed by draftId.
 */
package com.uc.aloha.framework.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.uc.media.util.MediaUtils;
import com.uc.aloha.util.file.FileNameUtils;
import com.uc.aloha.util.file.StorageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ALHDraftInfo implements Parcelable, IALHSerializable {
    private int ver;//json结构的版本信息
    private int type;//视频类型
    private long draftId;
    private long updateTime;    //草稿保存时间

    private String title;
    private String fileName;    //视频文件名
    private long duration;
    private long size;
    private double frameRate;   // 帧率

    private String moduleId;    //模板id
    private String moduleName;
    private String musicId;     //配乐id
    private String musicName;   //配乐名称
    private boolean musicCuted; //是否剪裁过配乐
    private String mixMusicId;  //混音id
    private String mixMusicName;    //混音名称
    private boolean mixMusicCuted; //是否剪裁过混音  true：使用剪裁过的混音，false：使用原始混音
    private boolean mixMusicLocal;  //是否是下载好本地的混音
    private String mixMusicLocalPath;//本地混音路径
    /**
     * This initial value is also the default that convertFrom applies when the "volume" key is
     * missing.
     */
    private float volume = 1.0f;       //视频选中的原音的音量百分比
    /**
     * This initial value is also the default that convertFrom applies when the "musicVolume" key
     * is missing.
     */
    private float musicVolume = 0.3f;  //选中的混音的音量百分比

    private List<ALHCameraRecordParam> recordParamList = new ArrayList<ALHCameraRecordParam>();//姿势录制相机参数
    private String cameraPosId; //相机模式
    private String mixFilterId; //模板滤镜id
    private String sceneId;     //模板场景id
    private String imageAppId;  //图片模板id

    private String coverPath;   //本地视频封面

    private String bizId;
    private String clientId;
    private String clientKey;
    private String uploadExt;   //上传视频传给云控的参数

    /**
     * The key is a material type and the value is its id list. In JSON only types 1, 2 and 3 with
     * non-empty lists are written, and restored lists hold no duplicate ids.
     */
    private Map<Integer, List<String>> materialsMap = new HashMap<Integer, List<String>>();
    private int width;
    /**
     * The field is spelled heigth, but it is stored under the JSON key "height" and copied to
     * ALHVideoInfo through setHeight/getHeight.
     */
    private int heigth;

    private String oriFileMD5;  //原始文件的MD5

    private int from;           //视频来源
    private int videoType;      //视频类型

    /**
     * Both bounds start at -1, and convertFrom uses -1 again when the keys are absent.
     */
    private long rangeStartMs = -1;
    private long rangeEndMs = -1;

    /**
     * Copies only the editing fields into a new ALHVideoInfo. draftId, updateTime, fileName,
     * duration, size, coverPath, sceneId, cameraPosId, frameRate, type, ver and the
     * biz/client/upload fields are not carried. The map and list are handed over as the same
     * references this draft holds.
     */
    public ALHVideoInfo getVideoInfo() {
        ALHVideoInfo videoInfo = new ALHVideoInfo();
        videoInfo.setTitle(getTitle());
        videoInfo.setModuleId(getModuleId());
        videoInfo.setModuleName(getModuleName());
        videoInfo.setMusicId(getMusicId());
        videoInfo.setMusicName(getMusicName());
        videoInfo.setMixMusicId(getMixMusicId());
        videoInfo.setMixMusicName(getMixMusicName());
        videoInfo.setVolume(getVolume());
        videoInfo.setMusicVolume(getMusicVolume());
        videoInfo.setMixFilterId(getMixFilterId());
        videoInfo.setImageAppId(getImageAppId());
        videoInfo.setMaterials(getMaterialsMap());
        videoInfo.setRecordParamList(getRecordParamList());
        videoInfo.setWidth(getWidth());
        videoInfo.setHeight(getHeigth());
        videoInfo.setImageAppId(getImageAppId());
        videoInfo.setFrom(getFrom());
        videoInfo.setType(getVideoType());
        videoInfo.setMusicCuted(isMusicCuted());
        videoInfo.setMixMusicCuted(isMixMusicCuted());
        videoInfo.setOriFileMD5(getOriFileMD5());

        videoInfo.setMixMusicLocal(isMixMusicLocal());
        videoInfo.setMixMusicLocalPath(getMixMusicLocalPath());
        videoInfo.setRangeStartMs(getRangeStartMs());
        videoInfo.setRangeEndMs(getRangeEndMs());

        return videoInfo;
    }

    /**
     * Mirrors getVideoInfo field for field. The initializers above run first, so any field not
     * taken from videoInfo keeps its default, such as rangeStartMs -1 or an empty materialsMap. A
     * null videoInfo throws NullPointerException at the first getter.
     */
    public ALHDraftInfo(ALHVideoInfo videoInfo) {
        setTitle(videoInfo.getTitle());
        setModuleId(videoInfo.getModuleId());
        setModuleName(videoInfo.getModuleName());
        setMusicId(videoInfo.getMusicId());
        setMusicName(videoInfo.getMusicName());
        setMixMusicId(videoInfo.getMixMusicId());
        setMixMusicName(videoInfo.getMixMusicName());
        setVolume(videoInfo.getVolume());
        setMusicVolume(videoInfo.getMusicVolume());
        setMixFilterId(videoInfo.getMixFilterId());
        setImageAppId(videoInfo.getImageAppId());
        setMaterialsMap(videoInfo.getMaterialsMap());
        setRecordParamList(videoInfo.getRecordParamList());
        setWidth(videoInfo.getWidth());
        setHeigth(videoInfo.getHeight());
        setImageAppId(videoInfo.getImageAppId());
        setFrom(videoInfo.getFrom());
        setVideoType(videoInfo.getType());
        setMusicCuted(videoInfo.isMusicCuted());
        setMixMusicCuted(videoInfo.isMixMusicCuted());
        setOriFileMD5(videoInfo.getOriFileMD5());

        setMixMusicLocal(videoInfo.isMixMusicLocal());
        setMixMusicLocalPath(videoInfo.getMixMusicLocalPath());
        setRangeStartMs(videoInfo.getRangeStartMs());
        setRangeEndMs(videoInfo.getRangeEndMs());
    }

    public ALHDraftInfo() {

    }

    public String getImageAppId() {
        return imageAppId;
    }

    public void setImageAppId(String imageAppId) {
        this.imageAppId = imageAppId;
    }

    public int getVer() {
        return ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCameraPosId() {
        return cameraPosId;
    }

    public void setCameraPosId(String cameraPosId) {
        this.cameraPosId = cameraPosId;
    }

    public long getDraftId() {
        return draftId;
    }

    public void setDraftId(long draftId) {
        this.draftId = draftId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public boolean isMixMusicCuted() {
        return mixMusicCuted;
    }

    public void setMixMusicCuted(boolean mixMusicCuted) {
        this.mixMusicCuted = mixMusicCuted;
    }

    public String getMixMusicId() {
        return mixMusicId;
    }

    public void setMixMusicId(String mixMusicId) {
        this.mixMusicId = mixMusicId;
    }

    public String getMixMusicName() {
        return mixMusicName;
    }

    public void setMixMusicName(String mixMusicName) {
        this.mixMusicName = mixMusicName;
    }

    public boolean isMixMusicLocal() {
        return mixMusicLocal;
    }

    public void setMixMusicLocal(boolean mixMusicLocal) {
        this.mixMusicLocal = mixMusicLocal;
    }

    public String getMixMusicLocalPath() {
        return this.mixMusicLocalPath;
    }

    public void setMixMusicLocalPath(String mixMusicLocalPath) {
        this.mixMusicLocalPath = mixMusicLocalPath;
    }

    public String getMixFilterId() {
        return mixFilterId;
    }

    public void setMixFilterId(String mixFilterId) {
        this.mixFilterId = mixFilterId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public boolean isMusicCuted() {
        return musicCuted;
    }

    public void setMusicCuted(boolean musicCuted) {
        this.musicCuted = musicCuted;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeigth() {
        return heigth;
    }

    public void setHeigth(int heigth) {
        this.heigth = heigth;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientKey() {
        return clientKey;
    }

    public void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }

    public String getOriFileMD5() {
        return oriFileMD5;
    }

    public void setOriFileMD5(String oriFileMD5) {
        this.oriFileMD5 = oriFileMD5;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getMusicVolume() {
        return musicVolume;
    }

    public void setMusicVolume(float musicVolume) {
        this.musicVolume = musicVolume;
    }

    public String getUploadExt() {
        return uploadExt;
    }

    public void setUploadExt(String uploadExt) {
        this.uploadExt = uploadExt;
    }

    public Map<Integer, List<String>> getMaterialsMap() {
        return materialsMap;
    }

    public void setMaterialsMap(Map<Integer, List<String>> materialsMap) {
        this.materialsMap = materialsMap;
    }

    public List<ALHCameraRecordParam> getRecordParamList() {
        return recordParamList;
    }

    public void setRecordParamList(
            List<ALHCameraRecordParam> recordParamList) {
        this.recordParamList = recordParamList;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public double getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(double frameRate) {
        this.frameRate = frameRate;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setRangeStartMs(long start) {
        this.rangeStartMs = start;
    }

    public long getRangeStartMs() {
        return this.rangeStartMs;
    }

    public void setRangeEndMs(long end) {
        this.rangeEndMs = end;
    }

    public long getRangeEndMs() {
        return this.rangeEndMs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ver);
        dest.writeString(cameraPosId);
        dest.writeInt(type);
        dest.writeLong(draftId);
        dest.writeLong(updateTime);
        dest.writeString(fileName);
        dest.writeLong(duration);
        dest.writeLong(size);
        dest.writeString(moduleId);
        dest.writeString(moduleName);
        dest.writeString(title);
        dest.writeString(musicId);
        dest.writeString(musicName);
        dest.writeString(mixMusicId);
        dest.writeString(mixMusicName);
        dest.writeString(mixFilterId);
        dest.writeString(imageAppId);
        dest.writeMap(materialsMap);
        dest.writeList(recordParamList);
        dest.writeString(coverPath);
        dest.writeString(sceneId);
        dest.writeString(bizId);
        dest.writeString(clientId);
        dest.writeString(clientKey);
        dest.writeString(uploadExt);
        dest.writeInt(width);
        dest.writeInt(heigth);
        dest.writeDouble(frameRate);

        dest.writeInt(from);
        dest.writeInt(videoType);

        // Booleans travel as ints: 1 for true and 0 for false.
        int musicCutedInt = 0;
        if(musicCuted) {
            musicCutedInt = 1;
        }
        dest.writeInt(musicCutedInt);

        int mixMusicCutedInt = 0;
        if(mixMusicCuted) {
            mixMusicCutedInt = 1;
        }
        dest.writeInt(mixMusicCutedInt);

        int mixMusicLocalInt = 0;
        if(mixMusicLocal) {
            mixMusicLocalInt = 1;
        }
        dest.writeInt(mixMusicLocalInt);
        dest.writeString(mixMusicLocalPath);
        dest.writeString(oriFileMD5);

        dest.writeFloat(volume);
        dest.writeFloat(musicVolume);

        dest.writeLong(rangeStartMs);
        dest.writeLong(rangeEndMs);
    }

    /**
     * Reads fields in the order writeToParcel wrote them. It is reached only through
     * CREATOR.createFromParcel.
     */
    private ALHDraftInfo(Parcel in) {
        ver = in.readInt();
        cameraPosId = in.readString();
        type = in.readInt();
        draftId = in.readLong();
        updateTime = in.readLong();
        fileName = in.readString();
        duration = in.readLong();
        size = in.readLong();
        moduleId = in.readString();
        moduleName = in.readString();
        title = in.readString();
        musicId = in.readString();
        musicName = in.readString();
        mixMusicId = in.readString();
        mixMusicName = in.readString();
        mixFilterId = in.readString();
        imageAppId = in.readString();
        materialsMap = in.readHashMap(Map.class.getClassLoader());
        recordParamList = in.readArrayList(getClass().getClassLoader());
        coverPath = in.readString();
        sceneId = in.readString();
        bizId = in.readString();
        clientId = in.readString();
        clientKey = in.readString();
        uploadExt = in.readString();
        width = in.readInt();
        heigth = in.readInt();
        frameRate = in.readDouble();

        from = in.readInt();
        videoType = in.readInt();

        // Only the value 1 is read as true. Any other int gives false.
        int musicCutedInt = in.readInt();
        if(musicCutedInt == 1) {
            musicCuted = true;
        } else {
            musicCuted = false;
        }

        int mixMusicCutedInt = in.readInt();
        if(mixMusicCutedInt == 1) {
            mixMusicCuted = true;
        } else {
            mixMusicCuted = false;
        }

        int mixMusicLocalInt = in.readInt();
        if(mixMusicLocalInt == 1) {
            mixMusicLocal = true;
        } else {
            mixMusicLocal = false;
        }
        mixMusicLocalPath = in.readString();
        oriFileMD5 = in.readString();

        volume = in.readFloat();
        musicVolume = in.readFloat();

        rangeStartMs = in.readLong();
        rangeEndMs = in.readLong();
    }

    public static final Parcelable.Creator<ALHDraftInfo> CREATOR = new Parcelable.Creator<ALHDraftInfo>() {

        @Override
        public ALHDraftInfo createFromParcel(Parcel source) {
            return new ALHDraftInfo(source);
        }

        @Override
        public ALHDraftInfo[] newArray(int size) {
            return new ALHDraftInfo[size];
        }
    };

    @Override
    public JSONObject serializeTo() {
        JSONObject json = null;
        try {
            json = new JSONObject();

            // Android's JSONObject.put with a null value removes the key, so null string fields
            // are left out. convertFrom then gives back an empty string for them, not null.
            json.put("ver",ver);
            json.put("cameraPosId",cameraPosId);
            json.put("type",type);
            json.put("draftId",draftId);
            json.put("updateTime",updateTime);
            json.put("title",title);
            json.put("fileName",fileName);
            json.put("duration",duration);
            json.put("size",size);
            json.put("moduleId",moduleId);
            json.put("moduleName",moduleName);
            json.put("musicId",musicId);
            json.put("musicName",musicName);
            json.put("mixMusicId",mixMusicId);
            json.put("mixMusicName",mixMusicName);
            json.put("mixFilterId",mixFilterId);
            json.put("imageAppId",imageAppId);

            json.put("coverPath",coverPath);
            json.put("cameraPosId",cameraPosId);
            json.put("sceneId",sceneId);
            json.put("bizId",bizId);
            json.put("clientId",clientId);
            json.put("clientKey",clientKey);
            json.put("uploadExt",uploadExt);

            json.put("width",width);
            // The key is spelled "height", while the field is heigth. convertFrom reads the same
            // key.
            json.put("height",heigth);

            json.put("frameRate",frameRate);

            json.put("from",from);
            json.put("videoType",videoType);

            json.put("musicCuted",musicCuted);
            json.put("mixMusicCuted",mixMusicCuted);

            json.put("oriFileMD5",oriFileMD5);

            json.put("mixMusicLocal",mixMusicLocal);
            json.put("mixMusicLocalPath",mixMusicLocalPath);

            json.put("volume",volume);
            json.put("musicVolume",musicVolume);

            json.put("rangeStartMs", rangeStartMs);
            json.put("rangeEndMs", rangeEndMs);

            // These add "materialIds" and "record_param" only when there is data to write.
            serializeMaterialIds(json);
            serializeRecordParamList(json);
        } catch (Exception e) {
            e.printStackTrace();
            json = null;
        }
        return json;
    }

    @Override
    public boolean convertFrom(JSONObject json) {
        if(json == null) {
            return false;
        }
        try {
            boolean result = true;
            setVer(json.optInt("ver"));
            setCameraPosId(json.optString("cameraPosId"));
            setType(json.optInt("type"));
            setDraftId(json.optLong("draftId"));
            setUpdateTime(json.optLong("updateTime"));
            setTitle(json.optString("title"));
            setFileName(json.optString("fileName"));
            setDuration(json.optLong("duration"));
            setSize(json.optLong("size"));
            setModuleId(json.optString("moduleId"));
            setModuleName(json.optString("moduleName"));
            setMusicId(json.optString("musicId"));
            setMusicName(json.optString("musicName"));
            setMixMusicId(json.optString("mixMusicId"));
            setMixMusicName(json.optString("mixMusicName"));
            setMixFilterId(json.optString("mixFilterId"));
            setImageAppId(json.optString("imageAppId"));

            setCoverPath(json.optString("coverPath"));
            setCameraPosId(json.optString("cameraPosId"));
            setSceneId(json.optString("sceneId"));
            setBizId(json.optString("bizId"));
            setClientId(json.optString("clientId"));
            setClientKey(json.optString("clientKey"));
            setUploadExt(json.optString("uploadExt"));

            setWidth(json.optInt("width"));
            setHeigth(json.optInt("height"));
            setFrameRate(json.optDouble("frameRate", 0));

            setFrom(json.optInt("from"));
            setVideoType(json.optInt("videoType"));

            setMusicCuted(json.optBoolean("musicCuted"));
            setMixMusicCuted(json.optBoolean("mixMusicCuted"));

            setOriFileMD5(json.optString("oriFileMD5"));

            setMixMusicLocal(json.optBoolean("mixMusicLocal"));
            setMixMusicLocalPath(json.optString("mixMusicLocalPath"));

            // These defaults match the field initializers, 1.0 and 0.3. optDouble returns a
            // double, so it is narrowed back to float.
            setVolume((float)json.optDouble("volume", 1.0f));
            setMusicVolume((float)json.optDouble("musicVolume", 0.3f));

            setRangeStartMs(json.optLong("rangeStartMs", -1));
            setRangeEndMs(json.optLong("rangeEndMs", -1));

            // Both helpers add to the current materialsMap and recordParamList instead of clearing
            // them. Calling convertFrom on an object that already holds data merges the two sets.
            restoreMaterialIds(json);
            restoreRecordParamList(json);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Writes "materialIds" as an array of {"type": key, "ids": [...]} objects. For example, the
     * map {1:["a","b"], 4:["c"], 2:[]} gives [{"type":1,"ids":["a","b"]}]: key 4 is not in 1 to 3,
     * and the list for key 2 is empty. Array order follows HashMap iteration and is not fixed.
     * When materialsMap is null, the key is not written at all.
     */
    private void serializeMaterialIds(JSONObject json) {
        try {

            if(materialsMap != null) {
                // The loop runs over a copy of the map, so the live map is not the one being
                // iterated.
                Map<Integer, List<String>> tempMap = new HashMap<Integer, List<String>>(materialsMap);
                Set<Map.Entry<Integer, List<String>>> materialSet = tempMap.entrySet();

                // 序列化视频素材
                JSONArray materialFileArray = new JSONArray();
                for(Iterator<Map.Entry<Integer,List<String>>> it = materialSet.iterator();it.hasNext();){
                    Map.Entry<Integer, List<String>> materialEntry = it.next();
                    if(materialEntry.getValue() == null) {
                        continue;
                    }
                    // An entry is written only if its list is non-empty and its key is 1, 2 or 3.
                    // All other keys are dropped from the JSON.
                    if(materialEntry.getValue().size() > 0 && (materialEntry.getKey() == 2 || materialEntry.getKey() == 1 || materialEntry.getKey() == 3)) {
                        JSONObject fileObj = new JSONObject();
                        JSONArray idsArray = new JSONArray();
                        for(String id : materialEntry.getValue()) {
                            idsArray.put(id);
                        }
                        fileObj.put("type", materialEntry.getKey());
                        fileObj.put("ids", idsArray);
                        materialFileArray.put(fileObj);
                    }
                }
                json.put("materialIds", materialFileArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 复原草稿箱的素材id列表
     */
    private void restoreMaterialIds(JSONObject json) {
        try {

            // isNull is true both when the key is missing and when it is JSON null, so either case
            // leaves materialsMap as it is.
            if(!json.isNull("materialIds")) {
                JSONArray materialArray = json.getJSONArray("materialIds");
                // Any malformed element, such as a missing "type" or "ids", throws. The exception
                // is caught below, so elements already processed stay in the map and the rest are
                // skipped.
                for( int index = 0; index < materialArray.length(); index ++) {
                    JSONObject temp = materialArray.getJSONObject(index);
                    int type = temp.getInt("type");
                    JSONArray ids = temp.getJSONArray("ids");
                    List<String> materials = new ArrayList<String>();
                    for(int idIndex = 0; idIndex < ids.length(); idIndex ++) {
                        String id = ids.getString(idIndex);
                        // Removes duplicate ids but keeps first-seen order. For example,
                        // ["a","b","a"] becomes [a, b].
                        if(!materials.contains(id)) {
                            materials.add(id);
                        }
                    }
                    // A later element with the same type replaces the earlier list. Types not
                    // present in the JSON keep their existing entries.
                    materialsMap.put(type, materials);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void serializeRecordParamList(JSONObject json) {
        try {
            // A null or empty list writes no "record_param" key. convertFrom then leaves the list
            // unchanged.
            if(recordParamList != null && recordParamList.size() > 0) {
                JSONArray recordParamArray = new JSONArray();
                for(ALHCameraRecordParam recordParam : recordParamList) {
                    JSONObject recordParamObj = recordParam.serializeTo();
                    // Params whose own serialization returns null are dropped, so the JSON array
                    // can be shorter than the list.
                    if(recordParamObj != null) {
                        recordParamArray.put(recordParamObj);
                    }
                }

                json.put("record_param", recordParamArray);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void restoreRecordParamList(JSONObject json) {
        try {
            if(!json.isNull("record_param")) {
                // The list is created only when it is null, and parsed params are then appended to
                // whatever is already there.
                if(recordParamList == null) {
                    recordParamList = new ArrayList<ALHCameraRecordParam>();
                }
                JSONArray recordParamArray = json.getJSONArray("record_param");
                for( int index = 0; index < recordParamArray.length(); index ++) {
                    JSONObject temp = recordParamArray.getJSONObject(index);
                    ALHCameraRecordParam recordParam = new ALHCameraRecordParam();
                    // The boolean result of convertFrom is not checked, so each array element adds
                    // one param even if its conversion fails partway.
                    recordParam.convertFrom(temp);
                    recordParamList.add(recordParam);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the draft directory with "<draftId>/<fileName>". For draftId 42 and fileName "v.mp4",
     * the relative part is "42/v.mp4".
     */
    public String getVideoFilePath() {
        return MediaUtils.joinPath(StorageUtils.getDir("draft/"), getDraftId() + "/" + getFileName());
    }

    /**
     * Returns an empty string unless mixMusicCuted is true and mixMusicId is non-empty. In that
     * case it returns "<draftId>/<cut file name>" under the draft directory, with the name built
     * from mixMusicId by FileNameUtils.buildCutFileName.
     */
    public String getMixMusicCutFilePath() {
        String cutFilePath = "";
        if(mixMusicCuted) {
            if (!TextUtils.isEmpty(mixMusicId)) {
                String draftPath = StorageUtils.getDir("draft/");
                String cutFileName = FileNameUtils.buildCutFileName(mixMusicId, true);
                cutFilePath = MediaUtils.joinPath(draftPath, getDraftId() + "/" + cutFileName);
            }
        }
        return cutFilePath;
    }
}
