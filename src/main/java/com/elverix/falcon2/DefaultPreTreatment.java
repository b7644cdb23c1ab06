/*
 * Holds the settings for one native pre-treatment effect (beauty, lookup filter blend and user
 * background) as dirty-flagged parameters and pushes them into the engine. Setters only record
 * values and mark them dirty. updateConfig sends the dirty ones to the effect id that init
 * created, and destroy removes that effect. Background switches also post engine extra-data writes
 * through the event queue given by setEventQueue, so those writes run wherever that queue is
 * drained. A "normal_lookup" request is resolved to a default_lookup.json beside the current
 * beauty effect, and it is resolved again when the beauty effect changes.
 */
package com.elverix.falcon2;

import android.text.TextUtils;

import com.elverix.falcon2.base.IEventQueue;
import com.elverix.falcon2.base.IPreTreatment;
import com.elverix.falcon2.cport.FalconNative;
import com.elverix.falcon2.utils.FileUtils;

public class DefaultPreTreatment implements IPreTreatment {

    private static final String PRETREATMENT_EFFECT_PATH = "pretreatment.json";
    private static final String USER_BACKGROUND_EFFECT_PATH = "user_background.json";
    // 默认美颜
    private EpString beautyPath = new EpString("SubBeauty", "Effect");
    // 支持动态切换的背景图
    private EpString userBgPath = new EpString("UserBackground", "Effect");
    // 滤镜分离
    private EpString lookupPath = new EpString("SubLookup", "Effect");
    /**
     * setLookupEffect always sets these three "SubLookup" parameters together, so they reach the
     * engine in the same updateConfig pass.
     */
    private EpString leftLtPath = new EpString("SubLookup", "FirstEffectPath");
    private EpString rightLtPath = new EpString("SubLookup", "SecondEffectPath");
    private EpFloat lrWeight = new EpFloat("SubLookup", "RatioPosition");
    // pretreatment effect id
    private long pretreatmentEffectId = 0L;

    private String beautyEffectPath = "beauty/p1/falcon.json";
    /**
     * Empty until setBeautyEffect finds a default_lookup.json, so "normal_lookup" resolves to an
     * empty path before then.
     */
    private String defaultLookupPath = "";
    /**
     * True while the last lookup request was "normal_lookup" at weight 1.0 or more, which lets
     * setBeautyEffect re-resolve it against the new beauty folder.
     */
    private boolean needUpdateLookup = true;
    private IEventQueue eventQueue;

    public DefaultPreTreatment() {
        beautyPath.set(beautyEffectPath);
        lookupPath.set("innerlookup.json");
    }

    @Override
    public void setEventQueue(IEventQueue eventQueue) {
        this.eventQueue = eventQueue;
    }

    /**
     * For example, "beauty/p1/falcon.json" has its last "/" at index 8, so the default lookup
     * becomes "beauty/p1/default_lookup.json". An empty path leaves the previous default lookup
     * untouched but still sets the beauty path.
     */
    public void setBeautyEffect(String effectPath) {
        beautyEffectPath = effectPath;
        if (!TextUtils.isEmpty(beautyEffectPath)) {
            int index = beautyEffectPath.lastIndexOf("/");
            if (index == -1) {
                defaultLookupPath = "default_lookup.json";
            } else {
                defaultLookupPath = beautyEffectPath.substring(0, index + 1) + "default_lookup.json";
            }
            // When the file is not found, the default is cleared, so "normal_lookup" turns into an
            // empty lookup path.
            if (FileUtils.exist(defaultLookupPath) == 0) {
                defaultLookupPath = "";
            }
        }
        beautyPath.set(beautyEffectPath);
        // This re-applies the default lookup only if the user has not chosen another lookup or a
        // partial weight since.
        if (needUpdateLookup) {
            setLookupEffect("normal_lookup");
        }
    }

    /**
     * Without a queue the runnable is dropped, but the path parameter set before the call still
     * reaches the engine.
     */
    private void exec(Runnable r) {
        if (eventQueue == null)
            return;
        eventQueue.add(r);
    }

    public void setLookupEffect(String entity) {
        setLookupEffect(entity, "", 1.0f);
    }

    /**
     * An empty entity turns the background off, a ".json" entity becomes the background effect
     * itself, and any other value is passed to the engine as dynamic background data under the
     * default background effect.
     */
    public void setUserBackground(final String entity) {
        if (TextUtils.isEmpty(entity)) {
            userBgPath.set(USER_BACKGROUND_EFFECT_PATH);
            exec(new Runnable() {
                @Override
                public void run() {
                    Falcon.setExtraData("UserBackground", "");
                    Falcon.setExtraData("KeyEnableBackground", "0");
                }
            });
        } else if (entity.endsWith(".json")) {
            userBgPath.set(entity);
            exec(new Runnable() {
                @Override
                public void run() {
                    Falcon.setExtraData("UserBackground", "");// 清除动态背景
                    Falcon.setExtraData("KeyEnableBackground", "1");
                }
            });
        } else {
            userBgPath.set(USER_BACKGROUND_EFFECT_PATH);
            exec(new Runnable() {
                @Override
                public void run() {
                    Falcon.setExtraData("UserBackground", entity);//动态设置背景
                    Falcon.setExtraData("KeyEnableBackground", "1");
                }
            });
        }
    }

    /**
     * For example, ("normal_lookup", "", 0.5f) clears needUpdateLookup because the weight is below
     * 1.0, and the left path becomes the current default lookup.
     */
    public void setLookupEffect(String left, String right, float weight) {
        if (left == null) left = "";
        if (right == null) right = "";

        if (weight < 1.0f || !"normal_lookup".equals(left)) {
            needUpdateLookup = false;
        } else {
            needUpdateLookup = true;
        }

        // "normal_lookup" is resolved on each side independently, so both sides can point at the
        // default lookup.
        if ("normal_lookup".equals(left)) {
            left = defaultLookupPath;
        }

        if ("normal_lookup".equals(right)) {
            right = defaultLookupPath;
        }

        leftLtPath.set(left);
        rightLtPath.set(right);
        lrWeight.set(weight);
    }

    @Override
    public void init(FalconNative falconNative) {
        // Any earlier effect is removed first, so repeated init calls keep at most one
        // pre-treatment effect alive.
        if (pretreatmentEffectId != 0L) {
            falconNative.removeEffect(pretreatmentEffectId);
            pretreatmentEffectId = 0L;
        }
        pretreatmentEffectId = falconNative.addEffect(PRETREATMENT_EFFECT_PATH);
        // The current values are re-marked dirty so the new effect id receives them on the next
        // updateConfig.
        beautyPath.set(beautyEffectPath);
        lookupPath.set("innerlookup.json");
    }

    @Override
    public void updateConfig(FalconNative falconNative) {
        long id = pretreatmentEffectId;
        boolean hasEffectId = id != 0L;
        // Each update call sends only the values whose flags are set, then clears those flags.
        if (hasEffectId) {
            lookupPath.update(id, falconNative);
            beautyPath.update(id, falconNative);
            rightLtPath.update(id, falconNative);
            leftLtPath.update(id, falconNative);
            lrWeight.update(id, falconNative);
            userBgPath.update(id, falconNative);
        }
    }

    @Override
    public void destroy(FalconNative falconNative) {
        // Resetting the id to 0 makes a second destroy do nothing and makes updateConfig stop
        // sending until init runs again.
        if (pretreatmentEffectId != 0L) {
            falconNative.removeEffect(pretreatmentEffectId);
            pretreatmentEffectId = 0L;
        }
    }

}
