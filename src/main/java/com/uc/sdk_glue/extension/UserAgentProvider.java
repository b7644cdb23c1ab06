/*
 * Picks a user-agent string for a URL from tables filled by the setters: a key-to-UA map, a
 * host-to-key map, and two host lists. getUserAgent tries the china list first, where the matching
 * host is itself the UA key. If nothing matches there, the inter-version setting selects either
 * the inter list, which maps a host to a key through the host table and falls back to
 * "interotherhost", or a default chosen by the UserAgentType setting. Both maps are static and
 * shared by every instance, and each is locked on access.
 */
package com.uc.sdk_glue.extension;

import android.text.TextUtils;

import com.uc.webview.browser.interfaces.IUserAgent;

import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import org.chromium.base.user_agent.UserAgent;

final class UserAgentProvider implements IUserAgent {
    private static boolean interVersion;
    private static boolean initialized;
    private static boolean ready;
    private static HashMap<String, String> userAgents = new HashMap<>();
    private static HashMap<String, String> hostUserAgents = new HashMap<>();
    private UserAgent chromiumUserAgent = null;
    private Vector<String> chinaSpecialHosts = new Vector<>();
    private Vector<String> interSpecialHosts = new Vector<>();

    UserAgentProvider(byte b) {
        this();
    }

    private UserAgentProvider() {
        this.chromiumUserAgent = UserAgent.getInstance();
    }

    @Override // com.uc.webview.browser.interfaces.IUserAgent
    public final void setUserAgent(String key, String userAgent) {
        synchronized (userAgents) {
            // Keys are lowercased so they match the lowercase constants and the lowercased host
            // entries used in lookups. A null key throws NullPointerException.
            userAgents.put(key.toLowerCase(Locale.ENGLISH), userAgent);
        }
    }

    @Override // com.uc.webview.browser.interfaces.IUserAgent
    public final void setUserAgentControlList(String str, Vector<String> vector) {
        String lowerCase = str.toLowerCase(Locale.ENGLISH);
        // List names are compared case-insensitively, and any other name is ignored. The given
        // Vector is stored as passed.
        if (lowerCase.equals("chinaspecialhostlist")) {
            this.chinaSpecialHosts = vector;
        } else if (lowerCase.equals("interspecialhostlist")) {
            this.interSpecialHosts = vector;
        }
    }

    @Override // com.uc.webview.browser.interfaces.IUserAgent
    public final void setUserAgentHost(String host, String uaKey) {
        synchronized (hostUserAgents) {
            String lowerHost = host.toLowerCase(Locale.ENGLISH);
            String lowerUaKey = uaKey.toLowerCase(Locale.ENGLISH);
            hostUserAgents.put(lowerHost, lowerUaKey);
        }
    }

    @Override // com.uc.webview.browser.interfaces.IUserAgent
    public final String getUserAgent(String url) {
        // Re-read on every call and stored in a static field, which getDefaultUserAgent then
        // reads.
        interVersion = GlobalSettingsAdapter.SingletonHolder.INSTANCE.getBoolValue("UBISiIsInterVersion");
        TextUtils.isEmpty(url);
        // A null or empty URL goes straight to the default user agent.
        if (TextUtils.isEmpty(url)) {
            return getDefaultUserAgent();
        }
        String lowerUrl = url.toLowerCase(Locale.ENGLISH);
        String chinaSpecialUserAgent = getChinaSpecialUserAgent(lowerUrl);
        if (chinaSpecialUserAgent == null) {
            // The inter path returns "" rather than null when no user agent is found.
            return interVersion ? getInterSpecialUserAgent(lowerUrl) : getDefaultUserAgentByType();
        }
        new StringBuilder("UserAgentAdapter, Special UA getUserAgent(").append(lowerUrl).append(") =").append(chinaSpecialUserAgent);
        return chinaSpecialUserAgent;
    }

    private synchronized String getChinaSpecialUserAgent(String url) {
        int size = this.chinaSpecialHosts.size();
        for (int i = 0; i < size; i++) {
            if (url.contains(this.chinaSpecialHosts.get(i))) {
                synchronized (userAgents) {
                    // Returns at the first match even if the map has no entry, so a null here
                    // sends getUserAgent to the inter or default path without trying later hosts.
                    return userAgents.get(this.chinaSpecialHosts.get(i));
                }
            }
        }
        return null;
    }

    private synchronized String getInterSpecialUserAgent(String url) {
        String uaKey;
        int size = this.interSpecialHosts.size();
        for (int i = 0; i < size; i++) {
            if (url.contains(this.interSpecialHosts.get(i))) {
                synchronized (hostUserAgents) {
                    uaKey = hostUserAgents.get(this.interSpecialHosts.get(i));
                }
                // A host mapped to no key gives a null key, which lookupUserAgent turns into "".
                return lookupUserAgent(uaKey);
            }
        }
        synchronized (hostUserAgents) {
            uaKey = hostUserAgents.get("interotherhost");
        }
        return lookupUserAgent(uaKey);
    }

    private static String lookupUserAgent(String str) {
        synchronized (userAgents) {
            // Absent keys yield "" and never null.
            if (userAgents.containsKey(str)) {
                return userAgents.get(str);
            }
            return "";
        }
    }

    private static String getDefaultUserAgentByType() {
        // For example, type 3 selects "mobileuaiphone". Any value outside 0 to 4 behaves like type
        // 1.
        switch (GlobalSettingsAdapter.SingletonHolder.INSTANCE.getIntValue("UserAgentType")) {
            case 0:
                return lookupUserAgent("mobileuanone");
            case 1:
                return lookupUserAgent("mobileuadefault");
            case 2:
                return lookupUserAgent("mobileuachrome");
            case 3:
                return lookupUserAgent("mobileuaiphone");
            case 4:
                return lookupUserAgent("mobileuasurfing");
            default:
                return lookupUserAgent("mobileuadefault");
        }
    }

    private synchronized String getDefaultUserAgent() {
        String str;
        // Uses the interVersion value stored by the most recent getUserAgent call.
        if (interVersion) {
            synchronized (hostUserAgents) {
                str = hostUserAgents.get("interotherhost");
            }
            return lookupUserAgent(str);
        }
        return getDefaultUserAgentByType();
    }

    @Override // com.uc.webview.browser.interfaces.IUserAgent
    public final String getHUCStringValue(String str) {
        return null;
    }

    @Override // com.uc.webview.browser.interfaces.IUserAgent
    public final void setHUCList(String str, String str2) {
    }

    static final class SingletonHolder {
        static final UserAgentProvider INSTANCE = new UserAgentProvider((byte) 0);
    }
}
