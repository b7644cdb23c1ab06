/*
 * An SSLSocketFactory that wraps a platform factory and turns on TLS 1.1 and 1.2 on the sockets it
 * creates. The constructor builds an SSLContext, trying "TLS" and then "SSL", initialised with
 * default key and trust managers, and keeps that context's factory. Every createSocket overload
 * delegates to that factory and then passes the socket through enableTLSOnSocket.
 */
package com.uc.base.net.unet.fallback;

import android.os.Build;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class EnableTLSV12SocketFactory extends SSLSocketFactory {

    /**
     * Stays null when no context could be built or initialised; every delegating method
     * dereferences it, so callers must check isValidFactory before using this factory.
     */
    private SSLSocketFactory innerFactory = null;

    /**
     * True only when a context was obtained and initialised without error.
     */
    private boolean mIsValidFactory = false;

    public EnableTLSV12SocketFactory() {

        SSLContext context = null;

        try {
            context = SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        if (null == context) {
            try {
                context = SSLContext.getInstance("SSL");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }

        if (null == context) {
            // Without a context the factory stays invalid and innerFactory stays null.
            return;
        }

        try {
            // null trust managers select the platform's default certificate validation
            context.init(null, null, null);
            innerFactory = context.getSocketFactory();
            mIsValidFactory = true;
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }

    public boolean isValidFactory() {
        return mIsValidFactory;
    }

    @Override
    public Socket createSocket(InetAddress host, int port,
                               InetAddress localHost, int localPort) throws IOException {
        Socket socket = innerFactory.createSocket(host, port, localHost, localPort);

        return enableTLSOnSocket(socket);
    }

    private Socket enableTLSOnSocket(Socket socket) {
        // Only API levels 17 to 20, where the platform supports TLS 1.1 and 1.2 but may not enable
        // them by default; other versions keep the sockets' default protocols.
        if (Build.VERSION.SDK_INT > 16 && Build.VERSION.SDK_INT < 21) {
            // Non-SSL sockets, or null, are returned unchanged.
            if (socket != null && (socket instanceof SSLSocket)) {
                try {
                    ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1.1", "TLSv1.2"});
                } catch (IllegalArgumentException e) {
                    // If the protocols are rejected, the socket keeps its default protocols and is
                    // still returned.
                    e.printStackTrace();
                }
            }
        }

        return socket;
    }

    /**
     * 获取默认的加密组件
     */
    @Override
    public String[] getDefaultCipherSuites() {
        return innerFactory.getDefaultCipherSuites();
    }

    /**
     * 获取支持的加密组件
     */
    @Override
    public String[] getSupportedCipherSuites() {
        return innerFactory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port,
                               boolean autoClose) throws IOException {

        // The layered overload wraps an existing connected socket; autoClose decides whether
        // closing the SSL socket also closes s.
        return enableTLSOnSocket(innerFactory.createSocket(s, host, port,
                autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTLSOnSocket(innerFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost,
                               int localPort) throws IOException {

        return enableTLSOnSocket(innerFactory.createSocket(host, port,
                localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {

        return enableTLSOnSocket(innerFactory.createSocket(host, port));
    }
}
