/*
 * Gives worker scripts a key-value store kept in a shared preferences file named by the module's
 * category. setItem, getItem and removeItem all pick the file through getFileName, so an empty
 * category falls back to one fixed shared file. clear reads the category directly instead.
 */
package com.uc.application.plworker.module;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.uc.application.plworker.JSIInterface;
import com.uc.application.plworker.bridge.WorkerModule;
import com.uc.application.plworker.util.ConfigStorage;

/**
 * 提供worker中的存储能力
 */
public class LocalStorageModule extends WorkerModule {

    /**
     * 保存一条数据
     * @param key  key
     * @param data value
     */
    @JSIInterface
    public void setItem(String key, String data) {
        ConfigStorage.putPref(getFileName(), key, data);
    }

    /**
     * 获取一条数据
     * @param key key
     * @return 数值
     */
    @JSIInterface
    public String getItem(String key) {
        return ConfigStorage.getPref(getFileName(), key, "");
    }

    /**
     * 移除一条数据
     * @param key key
     */
    @JSIInterface
    public void removeItem(String key){
        // Writes an empty string rather than deleting the key, so getItem returns "" just as it
        // does for a key that was never set.
        ConfigStorage.putPref(getFileName(), key, "");
    }

    /**
     * 清除本地缓存
     */
    @JSIInterface
    public void clear(){
        // With an empty category nothing is cleared, and the fallback file used by the other
        // methods is left as it is.
        String fileName = category;
        if(!TextUtils.isEmpty(fileName)){
            SharedPreferences preferences = ConfigStorage.getPrefs(fileName);
            if(preferences != null){
                try{
                    SharedPreferences.Editor editor = preferences.edit();
                    if(editor != null){
                        editor.clear();
                        editor.commit();
                    }
                }catch(Throwable e){
                }
            }
        }
    }

    private String getFileName(){
        return TextUtils.isEmpty(category)?"3051AF4630E8FD0C39C5501C21FC6A37":category;
    }
}
