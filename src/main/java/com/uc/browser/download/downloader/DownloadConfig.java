/*
 * Holds the factories the downloader uses to create connections, file writers and segment
 * strategies, plus a proxy string. Each getter creates its default on the first call if nothing
 * was set: a factory building an HttpConnection from the callback, a FileWriter factory, or a
 * SegmentFactory. It caches that default, so later calls return the same object. A setter called
 * afterwards replaces the cached factory, and setting null makes the next getter build the default
 * again.
 */
package com.uc.browser.download.downloader;

import com.uc.browser.download.downloader.impl.connection.HttpConnection;
import com.uc.browser.download.downloader.impl.connection.IConnection;
import com.uc.browser.download.downloader.impl.file.FileWriter;
import com.uc.browser.download.downloader.impl.file.WriteTarget;
import com.uc.browser.download.downloader.impl.segment.SegmentFactory;
import com.uc.browser.download.downloader.impl.segment.SegmentStrategy;

public class DownloadConfig {
    public interface FileWriterFactory {
        public WriteTarget createWriter();
    }

    public interface ConnectionFactory {
        public IConnection createNewConnection(IConnection.Callback callback, CreateTaskInfo info);
    }

    public static interface SegmentStrategyFactory {
        public SegmentStrategy createSegmentAt(final int from);

        public SegmentStrategy createSegment();
    }

    /**
     * 设置创建连接实例的工厂
     */
    public void setConnectionFactory(ConnectionFactory factory) {
        mConnectionFactory = factory;
    }

    /**
     * 设置创建文件实例的工厂
     */
    public void setFileWriterFactory(FileWriterFactory factory) {
        mFileWriterFactory = factory;
    }

    /**
     * 设置创建分段策略的工厂
     */
    public void setSegmentStrategyFactory(SegmentStrategyFactory factory) {
        mSegmentStrategyFactory = factory;
    }

    public ConnectionFactory getConnectionFactory() {
        if (mConnectionFactory == null) {
            mConnectionFactory = new ConnectionFactory() {
                @Override
                public IConnection createNewConnection(IConnection.Callback callback,
                        CreateTaskInfo info) {
                    // The default ignores the task info; only the callback reaches the connection.
                    return new HttpConnection(callback);
                }
            };
        }
        return mConnectionFactory;
    }

    public FileWriterFactory getFileWriterFactory() {
        if (mFileWriterFactory == null) {
            mFileWriterFactory = new FileWriterFactory() {
                @Override
                public WriteTarget createWriter() {
                    return new FileWriter();
                }
            };
        }
        return mFileWriterFactory;
    }

    public SegmentStrategyFactory getSegmentStrategyFactory() {
        if (mSegmentStrategyFactory == null) {
            // SegmentFactory is used directly as the factory, with no anonymous wrapper.
            mSegmentStrategyFactory = new SegmentFactory();
        }
        return mSegmentStrategyFactory;
    }
    
    public String getNativeProxy() {
        return mNativeProxy;
    }

    public void setNativeProxy(String pac) {
        mNativeProxy = pac;
    }
    
    private ConnectionFactory mConnectionFactory;
    private FileWriterFactory mFileWriterFactory;
    private SegmentStrategyFactory mSegmentStrategyFactory;
    /**
     * Static, so setNativeProxy on any DownloadConfig changes what every instance returns.
     */
    private static String mNativeProxy;
}
