/*
 * Singleton facade through which a host app sets shared adapters and runtime options and launches
 * the shot, picture-edit, record and template screens. Each launch first runs resetRecordState,
 * which prepares the runtime holder and clears the record directory. It then stores the caller's
 * callbacks on the shared RuntimeHolder instance and passes the config as the "config" intent
 * extra. Recording with a module or material id first fetches data behind a cancelable dialog. The
 * mDialog, moduleLoader and materialLoader fields track that single pending fetch, so a newer
 * request or a cancel can abandon it.
 */
package com.uc.aloha;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.uc.aloha.activity.ALHCameraRecordActivity;
import com.uc.aloha.activity.ALHCameraShotActivity;
import com.uc.aloha.activity.ALHEditActivity;
import com.uc.aloha.activity.ALHTemplateActivity;
import com.uc.aloha.core.RuntimeHolder;
import com.uc.aloha.edit.EditResult;
import com.uc.aloha.feature.shot.callback.ShotListener;
import com.uc.aloha.framework.base.imageloader.IALHImageLoaderAdapter;
import com.uc.aloha.framework.base.imageloader.ImageLoaderManager;
import com.uc.aloha.framework.base.io.file.FileCache;
import com.uc.aloha.framework.base.io.file.FileUtils;
import com.uc.aloha.framework.base.net.HttpClientManager;
import com.uc.aloha.framework.base.net.IALHHttpClientAdapter;
import com.uc.aloha.framework.base.net.NetConfig;
import com.uc.aloha.framework.base.poi.PoiLoaderAdapter;
import com.uc.aloha.framework.base.poi.PoiLoaderManager;
import com.uc.aloha.framework.base.runtime.AlohaRuntime;
import com.uc.util.base.thread.BackgroundExecutor;
import com.uc.aloha.framework.base.upload.UploadClientAdapter;
import com.uc.aloha.framework.base.upload.UploadManager;
import com.uc.aloha.framework.base.view.ALHDialogBuilder;
import com.uc.aloha.framework.bean.ALHUserInfo;
import com.uc.aloha.framework.material.MaterialBean;
import com.uc.aloha.framework.material.ModuleMaterialBean;
import com.uc.aloha.net.loader.MaterialLoader;
import com.uc.aloha.net.loader.ModuleLoader;
import com.uc.aloha.stats.ShareStats;
import com.uc.aloha.util.file.StorageUtils;

import java.io.File;

public class ALHHandler {
    /**
     * The instance is built when SingletonHolder is first loaded, so JVM class initialization
     * makes creation lazy and happen once, even across threads.
     */
    public static ALHHandler getInstance() {
        return SingletonHolder.instance;
    }

    static final class SingletonHolder {
        private static ALHHandler instance = new ALHHandler();
    }

    private ALHHandler() {
    }

    /**
     * Writes straight into the shared manager's field, so each call replaces the adapter for every
     * later user.
     */
    public void setALHHttpClientAdapter(IALHHttpClientAdapter adapter) {
        HttpClientManager.getInstance().httpClientAdapter = adapter;
    }

    public void setALHImageLoaderAdapter(IALHImageLoaderAdapter adapter) {
        ImageLoaderManager.getInstance().imageLoaderAdapter = adapter;
    }

    // Empties and recreates the record directory before a new session
    private static void resetRecordState(){
        RuntimeHolder.InstanceHolder.getInstance();
        RuntimeHolder.prepare(AlohaRuntime.getAppContext());
        // Deletes and then recreates the record directory, so a new session does not start with
        // files left by the previous one.
        FileUtils.delete(new File(StorageUtils.getDir("record/")), false);
        File recordDir = new File(StorageUtils.getDir("record/"));
        if (!recordDir.exists()) {
            recordDir.mkdirs();
        }
        AlohaRuntime.resetState();
    }

    /**
     * A null config returns silently with no callback. The listeners stored below overwrite those
     * of any earlier session, since the holder keeps one of each.
     */
    public void startCameraShot(Activity activity, ShotListener shotListener,IALHCallback callback, ALHCameraConfig moduleConfig) {
        if (moduleConfig == null) {
            return;
        }
        resetRecordState();

        RuntimeHolder.InstanceHolder.getInstance().callback = callback;
        RuntimeHolder.InstanceHolder.getInstance().shotListener = shotListener;

        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(activity, ALHCameraShotActivity.class);
        // ALHCameraConfig travels by value as an extra, so putExtra needs it to be Serializable or
        // Parcelable. The launched activity reads it back under the "config" key.
        intent.putExtra("config", moduleConfig);

        activity.startActivity(intent);
    }

    /**
     * Unlike the other launchers, moduleConfig is not null-checked and may reach the activity as a
     * null extra. The result and callback are parked on the shared holder for the editor to pick
     * up.
     */
    public void startPicEdit(Activity activity, EditResult editResult, PicEditCallback picEditCallback, ALHCameraConfig moduleConfig) {

        // An invalid or null result reports null to the callback and the editor is not launched.
        if(editResult == null || editResult.isVaild() == false){
            if(picEditCallback != null){
                picEditCallback.onEditResult(null);
            }
            return;
        }
        // The reset comes after validation, so a rejected result leaves the existing record
        // directory untouched.
        resetRecordState();
        RuntimeHolder.InstanceHolder.getInstance().picEditCallback = picEditCallback;
        RuntimeHolder.InstanceHolder.getInstance().editResult = editResult;

        Intent intent = new Intent();

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(activity, ALHEditActivity.class);
        intent.putExtra("config", moduleConfig);
        activity.startActivity(intent);
    }

    /**
     * The most recent progress dialog shown by startCameraRecord. cancelPendingRequests dismisses
     * it before a new fetch starts.
     */
    private Dialog mDialog;

    /**
     * A non-empty module id takes priority over a material id. For example, a module id of "" with
     * a material id of "m1" takes the material path. With neither id set, onStart(true) fires and
     * the recorder opens at once without a dialog.
     */
    public void startCameraRecord(final Activity activity,final IALHCallback callback, final ALHCameraConfig moduleConfig) {

        if(activity == null || moduleConfig==null){
            return;
        }
        resetRecordState();

        if(!TextUtils.isEmpty(moduleConfig.getModuleId())){
            final ALHCameraConfig config = moduleConfig;
            // Clears any earlier fetch and its dialog first, so only one load and one dialog are
            // live at a time.
            cancelPendingRequests();
            String message = AlohaRuntime.getAppContext().getString(R.string.req_module_materials);
            final Dialog dialog = new ALHDialogBuilder(activity, message).setCancelable(true).create();
            mDialog = dialog;
            moduleLoader = new ModuleLoader();
            // onStart reports the fetch outcome. On failure nothing is launched and only the
            // dialog is dismissed. This callback does not compare itself against the current
            // moduleLoader field, unlike the material path.
            moduleLoader.loadModule(moduleConfig.getModuleId(), new ModuleLoader.ModuleCallback() {
                @Override
                public void onResult(boolean succ, ModuleMaterialBean moduleMaterialBean) {


                    if (callback != null) {
                        callback.onStart(succ);
                    }
                    if(succ) {
                        if(moduleMaterialBean != null){
                            config.setModuleMaterialBean(moduleMaterialBean);
                        }
                        // A successful fetch with a null bean falls through to the recorder,
                        // without a module bean set on the config.
                        if(moduleMaterialBean!=null&&moduleMaterialBean.isTemplate()){
                            startTemplateActivity(activity,callback, config);
                        }else {
                            startRecordActivity(activity,callback, config);
                        }
                    }
                    // Dismissed on success and failure alike.
                    dialog.dismiss();
                }
            });
            // Canceling the dialog, for example with back, stops the pending load and never calls
            // onStart, so the caller gets no result for that attempt.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    cancelPendingRequests();
                }
            });
            dialog.show();
            return;
        }

        if(!TextUtils.isEmpty(moduleConfig.getMaterialId())){
            final ALHCameraConfig config = moduleConfig;
            cancelPendingRequests();
            String message = AlohaRuntime.getAppContext().getString(R.string.req_materials);
            final Dialog dialog = new ALHDialogBuilder(activity, message).setCancelable(true).create();
            mDialog = dialog;
            final MaterialLoader loader = new MaterialLoader();
            materialLoader = loader;
            loader.loadMaterial(moduleConfig.getMaterialId(), new MaterialLoader.MaterialCallback() {
                @Override
                public void onResult(boolean succ, MaterialBean materialBean) {
                    // Acts as an identity token. cancelPendingRequests nulls materialLoader, and a
                    // newer request replaces it. Either way the older loader no longer matches, so
                    // its late result returns here without launching anything.
                    if (materialLoader != loader) {
                        return;
                    }
                    if (callback != null) {
                        callback.onStart(succ);
                    }
                    if(succ) {
                        if(materialBean != null) {
                            config.setMaterialBean(materialBean);
                        }
                    }
                    // Unlike the module path, the recorder opens even when the fetch failed,
                    // without the material set. A cancelled or replaced load is ignored.
                    startRecordActivity(activity,callback, config);
                    dialog.dismiss();
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    cancelPendingRequests();
                }
            });
            dialog.show();
            return;
        }

        if (callback != null) {
            callback.onStart(true);
        }
        startRecordActivity(activity,callback, moduleConfig);

    }

    /**
     * Static, so it touches no instance fields. It records the entry stat, overwrites the shared
     * callback and then starts the recorder.
     */
    private static void startRecordActivity(final Activity activity,final IALHCallback callback, final ALHCameraConfig moduleConfig) {
        ShareStats.statRecordEntry(0);
        RuntimeHolder.InstanceHolder.getInstance().callback = callback;
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(activity, ALHCameraRecordActivity.class);
        intent.putExtra("config", moduleConfig);
        activity.startActivity(intent);
    }

    /**
     * Skips any module or material fetch. When a callback is given, onStart is always reported as
     * true.
     */
    public void startTemplate(final Activity activity,final IALHCallback callback, final ALHCameraConfig moudleConfig) {
        if(activity == null || moudleConfig==null){
            return;
        }
        resetRecordState();

        if (callback != null) {
            callback.onStart(true);
        }

        startTemplateActivity(activity,callback, moudleConfig);
    }

    private static void startTemplateActivity(Activity activity, IALHCallback callback, ALHCameraConfig moudleConfig) {
        RuntimeHolder.InstanceHolder.getInstance().callback = callback;

        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(activity, ALHTemplateActivity.class);
        intent.putExtra("config",moudleConfig);
        activity.startActivity(intent);
    }

    /**
     * AlohaRuntime.release is posted as a Runnable to BackgroundExecutor rather than being called
     * directly, with the 2 argument passed through unchanged.
     */
    public void stop() {
        BackgroundExecutor.post(2, new Runnable() {
            @Override
            public void run() {
                AlohaRuntime.release();
            }
        });
    }


    /**
     * The most recent module load, kept so cancelPendingRequests can cancel it. materialLoader
     * instead works as a token that the material callback compares against itself.
     */
    private ModuleLoader moduleLoader;
    private MaterialLoader materialLoader;

    /**
     * Dismisses the current dialog, cancels a pending module load and drops a pending material load.
     */
    private void cancelPendingRequests() {
        if(mDialog != null) mDialog.dismiss();
        if(moduleLoader != null)  moduleLoader.cancel();
        materialLoader = null;
    }

    public void setTestEnvironment(boolean isTest) {
        NetConfig.setTestEnvironment(isTest);
    }

    /**
     * Hands the context to AlohaRuntime before RuntimeHolder.prepare and the holder's own init.
     * resetRecordState and the dialog messages later read the application context back from
     * AlohaRuntime.
     */
    public void init(Context context){
        RuntimeHolder runtimeHolder = RuntimeHolder.InstanceHolder.getInstance();
        AlohaRuntime.init(context);
        RuntimeHolder.prepare(context);
        runtimeHolder.init(context);
        // FileCache is created only when absent, so a later init call with another context keeps
        // the first cache.
        if (FileCache.instance == null) {
            FileCache.instance = new FileCache(context);
        }
        FileCache fileCache = FileCache.instance;
        if (AlohaRuntime.needInitStat()) {
            // The init stat is recorded only when AlohaRuntime.needInitStat reports it is needed.
            ShareStats.statInit(1);
        }
    }
    /**
     * This and the following option setters fetch the holder singleton first and then forward
     * their arguments unchanged to AlohaRuntime.
     */
    public void initFace(String licPath){
        RuntimeHolder.InstanceHolder.getInstance();
        AlohaRuntime.initFace(licPath);
    }
    public void setOption(String tag,String option){
        RuntimeHolder.InstanceHolder.getInstance();
        AlohaRuntime.setOption(tag,option);
    }
    public void initFaceWithModel(String modelPath,String licPath){
        RuntimeHolder.InstanceHolder.getInstance();
        AlohaRuntime.initFaceWithModel(modelPath,licPath);
    }
    public void setUserInfo(ALHUserInfo alhUserInfo){
        RuntimeHolder.InstanceHolder.getInstance();
        AlohaRuntime.setUserInfo(alhUserInfo);
    }
    public void setUcParamStr(String ucParamStr){
        RuntimeHolder.InstanceHolder.getInstance();
        AlohaRuntime.setUcParamStr(ucParamStr);
    }
    public void registerBizInfo(String appname,String appids,String appuid,String extra,String name){
        RuntimeHolder.InstanceHolder.getInstance();
        AlohaRuntime.registerBizInfo(appname,appids,appuid,extra,name);
    }
    public void setALHUploadClientAdapter(UploadClientAdapter adapter){
        UploadManager.UploadManagerHolder.getInstance().uploadClientAdapter = adapter;
    }
    public void setALHSearchPoiLoaderAdapter(PoiLoaderAdapter adapter) {
        PoiLoaderManager.PoiLoaderHolder.getInstance().poiLoaderAdapter = adapter;
    }

    public void setALHWaCallback(IALHWaCallback waCallback){
        RuntimeHolder.InstanceHolder.getInstance().waCallback = waCallback;
    }

    public void setALHUtCallback(UtCallback utCallback){
        RuntimeHolder.InstanceHolder.getInstance().utCallback = utCallback;
    }

    /**
     * Resolves publish/video/<videoId>.mp4 under the storage directory. For example, "abc" maps to
     * publish/video/abc.mp4. The absolute path is returned only for an existing, non-empty regular
     * file, and "" otherwise, never null. A null videoId becomes "null.mp4" through string
     * concatenation.
     */
    public String getPublishVideoCachePath(String videoId){
        File file = new File(StorageUtils.getDir("publish/video/"),videoId+".mp4");
        if(file.exists() && file.isFile() && file.length() > 0){
            return file.getAbsolutePath();
        }
        return "";
    }

    /**
     * Same rule as the video lookup, but for publish/cover/<videoId>.jpg.
     */
    public String getPublishCoverCachePath(String videoId){
        File file = new File(StorageUtils.getDir("publish/cover/"),videoId+".jpg");
        if(file.exists() && file.isFile() && file.length() > 0){
            return file.getAbsolutePath();
        }
        return "";
    }

}
