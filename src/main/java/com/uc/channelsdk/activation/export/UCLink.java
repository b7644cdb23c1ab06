package com.uc.channelsdk.activation.export;

import com.uc.channelsdk.base.deeplink.UCLinkConst;

import java.util.HashMap;
import java.util.Map;

/**
 * A parsed deep link (see UCLinkParser): the action with its parameters, and the source app that
 * opened it (UCLinkConst names).
 */
public class UCLink {

    /**
     * The link's action ("action" parameter, e.g. open_url), with the link's other parameters.
     */
    public static class Action {
        private final String actionName;
        /**
         * UCLinkParser hands in the link's own map, so the action sees the same parameters,
         * without "action".
         */
        private final Map<String, String> parameters;

        public Action(String actionName, Map<String, String> parameters) {
            this.actionName = actionName;
            // parameters must not be null, because getParameterValue reads it directly.
            this.parameters = parameters;
        }

        public String getActionName() {
            return actionName;
        }

        public String getParameterValue(String key) {
            return parameters.get(key);
        }

        @Override
        public String toString() {
            // For example "open_url{url=x}", since the map prints in braces.
            return actionName + parameters;
        }
    }

    private final String url;
    /**
     * Null when the link had no non-empty action parameter.
     */
    private final Action action;
    private final Map<String, String> parameters;
    /**
     * 0: opened by an intent, 1: delivered by the activation response
     */
    private int linkSource;

    public UCLink(String url, Action action, Map<String, String> parameters) {
        this.url = url;
        this.action = action;
        // A null map becomes an empty one, so the getters return null instead of throwing.
        this.parameters = parameters != null ? parameters : new HashMap<String, String>();
    }

    public String getUrl() {
        return url;
    }

    public Action getAction() {
        return action;
    }

    public String getParameterValue(String key) {
        return parameters.get(key);
    }

    public int getLinkSource() {
        return linkSource;
    }

    public void setLinkSource(int linkSource) {
        this.linkSource = linkSource;
    }

    /**
     * These getters return null when the link lacks the parameter.
     */
    public String getBackUrl() {
        return parameters.get(UCLinkConst.UCLINK_BACK_URL);
    }

    public String getSrcPackageName() {
        return parameters.get(UCLinkConst.UCLINK_SOURCE_PAKCAGE);
    }

    public String getSrcBid() {
        return parameters.get(UCLinkConst.UCLINK_SOURCE_BID);
    }

    public String getSrcChannel() {
        return parameters.get(UCLinkConst.UCLINK_SOURCE_CHANNEL);
    }

    public String getSrcScene() {
        return parameters.get(UCLinkConst.UCLINK_SOURCE_SCENE);
    }

    public String getBackPage() {
        return parameters.get(UCLinkConst.UCLINK_SOURCE_PAGE);
    }

    public String getBackDescription() {
        return parameters.get(UCLinkConst.UCLINK_SOURCE_DESC);
    }

    /**
     * The back view's color as written in the link (hex, 6 or 8 digits); BackViewManager.parseColor
     * reads it.
     */
    public String getBgColor() {
        return parameters.get(UCLinkConst.UCLINK_SOURCE_BG_COLOR);
    }

    @Override
    public String toString() {
        return "UCLink{url=" + url + ", action=" + action + ", source=" + linkSource + "}";
    }
}
