/*
 * Stores operation strings in the "operations_data" preferences file and parses stored JSON into a
 * list of activity challenges, keeping only complete entries.
 */
package com.uc.platform.home.operations;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.uc.platform.framework.util.PrefsUtil;
import com.uc.platform.home.operations.bean.ActivityChallenge;

import java.util.ArrayList;
import java.util.List;

public final class OperationConfig {

    private static final String SP_NAME = "operations_data";

    /**
     * Null or empty keys are ignored, so nothing is written.
     */
    public static void saveData(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        PrefsUtil.putString(SP_NAME, key, value);
    }

    /**
     * Both an empty key and an absent entry give "".
     */
    public static String getData(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return PrefsUtil.getString(SP_NAME, key, "");
    }

    /**
     * Returns null for an empty key, for no stored text, or for any exception while parsing or
     * filtering. Otherwise it returns the parsed list minus incomplete entries.
     */
    public static List<ActivityChallenge> getActivityChallenges(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String challengeStr = getData(key);
        if (TextUtils.isEmpty(challengeStr)) {
            return null;
        }
        try {
            List<ActivityChallenge> invalid = new ArrayList<>();
            List<ActivityChallenge> challenges = JSON.parseArray(challengeStr, ActivityChallenge.class);
            for (ActivityChallenge e : challenges) {
                // An entry is dropped if it lacks actId, challengeId, a shop, or the shop's id or
                // title. For example, three parsed entries with one missing a shop title leave
                // two, so every kept entry has a non-null shop.
                if (TextUtils.isEmpty(e.actId) || TextUtils.isEmpty(e.challengeId) || e.shop == null || TextUtils.isEmpty(e.shop.id) || TextUtils.isEmpty(e.shop.title)) {
                    invalid.add(e);
                }
            }
            challenges.removeAll(invalid);
            return challenges;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
