/*
 * Adapts an arbitrary object to ResourceProvider by reflection: wrap looks up its getString and
 * getDrawable methods, each taking one String, and each interface call is then forwarded to the
 * matching method through ReflectUtil.call, typed as String or Drawable.
 */
package com.uc.apollo.res;

import android.graphics.drawable.Drawable;

import com.uc.apollo.util.ReflectUtil;

import java.lang.reflect.Method;

final class ReflectResourceProvider implements ResourceProvider {
    private Object mSibling;
    private Method getStringMethod;
    private Method getDrawableMethod;

    /**
     * Returns null instead of a provider when the object is null or either method lookup fails, so
     * a caller gets either a fully usable wrapper or nothing.
     */
    public static ResourceProvider wrap(Object sibling) {
        if (sibling == null) {
            return null;
        }
        ReflectResourceProvider ret = new ReflectResourceProvider(sibling);
        if (!ret.init()) {
            return null;
        }
        return ret;
    }

    private ReflectResourceProvider(Object sibling) {
        mSibling = sibling;
    }

    private boolean init() {
        try {
            Class<?> cls = mSibling.getClass();
            getStringMethod = ReflectUtil.getMethod2(cls, "getString", String.class);
            getDrawableMethod = ReflectUtil.getMethod2(cls, "getDrawable", String.class);
            return true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public String getString(String resId) {
        return ReflectUtil.call(String.class, mSibling, getStringMethod, resId);
    }

    @Override
    public Drawable getDrawable(String resId) {
        return ReflectUtil.call(Drawable.class, mSibling, getDrawableMethod, resId);
    }
}
