/*
 * Per-task state for a background web task: the web view, config, bundle name, URL, a set of JS
 * worker function references and two text logs. appendLine feeds the logs, and buildContent joins
 * the full log with the bundle's worker script. getMessageSender builds a single sender on first
 * use that forwards messages to whatever bgWorker holds when each message is posted.
 */
package com.uc.application.plworker.webtask;

import android.text.TextUtils;

import com.uc.application.plworker.ConfigService;
import com.uc.application.plworker.MessageSender;
import com.uc.application.plworker.ViewInfo;
import com.uc.application.plworker.bridge.JsFunctionRef;
import com.uc.application.plworker.loader.BundleLoader;
import com.uc.base.module.service.Services;
import com.uc.nezha.adapter.NezhaWebView;

public final class WebTaskSession {
    public String bundleName;
    /**
     * This default is replaced by the constructor's argument, so after construction the config is
     * whatever the caller passed.
     */
    public WebTaskConfig config = new WebTaskConfig();
    public JsFunctionRef bgWorker;
    private MessageSender messageSender;
    public String mUrl;
    public NezhaWebView webView;
    /**
     * Gets every logged line, including hidden ones, and buildContent reads it.
     */
    public StringBuilder fullLog = new StringBuilder();
    /**
     * Gets only the lines logged with hidden set to false.
     */
    public StringBuilder visibleLog = new StringBuilder();
    public JsFunctionRef primaryWorker;
    public JsFunctionRef secondaryWorker;
    public JsFunctionRef tertiaryWorker;
    public JsFunctionRef quaternaryWorker;
    public JsFunctionRef quinaryWorker;
    public JsFunctionRef senaryWorker;

    public WebTaskSession(NezhaWebView nezhaWebView, WebTaskConfig webTaskConfig) {
        this.webView = nezhaWebView;
        this.config = webTaskConfig;
    }

    /**
     * Null or empty lines are dropped from both logs. Every other line is ended with CRLF, so "a"
     * then "b" gives "a\r\nb\r\n".
     */
    public final void appendLine(String line, boolean hidden) {
        if (TextUtils.isEmpty(line)) {
            return;
        }
        this.fullLog.append(line).append("\r\n");
        if (hidden) {
            return;
        }
        this.visibleLog.append(line).append("\r\n");
    }

    /**
     * When the bundle has worker JS, it is appended after an extra CRLF. For example, a log of
     * "a\r\n" and a script "s" give "a\r\n\r\ns"; with no script, only the log is returned.
     */
    public final String buildContent() {
        String sb = this.fullLog.toString();
        String bundleScript = BundleLoader.getWorkerJs(this.bundleName);
        return !TextUtils.isEmpty(bundleScript) ? sb + "\r\n" + bundleScript : sb;
    }

    public final MessageSender getMessageSender() {
        // Lazily created and then reused, so every caller shares one sender for this session.
        if (this.messageSender == null) {
            this.messageSender = new MessageSender() {
                @Override // com.uc.application.plworker.MessageSender
                public final void postMessage(String message) {
                    // A message posted while bgWorker is null is dropped.
                    if (WebTaskSession.this.bgWorker != null) {
                        // The flag defaults to "1". Any other value calls the function reference
                        // directly, while "1" routes the call through the worker's ViewInfo.
                        if (!"1".equals(Services.get(ConfigService.class).getConfigValue("appworker_enable_opt_bg_web_thread", "1"))) {
                            WebTaskSession.this.bgWorker.callFunction(message);
                        } else {
                            JsFunctionRef bgWorker = WebTaskSession.this.bgWorker;
                            ViewInfo workerContext = bgWorker.getWorker();
                            // If the reference has no worker context, the message is skipped.
                            if (workerContext != null) {
                                workerContext.callFunction(bgWorker.function, message);
                            }
                        }
                    }
                }
            };
        }
        return this.messageSender;
    }
}
