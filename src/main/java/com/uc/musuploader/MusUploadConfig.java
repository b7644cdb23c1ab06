package com.uc.musuploader;

import android.content.Context;

import com.uc.musuploader.api.CryptoHelper;
import com.uc.musuploader.api.UploadFactory;
import com.uc.musuploader.api.UploadInfoProvider;
import com.uc.musuploader.api.UrlParamGenerator;
import com.uc.musuploader.impl.PassThroughUrlParamGenerator;
import com.uc.musuploader.impl.StubCipher;
import com.uc.musuploader.impl.StubUserProvider;
import com.uc.musuploader.impl.UploadDispatcher;

/**
 * 上传器的配置
 */
public final class MusUploadConfig {

    /**
     * The defaults are no encryption and expireTime -1, along with stub providers. The providers
     * should be replaced before init.
     */
    public boolean encrypt = false;
    public String appKey;
    public long expireTime = -1;
    /** Part size of a video's multipart upload in bytes; 0 or less takes the uploader's default. */
    public long partSize;
    public boolean enableLog;
    public boolean isDebug;
    public boolean isTestEnv;
    /** Certificate (upload auth) server URL prefix; empty picks the default of isTestEnv. */
    public String serverUrl = System.getProperty("chihuo.upload.server");

    /**
     * 用户id等信息的提供者
     */
    public UploadInfoProvider infoProvider = new StubUserProvider();

    /**
     * 数据的加解密器
     */
    public CryptoHelper cryptoHelper = new StubCipher();

    /**
     * 根据URL生成参数串
     */
    public UrlParamGenerator urlParamGenerator = new PassThroughUrlParamGenerator();

    /**
     * This holds a Context for as long as the config lives. An Activity stored here would be
     * leaked.
     */
    public Context mContext;

    /**
     * 负责创建上传任务。
     */
    UploadFactory uploadFactory = new UploadDispatcher();


}
