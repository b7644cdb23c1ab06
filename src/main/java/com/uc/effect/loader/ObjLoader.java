/*
 * Loads a model through a native call once EffectNative.checkInit() passes. nativeloadObj fills
 * two three-element bounds arrays (x, y, z) and returns the parts, which are copied, together with
 * those bounds, into a new ObjModel.
 */
package com.uc.effect.loader;

import com.uc.effect.util.EffectNative;

public class ObjLoader {

    public ObjLoader() {
    }

    public static ObjModel loadObj(String objPath) {
        if (!EffectNative.checkInit()){
            return null;
        }
        ObjModel model = null;
        float boundsMin[] = new float[3];
        float boundsMax[] = new float[3];

        ObjInfo[] infos = null;
        try{
            // Any Throwable from the native call is printed and leaves infos null; a null or empty
            // result then makes the method return null.
            infos = nativeloadObj(objPath,boundsMin,boundsMax);
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }

        if(null != infos && infos.length > 0){
            model = new ObjModel();
            model.minX = boundsMin[0];
            model.minY = boundsMin[1];
            model.minZ = boundsMin[2];
            model.maxX = boundsMax[0];
            model.maxY = boundsMax[1];
            model.maxZ = boundsMax[2];
            for (int i = 0; i < infos.length; i++){
                model.objInfos.add(infos[i]);
            }
        }
        return model;
    }

    private static native ObjInfo[] nativeloadObj(String objPath,float[] boundsMin, float[] boundsMax);
}
