/*
 * Callback contract for network service discovery: a newly resolved service, a lost one, or an
 * updated one, each given as an NsdServiceInfo.
 */
package utils;

import android.net.nsd.NsdServiceInfo;

/**
 * 网络服务发现的结果，在主线程回调
 */
public interface NetworkServiceDiscoveryListener {
    void onNewServiceResolved(NsdServiceInfo nsdServiceInfo);

    void onServiceLost(NsdServiceInfo nsdServiceInfo);

    void onServiceUpdated(NsdServiceInfo nsdServiceInfo);
}
