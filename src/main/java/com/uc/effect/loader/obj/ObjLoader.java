/*
 * Cache that passes 10485760 to the ResourceCache constructor, with sizeOf returning 0 for every
 * resource; it also declares a native loader.
 */
package com.uc.effect.loader.obj;

import com.uc.effect.loader.ResourceCache;

public class ObjLoader extends ResourceCache {

    public ObjLoader() {
        // 10 MB
        super(10485760);
    }

    @Override
    public final int sizeOf(Object resource) {
        return 0;
    }

    private static native ObjInfo[] nativeloadObj(String objPath, float[] boundsMin, float[] boundsMax);


}
