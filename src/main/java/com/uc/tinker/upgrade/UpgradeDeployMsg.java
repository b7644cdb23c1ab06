/*
 * Parses a deploy message from a JSON string into an action, a receiver list and action-specific
 * data. It counts as valid only when magic is 2 and parsing got through. An upgrade message
 * carries a wifi_only flag and optional extend_params, and a rollback message carries a rollback
 * string. Failures set mMagic to -2 instead of throwing, so callers check valid() before trusting
 * the getters.
 */
package com.uc.tinker.upgrade;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeDeployMsg implements Serializable {
    public static final String ACTION_UPDATE = "upgrade";
    public static final String ACTION_ROLLBACK = "rollback";
    private int mMagic;
    private String action;
    private boolean mWifiOnly = false;
    private HashMap<String, String> mExtendParams = new HashMap<>();
    private List<String> mReceivers = new ArrayList();
    private String mRollback;
    public static final String ROLLBACK_BASE = "base";

    /**
     * Leaves mMagic at 0, so an instance made this way is never valid.
     */
    public UpgradeDeployMsg() {
    }

    public UpgradeDeployMsg(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            this.mMagic = jsonObject.getInt("magic");
            // Any other magic value is kept as read and nothing more is parsed, so valid() is
            // false. For example, magic 1 gives getMagic() 1 with an empty receiver list.
            if (2 == this.mMagic) {
                this.action = jsonObject.getString("action");
                String receivers = jsonObject.getString("receivers");
                if (TextUtils.isEmpty(receivers)) {
                    this.mMagic = -2;
                    return;
                }

                // split drops trailing empties but keeps inner ones, so "a,,b," gives [a, , b].
                // The list from Arrays.asList has a fixed size.
                this.mReceivers = Arrays.asList(receivers.split(","));
                if (TextUtils.equals("upgrade", this.action)) {
                    JSONObject updateObj = jsonObject.getJSONObject("upgrade");
                    // A missing upgrade object or wifi_only key throws JSONException, which the
                    // catch turns into -2. The action and receivers already read stay set.
                    this.mWifiOnly = updateObj.getBoolean("wifi_only");
                    JSONObject extendObj;
                    if (updateObj.has("extend_params")) {
                        extendObj = updateObj.getJSONObject("extend_params");
                        Iterator<String> keys = extendObj.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            this.mExtendParams.put(key, extendObj.getString(key));
                        }
                        return;
                    }
                    return;
                }

                // An action that is neither upgrade nor rollback falls through to -2.
                if (TextUtils.equals("rollback", this.action)) {
                    this.mRollback = jsonObject.getString("rollback");
                    return;
                }

                this.mMagic = -2;
                return;
            }
        } catch (JSONException e) {
            this.mMagic = -2;
        }
    }

    public boolean valid() {
        return this.mMagic == 2;
    }

    @Override
    public String toString() {
        if (this.valid()) {
            StringBuilder sb = new StringBuilder();
            sb.append("magic:");
            sb.append(this.mMagic);
            sb.append("\n");
            sb.append("receivers:");
            sb.append(this.mReceivers);
            sb.append("\n");
            sb.append("action:");
            sb.append(this.action);
            sb.append("\n");
            if (UpgradeDeployMsg.ACTION_UPDATE.equals(this.action)) {
                sb.append("wifi_only:");
                sb.append(this.mWifiOnly);
                sb.append("\n");
                sb.append("extend_params:");
                sb.append(this.mExtendParams.toString());
            } else if (UpgradeDeployMsg.ACTION_ROLLBACK.equals(this.action)) {
                sb.append("rollback:");
                sb.append(this.mRollback);
            }

            return sb.toString();
        } else {
            return "";
        }
    }

    public String getAction() {
        return this.action;
    }

    public boolean wifiOnly() {
        return this.mWifiOnly;
    }

    /**
     * Getters return the message's own collections, so a caller's changes show up in this object.
     */
    public HashMap<String, String> getExtendParams() {
        return this.mExtendParams;
    }

    public List<String> getReceivers() {
        return this.mReceivers;
    }

    public String getRollback() {
        return this.mRollback;
    }

    public int getMagic() {
        return this.mMagic;
    }
}
