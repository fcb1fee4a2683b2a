/*
 * Every createSocket overload delegates to the wrapped factory and sends the result through patch,
 * which replaces the enabled protocols on SSL sockets. Cipher suite queries go straight to the
 * wrapped factory unchanged.
 */
package com.zalmezo.utility;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Enables TLS 1.1 and 1.2 on every socket it creates; older Android versions support them but do
 * not enable them by default. The wrapped factory must stay in the field named "delegate", where
 * OkHttp looks for it to find the trust manager.
 */
public class Tls12SocketFactory extends SSLSocketFactory {
    /**
     * setEnabledProtocols replaces the whole list, so any protocol not named here, TLSv1 among
     * them, is switched off on a patched socket.
     */
    private static final String[] TLS_V12_ONLY = {"TLSv1.1", "TLSv1.2"};

    final SSLSocketFactory delegate;

    public Tls12SocketFactory(SSLSocketFactory base) {
        this.delegate = base;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // The layered form wraps an already connected socket s, and autoClose decides whether
        // closing the SSL socket also closes s.
        return patch(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return patch(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return patch(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return patch(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return patch(delegate.createSocket(address, port, localAddress, localPort));
    }

    private Socket patch(Socket s) {
        // Sockets that are not SSL sockets come back unchanged. setEnabledProtocols throws
        // IllegalArgumentException if the platform does not support a listed protocol.
        if (s instanceof SSLSocket) {
            ((SSLSocket) s).setEnabledProtocols(TLS_V12_ONLY);
        }
        return s;
    }
}
