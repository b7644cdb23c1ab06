/*
 * Runs bundle upgrade checks one at a time on a private single-thread executor and passes each
 * result to the caller's Consumer on that thread. A check builds a request from the bundle list,
 * sends it through the current CacheEnvironment, parses the JSON reply into an UpgradeResponse,
 * and turns each returned bundle into a BundleQuery with the global converter or the default one.
 * Each attempt that reaches the send reports its start and then its outcome to UCacheStats. Every
 * failure ends in a null list rather than an exception.
 */
package com.uc.ucache.upgrade;

import android.text.TextUtils;

import com.uc.ucache.base.CacheEnvironment;
import com.uc.ucache.bundlemanager.BundleInfo;
import com.uc.ucache.bundlemanager.BundleQuery;
import com.uc.ucache.bundlemanager.Consumer;
import com.uc.ucache.context.UCacheGlobals;
import com.uc.ucache.support.UCacheLog;
import com.uc.ucache.support.UCacheStats;
import com.uc.ucache.support.UCacheUtils;
import com.uc.ucache.upgrade.convert.Converter;
import com.uc.ucache.upgrade.convert.UpgradeConverter;
import com.uc.ucache.upgrade.convert.UpgradeErrorCode;
import com.uc.ucache.upgrade.model.UpgradeBundle;
import com.uc.ucache.upgrade.model.UpgradeParam;
import com.uc.ucache.upgrade.model.UpgradeResponse;
import com.uc.ucache.upgrade.pack.UpgradeRequest;
import com.uc.ucache.upgrade.task.UpgradeTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Asks the upgrade server (UpgradeConfig.getUpgradeUrl()) which of the given bundles have something
 * new, through UCacheGlobals.environment.send, and hands the answer on as BundleQuery items
 * (null when the check failed). The check is UpgradeConverter's request, packed (UpgradeRequest);
 * the answer is JSON.
 */
public final class BundleUpgrader {
    /**
     * With a single thread, checks queue up in call order and never overlap.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    /** The default conversion: name, version, url, md5, type and params of the answer. */
    private static final Converter DEFAULT_CONVERTER = new Converter() {
        @Override
        public BundleQuery convert(UpgradeBundle bundle, boolean forceFlag) {
            BundleQuery query = new BundleQuery(bundle.name, bundle.url);
            query.mVersion = bundle.version;
            query.mMd5 = bundle.md5;
            query.responseType = bundle.responseType;
            query.bundleGroup = UCacheUtils.getBundleType(bundle);
            query.extras = UCacheUtils.toParamMap(bundle);
            // The sec_url param, when the answer carries one, becomes the query's fallback URL.
            query.fallbackUrl = query.extras.get("sec_url");
            query.forceFlag = forceFlag;
            return query;
        }
    };

    /**
     * Returns at once. callback is later called on the executor thread with the list, or with null
     * on any failure; a null callback makes that task throw there instead.
     */
    public final void upgrade(final List<BundleInfo> bundles, final boolean forceTo, final Consumer callback) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                callback.accept(check(bundles, forceTo));
            }
        });
    }

    private List<BundleQuery> check(List<BundleInfo> bundles, boolean forceTo) {
        final CacheEnvironment env = UCacheGlobals.environment;
        final String url = UpgradeConfig.getUpgradeUrl();
        // Nothing is reported to UCacheStats on this path, because reportUpdateStart comes after
        // it.
        if (env == null || TextUtils.isEmpty(url) || bundles == null || bundles.isEmpty()) {
            UCacheLog.log("upgrade skipped: no environment, server or bundles");
            return null;
        }
        UCacheStats.reportUpdateStart();
        // The task carries to reportUpdate either the parsed response or one that holds only an
        // error code.
        final UpgradeTask task = new UpgradeTask(url);
        try {
            final UpgradeRequest request = UpgradeConverter.createRequest(
                    UpgradeConverter.toBundleItems(bundles, forceTo), UpgradeConfig.getProduct(), null);
            CacheEnvironment.Result result = env.send(url, request.toByteArray());
            // A failed send, a missing result or a missing body all count as a network error.
            if (result == null || !result.ret || result.data == null) {
                task.mResponse = new UpgradeResponse();
                task.mResponse.errorCode = UpgradeErrorCode.UPGRADE_ERROR_NET.getErrorCode();
                UCacheStats.reportUpdate(task);
                return null;
            }
            try {
                // The body is decoded as UTF-8 before JSON parsing; any parse error is reported as
                // a decode error and also handed to env.onError.
                task.mResponse = parseResponse(new String(result.data, StandardCharsets.UTF_8));
            } catch (Exception e) {
                task.mResponse = new UpgradeResponse();
                task.mResponse.errorCode = UpgradeErrorCode.UPGRADE_ERROR_DECODE.getErrorCode();
                UCacheStats.reportUpdate(task);
                env.onError(e);
                return null;
            }
            UCacheStats.reportUpdate(task);
            // The converter is chosen on each check, so setting UCacheGlobals.converter takes
            // effect from the next call.
            final Converter converter = UCacheGlobals.converter != null ? UCacheGlobals.converter : DEFAULT_CONVERTER;
            final List<BundleQuery> queries = new ArrayList<>();
            for (UpgradeBundle bundle : task.mResponse.getBundles()) {
                queries.add(converter.convert(bundle, forceTo));
            }
            return queries;
        } catch (Throwable t) {
            env.onError(t);
            return null;
        }
    }

    /** {"code","params":[{"key","value"}],"bundles":[{"name","version","url","md5","resp_type","params":[...]}]} */
    private static UpgradeResponse parseResponse(String json) throws Exception {
        JSONObject root = new JSONObject(json);
        UpgradeResponse response = new UpgradeResponse();
        // A missing code counts as success; for example {"bundles":[]} parses to the success code
        // with no bundles.
        String code = root.optString("code", UpgradeErrorCode.UPGRADE_SUCCESS.getErrorCode());
        response.errorCode = UpgradeErrorCode.UPGRADE_SUCCESS.getErrorCode().equals(code)
                ? UpgradeErrorCode.UPGRADE_SUCCESS.getErrorCode() : code;
        readParams(root.optJSONArray("params"), response.data.params);
        JSONArray bundles = root.optJSONArray("bundles");
        for (int i = 0; bundles != null && i < bundles.length(); i++) {
            JSONObject b = bundles.getJSONObject(i);
            UpgradeBundle bundle = new UpgradeBundle();
            // name is required: getString throws when it is missing, which fails the whole parse
            // as a decode error. The other fields default to null, and resp_type defaults to -1.
            bundle.name = b.getString("name");
            bundle.version = b.optString("version", null);
            bundle.url = b.optString("url", null);
            bundle.md5 = b.optString("md5", null);
            bundle.responseType = b.optInt("resp_type", -1);
            readParams(b.optJSONArray("params"), bundle.params);
            response.data.bundles.add(bundle);
        }
        return response;
    }

    private static void readParams(JSONArray array, List<UpgradeParam> into) {
        for (int i = 0; array != null && i < array.length(); i++) {
            // Entries that are not objects are skipped; a missing key or value becomes an empty
            // string.
            JSONObject p = array.optJSONObject(i);
            if (p != null) {
                into.add(new UpgradeParam(p.optString("key"), p.optString("value")));
            }
        }
    }
}
