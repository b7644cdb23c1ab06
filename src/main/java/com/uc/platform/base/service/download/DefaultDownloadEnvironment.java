/*
 * Supplies the downloader configuration used when the caller gives none. getConnectionFactory
 * returns one shared factory, and that factory creates a new BaseNetworkConnection for each
 * request, ignoring the task info.
 */
package com.uc.platform.base.service.download;

import com.uc.browser.download.downloader.CreateTaskInfo;
import com.uc.browser.download.downloader.DownloadConfig;
import com.uc.browser.download.downloader.impl.connection.IConnection;

public class DefaultDownloadEnvironment extends DownloadConfig {

    /**
     * The factory holds no state, so this single instance serves every download.
     */
    private static final BaseNetConnectionFactory sFactory = new BaseNetConnectionFactory();

    static class BaseNetConnectionFactory implements ConnectionFactory {

        private BaseNetConnectionFactory() {}

        @Override
        public IConnection createNewConnection(IConnection.Callback callback, CreateTaskInfo createTaskInfo) {
            return new BaseNetworkConnection(callback);
        }

    }

    @Override
    public ConnectionFactory getConnectionFactory() {
        return sFactory;
    }
}
