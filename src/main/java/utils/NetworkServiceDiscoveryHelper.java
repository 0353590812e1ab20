/*
 * Discovers services of one DNS-SD type on the local network and resolves the found services one
 * at a time. A service found while another resolve is running is queued and taken up when that
 * resolve ends. Resolved and lost services reach the listener on the main thread. Discovery starts
 * with addNetworkServiceDiscoveryListener and stops with teardown. The mResolving flag and the
 * queue share the queue's lock.
 */
package utils;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * 用 NsdManager 在局域网中搜索扫描仪服务，找到后解析出地址再交给监听者
 */
public class NetworkServiceDiscoveryHelper {

    public static final String SERVICE_TYPE = "_scanner._tcp.";

    private final NsdManager mNsdManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private NsdManager.DiscoveryListener mDiscoveryListener;
    /**
     * Services found while a resolve is outstanding wait here in arrival order.
     */
    private final Queue<NsdServiceInfo> mPendingResolves = new ArrayDeque<>();
    /**
     * True while a resolveService call is outstanding. It is read and written only under the queue
     * lock.
     */
    private boolean mResolving;

    public NetworkServiceDiscoveryHelper(Context context) {
        // The manager comes from the application context, so the helper keeps no reference to the
        // context passed in.
        mNsdManager = (NsdManager) context.getApplicationContext().getSystemService(Context.NSD_SERVICE);
    }

    public void addNetworkServiceDiscoveryListener(final NetworkServiceDiscoveryListener listener) {
        // Each call replaces the stored listener, so teardown stops only the most recent
        // discovery.
        mDiscoveryListener = new NsdManager.DiscoveryListener() {
            @Override
            public void onServiceFound(NsdServiceInfo serviceInfo) {
                synchronized (mPendingResolves) {
                    // The check and the flag set happen under one lock, so two concurrent found
                    // callbacks cannot both start a resolve.
                    if (mResolving) {
                        mPendingResolves.add(serviceInfo);
                        return;
                    }
                    mResolving = true;
                }
                mNsdManager.resolveService(serviceInfo, new NsdManager.ResolveListener() {
                    @Override
                    public void onServiceResolved(final NsdServiceInfo resolved) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onNewServiceResolved(resolved);
                            }
                        });
                        // Clearing the flag and polling happen in one locked step. The polled
                        // service is then handled as a fresh find. For example, if B and C are
                        // found while A resolves, B is resolved after A, and C after B.
                        NsdServiceInfo next = finishResolve();
                        if (next != null) {
                            onServiceFound(next);
                        }
                    }

                    @Override
                    public void onResolveFailed(NsdServiceInfo info, int errorCode) {
                        // A failed resolve is not retried. The queue advances exactly as it does
                        // on success.
                        NsdServiceInfo next = finishResolve();
                        if (next != null) {
                            onServiceFound(next);
                        }
                    }
                });
            }

            @Override
            public void onServiceLost(final NsdServiceInfo serviceInfo) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onServiceLost(serviceInfo);
                    }
                });
            }

            @Override
            public void onDiscoveryStarted(String serviceType) {
            }

            @Override
            public void onDiscoveryStopped(String serviceType) {
            }

            @Override
            public void onStartDiscoveryFailed(String serviceType, int errorCode) {
                // The field is cleared only if this listener is still current, so a failure from
                // an older registration does not drop a newer one.
                if (mDiscoveryListener == this) {
                    mDiscoveryListener = null;
                }
            }

            @Override
            public void onStopDiscoveryFailed(String serviceType, int errorCode) {
            }
        };
        mNsdManager.discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, mDiscoveryListener);
    }

    private NsdServiceInfo finishResolve() {
        synchronized (mPendingResolves) {
            mResolving = false;
            return mPendingResolves.poll();
        }
    }

    public void teardown() {
        if (mDiscoveryListener != null) {
            mNsdManager.stopServiceDiscovery(mDiscoveryListener);
            // Nulling the field makes a second teardown call do nothing.
            mDiscoveryListener = null;
        }
    }
}
