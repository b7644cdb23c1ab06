/*
 * Expands a compact string of two-character keys into key=value pairs, either as a map or spliced
 * into an http(s) URL right after its uc_param_str parameter. expandUCParamFromUrl finds the
 * parameter and getUrlUCParamsKey splits its value into keys, dropping those the URL already
 * carries. generateUcParamToUrl then builds the "&key=value" text, and getUcParamValue resolves
 * each value through the Interceptor or UCParamUtil. Keys in sOnlyAvailableInWhitListHosts get
 * empty values unless isUrlInUcDomain accepts the host. init sets the shared static Interceptor
 * and Context; before it runs, the default interceptor and a null Context are used.
 */
package com.uc.platform.base.ucparam;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UCParamExpander {
    /**
     * Default until init replaces it. It never intercepts and matches no host, so lookups fall
     * through to UCParamUtil and the built-in host lists.
     */
    private static Interceptor sInterceptor = new Interceptor() {
        @Override
        public final boolean shouldInterceptGetUCParam(String key) {
            return false;
        }

        @Override
        public final String onGetUCParam(String key) {
            return "";
        }

        @Override
        public final boolean whitelistEndsMatches(String host) {
            return false;
        }

        @Override
        public final boolean whitelistEqualsMatchHost(String host) {
            return false;
        }
    };

    /**
     * Lets the host app supply values for chosen keys and extra whitelist host rules.
     * isUrlInUcDomain consults it before the built-in lists.
     */
    public interface Interceptor {
        boolean shouldInterceptGetUCParam(String key);

        String onGetUCParam(String key);

        /**
         * 通过在白名单尾部配置的域名匹配
         */
        boolean whitelistEndsMatches(String host);

        /**
         * 通过在白名单中配置的域名匹配
         */
        boolean whitelistEqualsMatchHost(String host);
    }

    public static final String UCPARAM_KEY_IL    = "il";
    public static final String UCPARAM_KEY_NT    = "nt";
    public static final String UCPARAM_KEY_CH    = "ch";
    public static final String UCPARAM_KEY_MI    = "mi";

    public static final String UCPARAM_KEY_OS    = "os";
    public static final String UCPARAM_KEY_OD    = "od";
    public static final String UCPARAM_KEY_SS    = "ss";
    public static final String UCPARAM_KEY_SV    = "sv";
    public static final String UCPARAM_KEY_PF    = "pf";
    public static final String UCPARAM_KEY_ME    = "me";
    public static final String UCPARAM_KEY_MS    = "ms";
    public static final String UCPARAM_KEY_PI    = "pi";
    public static final String UCPARAM_KEY_LA    = "la";
    public static final String UCPARAM_KEY_VE    = "ve";
    public static final String UCPARAM_KEY_BI    = "bi";
    public static final String UCPARAM_KEY_UT    = "ut";
    public static final String UCPARAM_KEY_BT    = "bt";
    public static final String UCPARAM_KEY_PR    = "pr";
    public static final String UCPARAM_KEY_FR    = "fr";
    public static final String UCPARAM_KEY_OC    = "oc";



    public static final String UCPARAM_KEY_BD = "bd";

    public static final String UCPARAM_KEY_MT = "mt";
    public static final String UCPARAM_KEY_LO = "lo";
    public static final String UCPARAM_KEY_GP = "gp";
    public static final String UCPARAM_KEY_ST = "st";
    public static final String UCPARAM_KEY_KP = "kp";

    /**
     * Keys whose values getUcParamValue blanks when the host is not whitelisted. The key itself is
     * still emitted, for example "&me=" with an empty value.
     */
    private static final List<String> sOnlyAvailableInWhitListHosts = new ArrayList<String>();

    static {
        sOnlyAvailableInWhitListHosts.add(UCPARAM_KEY_ME);
        sOnlyAvailableInWhitListHosts.add(UCPARAM_KEY_MS);
        sOnlyAvailableInWhitListHosts.add(UCPARAM_KEY_GP);
        sOnlyAvailableInWhitListHosts.add(UCPARAM_KEY_CH);
        sOnlyAvailableInWhitListHosts.add(UCPARAM_KEY_BT);

        sOnlyAvailableInWhitListHosts.add(UCPARAM_KEY_ST);
        sOnlyAvailableInWhitListHosts.add(UCPARAM_KEY_MT);
        sOnlyAvailableInWhitListHosts.add(UCPARAM_KEY_OC);
        sOnlyAvailableInWhitListHosts.add(UCPARAM_KEY_OD);
        sOnlyAvailableInWhitListHosts.add(UCPARAM_KEY_LO);
        sOnlyAvailableInWhitListHosts.add(UCPARAM_KEY_KP);
    }

    private static Context sContext = null;
    /**
     * Suffixes begin with a dot, so they match subdomains only. A bare domain has to be in
     * sWhitelistEqualsMatchHost, which is why some names appear in both lists.
     */
    private static final List<String> sWhitelistEndsMatchHost = new ArrayList<>();
    private static final List<String> sWhitelistEqualsMatchHost = new ArrayList<>();

    static {
        sWhitelistEndsMatchHost.add(".portal-one.example");
        sWhitelistEndsMatchHost.add(".search-one.example");
        sWhitelistEndsMatchHost.add(".trade-mall.example");
        sWhitelistEndsMatchHost.add(".trade-shop.example");
        sWhitelistEndsMatchHost.add(".search-two.example");
        sWhitelistEndsMatchHost.add(".portal-two.example");
        sWhitelistEndsMatchHost.add(".portal-three.example");
        sWhitelistEndsMatchHost.add(".games-one.example");
        sWhitelistEndsMatchHost.add(".games-two.example");
        sWhitelistEndsMatchHost.add(".apps-one.example");
        sWhitelistEndsMatchHost.add(".apps-two.example");
        sWhitelistEndsMatchHost.add(".reader-one.example");
        sWhitelistEndsMatchHost.add(".reader-two.example");
        sWhitelistEndsMatchHost.add(".store-one.example");
        sWhitelistEndsMatchHost.add(".wap-one.example");
        sWhitelistEndsMatchHost.add(".games-three.example");
        sWhitelistEndsMatchHost.add(".media-one.example");
        sWhitelistEndsMatchHost.add(".sports-one.example");
        sWhitelistEndsMatchHost.add(".news-one.example");
        sWhitelistEndsMatchHost.add(".news-two.example");
        sWhitelistEndsMatchHost.add(".news-three.example");
        sWhitelistEndsMatchHost.add(".news-four.example");
        sWhitelistEndsMatchHost.add(".publish-one.example");
        sWhitelistEndsMatchHost.add(".test-one.example");
        sWhitelistEndsMatchHost.add(".dev-one.example");
        sWhitelistEndsMatchHost.add(".corp-one.example");
        sWhitelistEndsMatchHost.add(".news-five.example");
        sWhitelistEqualsMatchHost.add("reader-two.example");
        sWhitelistEqualsMatchHost.add("reader-one.example");
        sWhitelistEqualsMatchHost.add("store-one.example");
        // the app's own hosts: its web pages (feed details, offline bundles, exam, activities)
        sWhitelistEqualsMatchHost.add("pages.example");
        sWhitelistEqualsMatchHost.add("pages.offline.example");
        sWhitelistEqualsMatchHost.add("pages.app.example");
        sWhitelistEqualsMatchHost.add("webapp.example");
        sWhitelistEqualsMatchHost.add("activity.example");
    }


    public static final String PREFIX_UC_PARAM = "uc_param_str=";


    public static final String SCHEME_HTTP = "http";
    public static final String SCHEME_HTTPS = "https";


    /**
     * Replaces the static state for all later calls. The interceptor must not be null, because
     * every lookup calls it without a check.
     */
    public static void init(Context context, Interceptor interceptor) {
        sInterceptor = interceptor;
        sContext = context;
    }

    /**
     * 自动展开 uc_param_str 这个参数
     */
    public static Map<String, String> expandUCParam(String ucParamString) {
        Map<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(ucParamString)) {
            return result;
        }
        int ucParamLength = ucParamString.length();

        // 如果长度为奇数，则不进行拼接
        if (ucParamLength % 2 != 0) {
            return result;
        }

        ArrayList<String> ucParamArray = new ArrayList<>();
        // Example: "ntmi" becomes keys "nt" and "mi". "ntm" has odd length and has already
        // returned an empty map above.
        for (int i = 0; i < ucParamLength / 2; i++) {
            ucParamArray.add(ucParamString.substring(2 * i, 2 * i + 2));
        }

        for (String key : ucParamArray) {
            // Passes inWhitelist as true, so restricted keys such as me and ms are resolved here
            // without any host check. A repeated key just overwrites its map entry.
            String keyValue = getUcParamValue(key, true, true);
            result.put(key, keyValue);
        }
        return result;
    }

    /**
     * 展开url中的 uc_param_str 参数
     *
     * @param origenUrl url
     * @return 展开uc_param_str参数的url
     */
    public static String expandUCParamFromUrl(String origenUrl) {
        if (TextUtils.isEmpty(origenUrl)) {
            return origenUrl;
        }

        Uri uri = Uri.parse(origenUrl);
        String scheme = uri.getScheme();
        // Only http and https URLs are expanded. Other schemes and scheme-less strings come back
        // unchanged.
        if (!SCHEME_HTTP.equals(scheme) && !SCHEME_HTTPS.equals(scheme)) {
            return origenUrl;
        }

        // Index of the first occurrence of the prefix. Everything from there to the end is handed
        // on, and getUrlUCParamsKey trims it to the parameter's own value.
        int ucParamStartIndex = origenUrl.indexOf(PREFIX_UC_PARAM);
        // orgin url 中是否包含 uc_param_str 参数，不包含则忽略
        if (ucParamStartIndex < 0) {
            return origenUrl;
        }

        // The host decides whether restricted keys get values. A URL without a host counts as not
        // whitelisted.
        boolean inWhiteList = UCParamExpander.isUrlInUcDomain(uri.getHost());
        String ucParamString = origenUrl.substring(ucParamStartIndex);
        ucParamString = getUCParameter(origenUrl, ucParamString, inWhiteList, true);

        if (!TextUtils.isEmpty(ucParamString)) {
            // 在原地址中插入 uc_param_str=xxxx, 其中 uc_param_str=xxxx 是参数
            // 由&隔开。uc_param_str=xxxx 后面得参数可能为空, 也可能是xxxx=xxxx或
            // #xxxx，这个xxxx表示#后的页面路径。无论何种情况，都要在&或者#前面
            // 插入展开后的uc_param参数
            int ucParamEndIndex = origenUrl.indexOf("&", origenUrl.indexOf(PREFIX_UC_PARAM));
            int hashIndex = origenUrl.indexOf("#", origenUrl.indexOf(PREFIX_UC_PARAM));
            // Picks whichever of '&' or '#' comes first after the prefix. For
            // "...uc_param_str=nt#top&y" the text goes before "#top", so the fragment stays at the
            // end.
            if (ucParamEndIndex < 0 || (hashIndex >= 0 && hashIndex < ucParamEndIndex)) {
                ucParamEndIndex = hashIndex;
            }
            if (ucParamEndIndex >= 0) {
                // 地址中含有&或#, 则在&或#前插入ucParamString
                origenUrl = origenUrl.substring(0, ucParamEndIndex)
                    + ucParamString
                    + origenUrl.substring(ucParamEndIndex);
            } else {
                // 地址中不含&或#, 则将ucParamString拼接到url尾部
                origenUrl += ucParamString;
            }
        }
        return origenUrl;
    }


    /**
     * Returns "&key=value" text for the keys named after uc_param_str. It returns an empty string
     * when the input is empty, lacks uc_param_str, has an odd-length key list, or every key is
     * already present in url.
     */
    public static String getUCParameter(String url, String ucParamString, boolean inWhitelist, boolean sync) {

        if (TextUtils.isEmpty(ucParamString)) {
            return "";
        }

        ArrayList<String> ucParamArray = getUrlUCParamsKey(url, ucParamString);
        if (ucParamArray == null) {
            return "";
        }
        if (ucParamArray.size() == 0) {
            //如果取不到需要展开的参数，则返回空字符串
            return "";
        }

        String ucParam = generateUcParamToUrl(ucParamArray, inWhitelist, sync);

        // 当取不到需要展开的ucparam时，返回空字符串
        if (TextUtils.isEmpty(ucParam)) {
            return "";
        }
        return ucParam;
    }

    /**
     * 判断 host 是否匹配白名单中的域名
     */
    public static boolean isUrlInUcDomain(String host) {
        // Host matching ignores case because the host is lowercased before every comparison. The
        // interceptor rules are checked first, then the built-in exact names, then the built-in
        // suffixes.
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        host = host.toLowerCase();
        if (sInterceptor.whitelistEqualsMatchHost(host)) {
            return true;
        }
        if (sInterceptor.whitelistEndsMatches(host)) {
            return true;
        }
        if (sWhitelistEqualsMatchHost.contains(host)) {
            return true;
        }
        for (String ends: sWhitelistEndsMatchHost) {
            // Example: "m.news-one.example" ends with ".news-one.example" and matches, while
            // "news-one.example" alone matches neither list.
            if (host.endsWith(ends)) {
                return true;
            }
        }

        return false;
    }


    private static ArrayList<String> getUrlUCParamsKey(String url, String ucParamString) {
        if (TextUtils.isEmpty(ucParamString)) {
            return null;
        }

        // 需要展开的参数必须在uc_param_str之后，并用"="连接
        int startPos = ucParamString.indexOf("uc_param_str");
        if (startPos < 0) {
            return null;
        }
        // Skipping the name's length plus one also skips the '=' that follows it, leaving only the
        // value and whatever comes after it.
        ucParamString = ucParamString.substring(startPos + "uc_param_str".length() + 1);

        // 参数之后可能有锚点，需要去除
        int tailPos = ucParamString.indexOf("#");
        // Cuts the value at the first '#' and then at the first '&', so "ntve#x" and "ntve&a=1"
        // both leave "ntve".
        if (tailPos > 0) {
            ucParamString = ucParamString.substring(0, ucParamString.indexOf("#"));
        }
        // "&"后面可能继续有参数
        if (ucParamString.indexOf("&") > 0) {
            ucParamString = ucParamString.substring(0, ucParamString.indexOf("&"));
        }

        // 如果长度为奇数，则不进行拼接
        int ucParamLength = ucParamString.length();
        // An odd length cannot be split into two-character keys. The null result tells
        // getUCParameter to emit nothing.
        if (ucParamLength % 2 != 0) {
            return null;
        }

        ArrayList<String> ucParamArray = new ArrayList<>();
        for (int i = 0; i < ucParamLength / 2; i++) {
            // A key is dropped when the URL already contains "&key=", so an existing value is not
            // duplicated or overridden. A null or empty url keeps every key.
            String key = ucParamString.substring(2 * i, 2 * i + 2);
            // 如果url中已经包含了对应的参数，则不进行拼接
            if (TextUtils.isEmpty(url) || !url.contains("&" + key + "=")) {
                ucParamArray.add(key);
            }
        }
        return ucParamArray;
    }

    public static String generateUcParamToUrl(List<String> ucParamArray, boolean inWhitelist, boolean sync) {
        StringBuilder ucParamString = new StringBuilder();
        Set<String> keys = new HashSet<>();
        // Skips a key whose "&key=" text is already in the builder. Together with the keys set in
        // getUcParamKeyValue, "ntnt" produces a single "&nt=" pair.
        for (String key : ucParamArray) {
            // 如果ucParamString中已经包含了该参数，则跳过该参数
            if (ucParamString.indexOf("&" + key + "=") < 0) {
                String keyValueString = getUcParamKeyValue(key, inWhitelist, sync, keys);
                ucParamString.append(keyValueString);
            } else {
                new StringBuilder("Alex_generateUcParamToUrl() Skip key: ").append(key);
            }
        }
        return ucParamString.toString();
    }

    private static String getUcParamKeyValue(String key, boolean inWhitelist, boolean sync, Set<String> keys) {
        // The key is always emitted, even when its value is empty.
        String keyValue = "&" + key + "=" + getUcParamValue(key, inWhitelist, sync);

        // 首次出现直接添加，重复出现则返回空字符串
        if (keyValue != null && keys.contains(key)) {
            return "";
        } else if (keyValue != null) {
            keys.add(key);
        }
        return keyValue;
    }

    /**
     * The whitelist check runs before the interceptor, so an interceptor cannot supply restricted
     * values for a non-whitelisted host. A value from the interceptor is returned as given,
     * without the empty-value handling applied below.
     */
    private static String getUcParamValue(String key, boolean inWhitelist, boolean sync) {
        // 以下参数只有在白名单中才可以使用，如果不在白名单则直接返回
        if (!inWhitelist && sOnlyAvailableInWhitListHosts.contains(key)) {
            return "";
        }
        if (sInterceptor.shouldInterceptGetUCParam(key)) {
            return sInterceptor.onGetUCParam(key);
        } else {
            // A null or empty result becomes "", so the concatenation yields "&key=" rather than
            // "&key=null".
            String keyValue = UCParamUtil.getUCParam(sContext, key);
            // 返回值必须不能null，防止取不到而影响拼接
            if (TextUtils.isEmpty(keyValue)) {
                keyValue = "";
            }
            return keyValue;
        }
    }
}
