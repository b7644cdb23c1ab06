/*
 * Delegates socket creation to a factory taken from an SSLContext, then passes every returned
 * socket through enableTLSOnSocket. The constructor tries the "TLS" protocol name and falls back
 * to "SSL". innerFactory is assigned and isValidFactory becomes true only when a context was
 * obtained and init did not throw. Callers must check isValidFactory before use, because otherwise
 * innerFactory stays null and every override here throws NullPointerException.
 */
package com.uc.platform.base.service.net.sysimpl;

import android.os.Build;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * SSLSocketFactory that enables TLSv1.1 and TLSv1.2 on sockets for API levels 17 to 20.
 */
public class EnableTLSV12SocketFactory extends SSLSocketFactory {

    private SSLSocketFactory innerFactory;

    /**
     * Stays false until the constructor completes init and getSocketFactory without error, and
     * nothing else sets it.
     */
    private boolean mIsValidFactory;

    public EnableTLSV12SocketFactory()
    {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();

        }
        if (sslContext == null) {
            try {
                sslContext = SSLContext.getInstance("SSL");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        if (null == sslContext) {
            return;
        }
        try {
            // null trust managers: use the platform's default certificate validation
            sslContext.init(null, null, null);
            innerFactory = sslContext.getSocketFactory();
            mIsValidFactory = true;
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }

    public boolean isValidFactory() {
        return mIsValidFactory;
    }

    @Override
    public Socket createSocket(InetAddress inetAddress, int i, InetAddress inetAddress1, int i1) throws IOException {
        return enableTLSOnSocket(innerFactory.createSocket(inetAddress, i, inetAddress1, i1));
    }

    private Socket enableTLSOnSocket(Socket socket) {
        // The version check runs for each socket; outside this range the socket is returned
        // exactly as innerFactory made it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // setEnabledProtocols replaces the whole enabled list, so older protocols such as
            // TLSv1 are switched off on these sockets. If a name is unsupported, the
            // IllegalArgumentException is printed and the socket is returned with its previous
            // protocols.
            if ((socket != null) && (socket instanceof SSLSocket)) {
                try {
                    ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1.1", "TLSv1.2"});
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return innerFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return innerFactory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layering over an existing socket s also goes through enableTLSOnSocket, so the layered
        // SSL socket gets the same protocol restriction.
        return enableTLSOnSocket(innerFactory.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTLSOnSocket(innerFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTLSOnSocket(innerFactory.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTLSOnSocket(innerFactory.createSocket(host, port));
    }
}
