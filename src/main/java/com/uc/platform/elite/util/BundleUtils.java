/*
 * Null-tolerant Bundle readers that fall back to a caller-supplied default.
 */
package com.uc.platform.elite.util;

import android.os.Bundle;

public final class BundleUtils {
	
    /**
     * @return bundle == null 时，返回defaultValue
     */
    public static int getInt(Bundle bundle, String key, int defaultValue){
    	if(bundle == null){
    		return defaultValue;
    	}else{
    		// Bundle.getInt also returns defaultValue when the key is missing or maps to a value
    		// of another type.
    		return bundle.getInt(key, defaultValue);
    	}
    }
    
    /**
     * @return bundle == null 时，返回defaultValue；键不存在时也返回defaultValue
     */
    public static boolean getBoolean(Bundle bundle, String key, boolean defaultValue){
    	if(bundle==null){
    		return defaultValue;
    	}else{
    		return bundle.getBoolean(key, defaultValue);
    	}
    }
}
