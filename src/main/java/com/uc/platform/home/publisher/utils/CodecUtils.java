/*
 * String helpers for reversible encoding, URL encoding and asset lookup. encrypt runs
 * PlatformInnerAPI.encrypt on the string's default-charset bytes and Base64-encodes the result
 * without line breaks. decrypt undoes both steps in reverse order.
 */
package com.uc.platform.home.publisher.utils;

import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.uc.platform.base.PlatformInnerAPI;
import com.uc.platform.framework.base.app.AppContext;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 编解码相关工具
 */
public final class CodecUtils
{

    @Nullable
    public static String encrypt(final String string)
    {
        // Null and empty input both give an empty string, and so does any exception below.
        if (TextUtils.isEmpty(string))
        {
            return "";
        }
        try
        {
            return new String(Base64.encode(PlatformInnerAPI
                .encrypt(string.getBytes()), Base64.NO_WRAP));
        } catch (Exception e)
        {
            return "";
        }
    }

    @Nullable
    public static String decrypt(final String string)
    {
        if (TextUtils.isEmpty(string))
        {
            return "";
        }
        try
        {
            return new String(PlatformInnerAPI
                .decrypt(Base64.decode(string, Base64.NO_WRAP)));
        } catch (Exception e)
        {
            // On failure the input comes back unchanged, so text that was never encrypted passes
            // through as it is.
            return string;
        }
    }

    @Nullable
    public static String urlEncode(final String string){
        try
        {
            // Form encoding: spaces become '+' and non-ASCII characters become UTF-8 percent
            // escapes, so 'a b' gives 'a+b'.
            return URLEncoder.encode(string, "UTF-8");
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 判断在assets文件夹中某个文件夹内是否存在某个文件名字
     * @param folder 文件夹
     * @param fileName 文件名字
     * @return 是否存在
     */
    public static boolean assetExists(final String folder, final String fileName){
        boolean isExist = false;
        final AssetManager assets = AppContext.getInstance().mContext.getAssets();
        try
        {
            // A null or empty folder lists the asset root; only the direct entries of that folder
            // are compared, case-sensitively, with the trimmed name.
            String[] filePaths = assets.list(TextUtils.isEmpty(folder) ? "" : folder);
            for (String file : filePaths) {
                if (file.equals(fileName.trim())) {
                    isExist = true;
                    break;
                }
            }
        } catch (IOException e)
        {
            isExist = false;
            e.printStackTrace();
        }
        return isExist;
    }
}
