package host;

import android.net.InetAddresses;
import android.net.Network;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNsdManager;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import standin.Scanner;
import utils.NetworkServiceDiscoveryHelper;

/**
 * Stand-in for the LAN as network service discovery sees it (Robolectric's NsdManager finds nothing): the stand-in scanner
 * (stubs/standin/Scanner.java) is on it at this machine's port 80, advertised under the type the scanner SDK looks for.
 */
@Implements(NsdManager.class)
public class LanNsd extends ShadowNsdManager {
    /** Scanners on the LAN: service name to address. */
    public static final Map<String, String> SCANNERS = new LinkedHashMap<>(Map.of(Scanner.NAME, "127.0.0.1"));

    @Implementation(minSdk = 33)
    @Override
    protected void discoverServices(String type, int protocol, Network network, Executor executor, NsdManager.DiscoveryListener listener) {
        super.discoverServices(type, protocol, network, executor, listener);
        if (!type.equals(NetworkServiceDiscoveryHelper.SERVICE_TYPE)) return;
        for (String name : SCANNERS.keySet()) {
            NsdServiceInfo found = new NsdServiceInfo();
            found.setServiceName(name);
            found.setServiceType(type);
            executor.execute(() -> listener.onServiceFound(found));
        }
    }

    @Implementation
    @Override
    protected void resolveService(NsdServiceInfo info, NsdManager.ResolveListener listener) {
        String address = SCANNERS.get(info.getServiceName());
        if (address == null) {
            listener.onResolveFailed(info, NsdManager.FAILURE_INTERNAL_ERROR);
            return;
        }
        info.setHost(InetAddresses.parseNumericAddress(address));
        info.setPort(80);
        listener.onServiceResolved(info);
    }
}
