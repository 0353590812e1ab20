package host;

import java.lang.reflect.Field;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host setting (robolectric.properties): Robolectric puts Conscrypt first, so OkHttp picks its ConscryptPlatform, which
 * cannot tell the trust manager of a socket factory handed to the one-argument sslSocketFactory(...). As OkHttp 3 did on
 * Conscrypt, read it from the factory's SSL parameters.
 */
@Implements(className = "okhttp3.internal.platform.ConscryptPlatform", isInAndroidSdk = false)
public class ShadowConscryptPlatform {
    @Implementation
    protected X509TrustManager trustManager(SSLSocketFactory factory) throws ReflectiveOperationException {
        return (X509TrustManager) field(field(factory, "sslParameters"), "x509TrustManager");
    }

    static Object field(Object o, String name) throws ReflectiveOperationException {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
