/*
 * Configures application protocol negotiation on TLS sockets by calling
 * SSLParameters.setApplicationProtocols and SSLSocket.getApplicationProtocol through reflection,
 * with both methods looked up at runtime. buildIfSupported returns an instance only when both
 * methods exist and returns null otherwise, so callers must check for null before use.
 * configureSocket writes the protocol names into the socket's parameters, and getSelectedProtocol
 * later reads back the negotiated name.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

final class AlpnSupport extends SslPlatform {


    private Method setProtocolsMethod;

    private Method getProtocolMethod;

    private AlpnSupport(Method setProtocolsMethod, Method getProtocolMethod) {
        this.setProtocolsMethod = setProtocolsMethod;
        this.getProtocolMethod = getProtocolMethod;
    }

    @Override
    public final void configureSocket(SSLSocket socket, String hostname, List<Protocol> protocols) {

        try {
            SSLParameters sslParameters = socket.getSSLParameters();
            List<String> names = alpnProtocolNames(protocols);

            // The String[] is wrapped in an Object[] so that reflection passes it as the single
            // argument instead of spreading its elements as separate arguments.
            setProtocolsMethod.invoke(sslParameters, new Object[]{names.toArray(new String[names.size()])});

            // Changes to the parameters take effect only once they are set back on the socket.
            socket.setSSLParameters(sslParameters);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new AssertionError();
        }
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        try {
            String protocol = (String) getProtocolMethod.invoke(socket);

            // A null result and an empty string are both reported to callers as null.
            if (protocol == null || protocol.equals(""))
                return null;
            return protocol;
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new AssertionError();
        }
    }


    public static AlpnSupport buildIfSupported() {

        try {
            // If either lookup throws NoSuchMethodException, no instance is built.
            Method setProtocolsMethod =
                    SSLParameters.class.getMethod("setApplicationProtocols", String[].class);

            Method getProtocolMethod = SSLSocket.class.getMethod("getApplicationProtocol");

            return new AlpnSupport(setProtocolsMethod, getProtocolMethod);
        } catch (NoSuchMethodException ignored) {
            return null;
        }
    }
}
