/*
 * Decides, per web request and per page, whether ad-blocking rules apply, using flags read from
 * BundleStore and three rule blocks that are built on first use. A request passes the iframe
 * whitelist and the page whitelist first, then goes to the app or www block, whose rules are
 * loaded on a background thread the first time the block is fetched. Page checks, element-hiding
 * stats and the stat payload pick the same app-or-www block by main-frame status. The
 * important-rule block joins only when its flag allows. Callers must check isReady, since a block
 * that was just fetched may still be loading.
 */
package com.uc.nezha.plugin.adblock;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.nezha.base.bundle.BundleStore;
import com.uc.webview.export.WebResourceRequest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

final class ADBlockManager implements BundleStore.Listener {

    /**
     * Only resolveFlags changes this; isEnabled reports its negation.
     */
    private boolean disabled = true;

    /**
     * Indexed by the ADBrowse_ constants; the constructor fills three null slots so getBlock can
     * use set() on indexes 0 to 2.
     */
    private LinkedList<ADBlock> blocks = new LinkedList<>();

    boolean enableAdBlock;
    private boolean enableImportant;
    private boolean enableSeparate;
    boolean importantRuleEnabled;
    boolean enablePowerful;

    /**
     * Block types, which are also the list indexes in blocks: 0 important, 1 www, 2 app.
     */
    private static final int ADBrowse_Imp = 0;
    private static final int ADBrowse_WWW = 1;
    private static final int ADBrowse_APP = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ADType {}

    public ADBlockManager(){
        for (int i = 0; i < 3; i++) {
            blocks.add(null);
        }
        // All four flags are read before resolveFlags, which derives disabled and
        // importantRuleEnabled from them.
        enableAdBlock = BundleStore.getBoolean("EnableAdBlock",false);
        enableImportant = "1".equals(BundleStore.getString("enable_adblock_important",""));
        enableSeparate = "1".equals(BundleStore.getString("enable_adblock_seperate",""));
        enablePowerful = "1".equals(BundleStore.getString("EnablePowerFulADBlock",""));
        resolveFlags();
        // Registers this manager for seven setting keys, including the three rule keys that the
        // flags do not read directly.
        List SettingKeys = Arrays.asList("EnableAdBlock","adblock_important_rule","adblock_rule","adblock_app_rule","EnablePowerFulADBlock",
        "enable_adblock_seperate","enable_adblock_important");
        for (Iterator i = SettingKeys.iterator();i.hasNext();){
            BundleStore.addListener((String) i.next(),this);
        }
    }


   /**
    * Only with enableImportant set can the manager become enabled. With neither separate nor
    * adblock it is enabled with important rules. With adblock but not separate, important rules
    * are turned off and it stays disabled. With separate but not adblock it is enabled. With both
    * it stays disabled but keeps important rules on.
    */
   private void resolveFlags(){
        importantRuleEnabled = enableImportant;
        disabled = true;
        if(enableImportant){
            if(!enableSeparate && !enableAdBlock){
                disabled = false;
            }
            else if(!enableSeparate){
                importantRuleEnabled = false;
            }
            else if(!enableAdBlock){
                disabled = false;
            }
        }


   }
   @Nullable
    public final ADBlock getBlock(int Type){
        ADBlock block = null;
        if(Type == ADBrowse_Imp){
            if(!importantRuleEnabled){
                return null;
            }
            block = blocks.get(ADBrowse_Imp);
            if(block == null){
                block = new ImportantRuleBlock(this);
                blocks.set(Type,block);
            }
        }
        else if(Type == ADBrowse_WWW){
            block = blocks.get(ADBrowse_WWW);
            if(block == null){
                block = new WwwRuleBlock(this);
                blocks.set(Type,block);
            }
        }
        else if(Type == ADBrowse_APP){
            block = blocks.get(ADBrowse_APP);
            if(block == null){
                block = new AppRuleBlock(this);
                blocks.set(Type,block);
            }
        }
        else {
            return null;
        }
        // Load the rules in the background when not loaded yet or marked as pending
        if(!block.loaded.get() || block.pending){
            // loaded, pending and updating belong to ADBlock; compareAndSet lets only the caller
            // that flips updating from false to true start the ADBlock thread, so other callers
            // start no second load while the flag stays true.
            if(block.updating.compareAndSet(false,true)){
                final ADBlock block1 = block;
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        new UpdateTask(block1).run();
                    }
                },"ADBlock");
                thread.start();
            }
            // pending is cleared even when another thread is already loading, and the block is
            // returned whether or not it is ready yet.
            block.pending = false;
        }
        return block;
    }
    public final boolean isEnabled(){
       return !disabled;
    }

    /**
     * Returns true only when ad blocking is on, neither whitelist skips the request, and the
     * chosen block is ready and its shouldBlock matches.
     */
    public final boolean shouldBlockRequest(String sUrl, WebResourceRequest request, int type, String referrer, @Nullable String resadiframewhitelist, boolean enableAssistant, WebADStatistics stats){
        // Map the resource type to the filter option mask
        int options = 0;
        // Maps the caller's resource type code to one option bit: for example type 20 or 5 gives
        // 0x10, and any unlisted code gives 0x100. PatternFilter.matches later ANDs this with each
        // rule's type mask.
        switch (type){
            case 28:
                options = 0x8;
                break;
            case 20:
            case 5:
                options = 0x10;
                break;
            case 24:
                options = 0x1;
                break;
            case 33:
                options = 0x1000;
                break;
            case 13:
                options = 0x20;
                break;
            case 14:
                options = 0x2;
                break;
            case 30:
                options = 0x80;
                break;
            case 32:
                options = 0x200;
                break;
            default:
                options = 0x100;
                break;
        }
        Uri uri = request.getUrl();
        if(!enableAdBlock){
            return false;
        }
        // Option 0x2 (type 14) with a data: URL is never blocked.
        if(options == 0x2 && "data".equals(uri.getScheme())){
            return false;
        }
        boolean isWhiteFrame = false;
        // The iframe whitelist is a space-separated list of URLs; if any one URL's host matches
        // the resadiframewhitelist rules, blocking is skipped.
        if(resadiframewhitelist != null && !resadiframewhitelist.isEmpty()){
            String[] whiteList = resadiframewhitelist.split(" ");
            for (int i = 0; i < whiteList.length; i++) {
                if(ListChecker.hostMatchesRules("resadiframewhitelist",Uri.parse(whiteList[i]).getHost())){
                    isWhiteFrame = true;
                    break;
                }
            }
        }
        ADBlock block = null;
        boolean isWhitelisted = isWhitelisted(sUrl);
        // Powerful mode ignores the page whitelist, but the iframe whitelist still applies.
        boolean FinalisWhiteList = (enablePowerful)?false:isWhitelisted;
        if(!FinalisWhiteList && !isWhiteFrame){
            // enableAssistant selects the app block (2), otherwise the www block (1).
            block = getBlock(enableAssistant?ADBrowse_APP:ADBrowse_WWW);
        }
        boolean result = false;
        if(block != null && block.isReady()){
            result = block.shouldBlock(uri,options,referrer,stats);
        }
        return result;
    }

    /**
     * Returns true only when matchAlert reports status 4 or 5 and sets no whitelist flag. For
     * example, status 5 with the flag false gives true, while status 5 with it true, or status 3,
     * gives false. Disabled blocking, an empty URL, a whitelisted page without powerful mode, or a
     * block that is not ready leave the status at 0 and return false.
     */
    public final boolean isBlockedPage(String webUrl, String settingUrl, boolean isMainFrame, WebADStatistics stats){
        boolean ispageshow = false;
        AtomicInteger outStatusCode = new AtomicInteger(0);
        AtomicBoolean isWhiteList = new AtomicBoolean(false);
        if(!enableAdBlock){
            return false;
        }
        else if(TextUtils.isEmpty(webUrl) || TextUtils.isEmpty(settingUrl)){
            return false;
        }
        boolean ismainFrame = isMainFrame;
        // Main frames use the app block, subframes the www block.
        int monitorType = ismainFrame?ADBrowse_APP:ADBrowse_WWW;
        boolean isWhitelisted = isWhitelisted(webUrl);
        AtomicBoolean isWhiteList2 = new AtomicBoolean(false);
        AtomicInteger outStatusCode2 = new AtomicInteger(0);
        isWhiteList2.set(false);
        ADBlock block = null;
        boolean FinalisWhiteList = (enablePowerful)?false:isWhitelisted;
        if(!FinalisWhiteList){
            block = getBlock(monitorType);
        }
        if (block != null && block.isReady()){
            block.matchAlert(settingUrl,webUrl,outStatusCode2,isWhiteList2,stats);
        }
        outStatusCode.set(0 );
        if(outStatusCode2.get() != 0){
            outStatusCode.set(outStatusCode2.get());

        }
        if(outStatusCode2.get() != 0 && isWhiteList2.get()){
            isWhiteList.set(true);
        }
        if(outStatusCode.get() == 5 || outStatusCode.get() == 4){
            ispageshow = !isWhiteList.get();
        }
        return ispageshow;
    }

    /**
     * Reports element-hiding stats first from the important block, when important rules are on and
     * that block is ready, then from the app or www block chosen by isMainFrame. A whitelisted
     * page is skipped unless powerful mode is on.
     */
    public final void applyElemHide(@NonNull String webUrl, boolean isMainFrame, @NonNull WebADStatistics stats, @NonNull EventSender eventSender){
        if(!enablePowerful && isWhitelisted(webUrl)){
            return;
        }
        ADBlock adBlock = null;
        if(importantRuleEnabled){
            adBlock = getBlock(ADBrowse_Imp);
        }
        if(adBlock != null && adBlock.isReady()){
            adBlock.reportStats(webUrl,stats,eventSender);
        }
        int moduleId = isMainFrame?ADBrowse_APP:ADBrowse_WWW;
        ADBlock blocks = getBlock(moduleId);
        if(blocks != null && blocks.isReady()){
            blocks.reportStats(webUrl,stats,eventSender);
        }
    }

    /**
     * Returns an empty string when the page is whitelisted and powerful mode is off; otherwise a
     * JSON object of the counters. For example, counts 3, 1, 0 and 2 give
     * {"phase":"t3","blockurl":3,"elemhide":1,"simclick":0,"simstorage":0,"blockalert":2}.
     */
    public final String buildStatJson(String TargetUrl, boolean isMainFrame, @NonNull WebADStatistics stats){
        String payload = "";
        int moduleId = isMainFrame?ADBrowse_APP:ADBrowse_WWW;
        ADBlock block = null;
        if(enablePowerful || !isWhitelisted(TargetUrl)){
            block = getBlock(moduleId);
        }
        if(block != null){
            payload = "{\"phase\":\"t3\",\"blockurl\":" + stats.blockUrlCount
                    + ",\"elemhide\":" + stats.elemHideCount
                    + ",\"simclick\":0,\"simstorage\":" + stats.simStorageCount
                    + ",\"blockalert\":" + stats.blockAlertCount + "}";
        }
        return payload;
    }

    /**
     * getBlock never returns null for types 1 and 2, so this always returns stats.total(); the
     * call also starts a background load if that block is not loaded yet.
     */
    public final int getBlockCount(boolean isMainFrame, @NonNull WebADStatistics stats){
        int count = 0;
        int moduleId = isMainFrame?ADBrowse_APP:ADBrowse_WWW;
        ADBlock block = getBlock(moduleId);
        if(block != null){
            count = stats.total();
        }
        return count;
    }

    /**
     * Returns false for a null URL or one with no host; otherwise checks the host against the
     * resadwhitelist rules.
     */
    static boolean isWhitelisted(String websiteUrl){
        if (websiteUrl == null) {
            return false;
        }
        Uri uri = Uri.parse(websiteUrl);
        String host = uri.getHost();
        if (host == null) {
            return false;
        }
        return ListChecker.hostMatchesRules("resadwhitelist", host);
    }
}
