/*
 * Registers, at boot, an interceptor with UCParamExpander that supplies values for twelve
 * two-letter parameter keys and decides which hosts may receive them. A host qualifies only by
 * exactly equalling the host of the configured base URL. shouldInterceptGetUCParam claims the same
 * keys that onGetUCParam has cases for. Location and device identifiers are encrypted and
 * URL-encoded; the other values are passed through raw or only URL-encoded.
 */
package com.uc.platform.app.base.booter.tasks;

import android.net.Uri;
import android.os.Build;

import com.uc.account.sdk.AccountSDKAPI;
import com.uc.account.sdk.data.AccountInfo;
import com.uc.platform.app.feature.channel.ChannelInfo;
import com.uc.platform.app.feature.location.LocationService;
import com.uc.platform.base.ucparam.UCParamExpander;
import com.uc.platform.base.util.EncryptHelper;
import com.uc.platform.framework.booter.BooterTask;
import com.uc.platform.framework.util.IdUtil;
import com.uc.platform.framework.util.PrefsUtil;
import com.uc.platform.service.module.config.IBizConfigService;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.task.annotation.InitTask;
import com.uc.platform.app.base.device.DeviceIdentifier;
import com.uc.util.base.device.DeviceIdUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Runs as the boot task with id "ucParam"; force is set to true on the annotation.
 */
@InitTask(force = true, taskId = "ucParam")
public class UCParamTask extends BooterTask {

    public UCParamTask(String id) {
        super(id);
    }

    @Override
    public final void run() {
        // No state is kept in this task; everything lives in the anonymous interceptor handed to
        // init together with the application.
        UCParamExpander.init(getApplication(), new UCParamExpander.Interceptor() {

            // The base URL is fetched and parsed on every call, so a changed config setting
            // applies without calling init again; a subdomain of that host does not match.
            @Override
            public final boolean whitelistEqualsMatchHost(String host) {
                // the app's own server, where its base-URL setting points
                return host.equals(Uri.parse(ServiceLocator.getInstance().getService(IBizConfigService.class).getBaseUrl()).getHost());
            }

            // Suffix matching is turned off by always returning false, leaving the exact host
            // check above as the only way to pass.
            @Override
            public final boolean whitelistEndsMatches(String host) {
                return false;
            }

            @Override
            public final boolean shouldInterceptGetUCParam(String key) {
                // This key list must stay in step with the cases in onGetUCParam; a key handled
                // there but missing here is never claimed.
                switch (key) {
                    case "gp":
                    case "mt":
                    case "ch":
                    case "st":
                    case "ut":
                    case "od":
                    case "oc":
                    case "lo":
                    case "kp":
                    case "il":
                    case "bd":
                    case "bi":
                        return true;
                    default:
                        return false;
                }
            }

            @Override
            public final String onGetUCParam(String key) {
                // Starting from "" means "il", unknown keys, a missing account and a failed encode
                // all return an empty string.
                String result = "";
                switch (key) {
                    case "gp": // location position info
                        String gp = LocationService.getInstance().getLatLonString();
                        // Coordinates are encrypted and URL-encoded, as are the identifiers under
                        // "ut", "od", "oc" and the address under "lo".
                        result = EncryptHelper.encryptAndUrlEncode(gp);
                        break;
                    case "mt": // umid token
                        // Reads the stored token from the named preference file, falling back to
                        // "" when it is absent.
                        result = PrefsUtil.getString("3F456909739EFF70DE8B2D238C110F88", "key_umid_token", "");
                        break;
                    case "ch":
                        result = ChannelInfo.getChannel();
                        break;
                    case "st":
                        AccountInfo accountInfo = AccountSDKAPI.getAccountInfo();
                        // getAccountInfo can return null, for example when there is no account;
                        // the key then stays "".
                        if (accountInfo != null) {
                            result = accountInfo.getServiceTicket();
                        }
                        break;
                    case "ut":
                        String utdid = IdUtil.getUtdid();
                        result = EncryptHelper.encryptAndUrlEncode(utdid);
                        break;
                    case "od":
                        String oaid = DeviceIdentifier.getOaid();
                        result = EncryptHelper.encryptAndUrlEncode(oaid);
                        break;
                    case "oc":
                        String deviceId = DeviceIdUtils.getImei();
                        result = EncryptHelper.encryptAndUrlEncode(deviceId);
                        break;
                    case "lo": // location address info
                        String addr = LocationService.getInstance().getAddressString();
                        result = EncryptHelper.encryptAndUrlEncode(addr);
                        break;
                    case "kp":
                        // Unlike "st", this ticket is URL-encoded but not encrypted; the JVM
                        // always supports UTF-8, and if encoding still fails the result stays "".
                        try {
                            String st = AccountSDKAPI.getServiceTicket();
                            result = URLEncoder.encode(st, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                        }
                        break;
                    // Claimed by shouldInterceptGetUCParam but given no value, so it always yields
                    // "".
                    case "il":
                        break;
                    case "bd":
                        // The device brand is sent as is, with no encoding.
                        result = Build.BRAND;
                        break;
                    case "bi":
                        result = ChannelInfo.getBid();
                        break;
                    default:
                        break;
                }
                return result;
            }
        });
    }

}
