package com.uc.ucache.handler;

import com.uc.ucache.bundlemanager.BundleInfo;
import com.uc.ucache.bundlemanager.BundleQuery;

import org.json.JSONObject;

/**
 * ucache框架需要对特定的bundle（由bundleType标识）进行操作时，从本类列举的方法进行
 *  
 */
public interface BundleHandler {

    /**
     * 加载bundle
     */
    BundleInfo load(BundleQuery query);

    /**
     * 更新bundle
     */
    void update(BundleInfo bundle);

    /**
     * 转换json为bundle
     */
    BundleInfo parse(JSONObject jo);
    
}
