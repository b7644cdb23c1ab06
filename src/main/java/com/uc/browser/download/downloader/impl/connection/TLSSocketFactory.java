/*
 * SSL socket factory that wraps a platform context for "TLS", or for "SSL" if TLS is unavailable.
 * On Android API levels 17 through 20 it enables only TLS 1.1 and 1.2 on the sockets it creates.
 * The constructor builds the inner factory, and every createSocket overload delegates to it and
 * passes the new socket through enableTLSOnSocket. The cipher-suite queries are forwarded
 * unchanged.
 */
package com.uc.browser.download.downloader.impl.connection;

import android.os.Build;

import com.uc.browser.download.downloader.DownloadLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class TLSSocketFactory extends SSLSocketFactory {
    /**
     * True only after ctx.init succeeds, the same path that sets innerFactory. Every other method
     * dereferences innerFactory, so this flag must be true before the factory is used.
     */
    boolean mIsValidFactory;
    private SSLSocketFactory innerFactory;

    public TLSSocketFactory() {
        SSLContext ctx;
        try {
            ctx = SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            DownloadLog.w("SSLContext get TLS failed, try SSL:" + e);
            e.printStackTrace();
            ctx = null;
        }
        // Reached only when the "TLS" lookup threw. If the "SSL" lookup also throws, ctx stays
        // null and the factory remains invalid.
        if (ctx == null) {
            try {
                ctx = SSLContext.getInstance("SSL");
            } catch (NoSuchAlgorithmException e) {
                DownloadLog.w("SSLContext get SSL failed");
                e.printStackTrace();
            }
        }
        if (ctx != null) {
            try {
                // Default trust managers: server certificates are verified
                ctx.init(null, null, null);
                this.innerFactory = ctx.getSocketFactory();
                this.mIsValidFactory = true;
            } catch (KeyManagementException e) {
                e.printStackTrace();
                DownloadLog.d("SSLContext init failed");
            }
        }
    }

    @Override // javax.net.SocketFactory
    public final Socket createSocket(InetAddress host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTLSOnSocket(this.innerFactory.createSocket(host, port, localHost, localPort));
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public final Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return enableTLSOnSocket(this.innerFactory.createSocket(s, host, port, autoClose));
    }

    @Override // javax.net.SocketFactory
    public final Socket createSocket(String host, int port) throws IOException {
        return enableTLSOnSocket(this.innerFactory.createSocket(host, port));
    }

    @Override // javax.net.SocketFactory
    public final Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTLSOnSocket(this.innerFactory.createSocket(host, port, localHost, localPort));
    }

    @Override // javax.net.SocketFactory
    public final Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTLSOnSocket(this.innerFactory.createSocket(host, port));
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public final String[] getDefaultCipherSuites() {
        return this.innerFactory.getDefaultCipherSuites();
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public final String[] getSupportedCipherSuites() {
        return this.innerFactory.getSupportedCipherSuites();
    }

    private static Socket enableTLSOnSocket(Socket socket) {
        // The level range is 17 to 20 inclusive. A non-SSL socket, or a null one, is returned
        // untouched.
        if (Build.VERSION.SDK_INT > 16 && Build.VERSION.SDK_INT < 21 && socket != null && (socket instanceof SSLSocket)) {
            try {
                ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1.1", "TLSv1.2"});
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                DownloadLog.e("EnableTLSV12SocketFactory set v1.2 protocol failed");
            }
        }
        // The same socket object is always returned, whether or not its protocols were changed.
        return socket;
    }
}
