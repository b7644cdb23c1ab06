package com.uc.ucache.upgrade.data;

import com.uc.ucache.base.CacheEnvironment;
import com.uc.ucache.context.UCacheGlobals;
import com.uc.ucache.upgrade.pack.RequestHeader;
import com.uc.ucache.upgrade.pack.UsPackInfo;

/**
 * Fills an upgrade request's header and pack info from the host (UCacheGlobals.environment): the app's version,
 * bid, pfid and product, and its properties bseq, ch, lang, sver and utdid.
 */
public final class UpgradeParamsFiller {

    public static void fill(final RequestHeader header) {
        // RequestHeader carries nothing but this time, in milliseconds.
        header.time = System.currentTimeMillis();
    }

    public static void fill(final UsPackInfo info) {
        // Precondition: UCacheGlobals.environment is set; a null one throws NullPointerException
        // at the first getter below.
        final CacheEnvironment env = UCacheGlobals.environment;
        info.setFr("android");
        info.setVer(env.getAppId());
        info.setBid(env.getBid());
        info.setPfid(env.getPfid());
        info.setPrd(env.getPrd());
        // Each property is passed on as getProperty returns it, null included.
        info.setBseq(env.getProperty("bseq"));
        info.setCh(env.getProperty("ch"));
        info.setLang(env.getProperty("lang"));
        info.setSver(env.getProperty("sver"));
        info.setUtdid(env.getProperty("utdid"));
    }
}
