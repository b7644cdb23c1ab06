/*
 * Describes one stacked engine effect whose native lifetime is driven by update. The first update
 * adds it, later calls apply pending visibility, position and parameter changes, and a destroy
 * request removes it on the next call. Public setters only record values and raise flags, so
 * nothing reaches the engine until update runs.
 */
package com.elverix.falcon2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.elverix.falcon2.cport.FalconNative;

import java.util.List;
import java.util.Vector;

public class Effect {

    private String effectPath;
    /**
     * -1 means not yet added; update adds the effect lazily on its first run.
     */
    private long effectId = -1L;
    /**
     * Once set, update returns at once; it is also set when the engine rejects the effect path.
     */
    private boolean destroyFlag = false;
    private boolean destroySelf = false;
    private boolean visible = true;
    private boolean visibleChanged = false;
    private float x;
    private float y;
    private float z;
    private boolean positionChanged = false;
    private List<IEffectParam> updateParam = new Vector<>();

    public Effect(String effectPath) {
        this.effectPath = getPath(effectPath);
    }

    private String getPath(String effectPath) {
        if (TextUtils.isEmpty(effectPath))
            return null;
        String result = effectPath.replace("assets://", "").replace("file://", "");
        if (result.endsWith("/")) {
            result = result + "falcon.json";
        } else if (!result.endsWith(".json")) {
            result = result + "/" + "falcon.json";
        }
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return effectPath;
    }

    void setEffectId(long effectId) {
        this.effectId = effectId;
    }

    long id() {
        return effectId;
    }

    boolean isDied() {
        return destroyFlag;
    }

    /**
     * This only records the request; the native removal happens on the next update.
     */
    public void destroy() {
        destroySelf = true;
    }

    public void addParam(EpFloat effectParam) {
        updateParam.add(effectParam);
    }

    public void addParam(EpString effectParam) {
        updateParam.add(effectParam);
    }

    public void addParam(EpBool effectParam) {
        updateParam.add(effectParam);
    }

    public void addParam(EpInt effectParam) {
        updateParam.add(effectParam);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        visibleChanged = true;
    }

    public void setPosition(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        positionChanged = true;
    }

    public void update(FalconNative falconNative) {
        if (destroySelf) {
            falconNative.removeEffect(effectId);
            destroyFlag = true;
        }
        if (destroyFlag) {
            return;
        }
        if (effectId == -1L) {
            effectId = falconNative.addEffect(effectPath);
            // An id of 0 or below is treated as a failed add.
            if (effectId <= 0L) {
                destroyFlag = true;
            }
        }
        if (visibleChanged) {
            falconNative.changeEffectState(effectId, visible);
            visibleChanged = false;
        }
        if (positionChanged) {
            falconNative.setEffectPosition(effectId, x, y, z);
            positionChanged = false;
        }
        if (updateParam.size() > 0) {
            // Each parameter writes to the engine only if it was set since its last update.
            for (IEffectParam param : updateParam) {
                param.update(effectId, falconNative);
            }
        }
    }

}
