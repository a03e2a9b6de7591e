/*
 * Wraps a TLS socket factory built with its own trust manager and sends every call on to it. Each
 * of the five createSocket overloads passes its arguments unchanged to the wrapped factory and
 * then runs the new socket through withTimeout, so all sockets share one read timeout. The two
 * cipher-suite queries return the wrapped factory's lists as they are.
 */
package it.syletix.XPaySDK.Utils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Socket factory for the TEST and INTEG environments: like the SSL-skip web clients it accepts
 * those environments' certificates, and every socket it makes gets the call's timeout.
 */
public class ClientSSLSocketFactory extends SSLSocketFactory {

    /**
     * Built once in the constructor; all sockets and cipher lists come from it.
     */
    private final SSLSocketFactory factory;
    /**
     * Milliseconds for setSoTimeout; 0 means reads wait with no limit, and a negative value makes
     * setSoTimeout throw.
     */
    private final int timeout;

    public ClientSSLSocketFactory(int timeout) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        this.timeout = timeout;

        // Both checks return without throwing, so no chain is refused, and the list of accepted
        // issuers is empty.
        TrustManager trustAll = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };

        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers and a null SecureRandom leave those to the context's defaults.
        sslContext.init(null, new TrustManager[]{trustAll}, null);
        factory = sslContext.getSocketFactory();
    }

    /**
     * Returns the same socket it was given, so each overload stays a single expression.
     */
    private Socket withTimeout(Socket socket) throws IOException {
        socket.setSoTimeout(timeout);
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return factory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return factory.getSupportedCipherSuites();
    }

    /**
     * Layers TLS over the already connected socket s; with autoClose true, closing the result also
     * closes s.
     */
    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return withTimeout(factory.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return withTimeout(factory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return withTimeout(factory.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return withTimeout(factory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return withTimeout(factory.createSocket(address, port, localAddress, localPort));
    }
}
