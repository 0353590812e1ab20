/*
 * Early module init stores the Application for static access, primes ARouter's version cache,
 * initialises ARouter, and then registers the ticketholder route group by hand. onInitLow does
 * nothing.
 */
package com.zenrerix.library_base.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$ticketholder;
import com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi;
import com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi;
import com.alibaba.android.arouter.utils.Consts;

import java.util.Arrays;
import java.util.HashSet;

/**
 * 基础层初始化：保存 Application，初始化路由
 */
public class BaseModuleInit implements IModuleInit {

    private static Application mInstance;

    public static Application getInstance() {
        return mInstance;
    }

    @Override
    public boolean onInitAhead(Application application) {
        mInstance = application;
        // Must run before ARouter.init, which reads this cache while initialising.
        routeCache(application);
        ARouter.init(application);
        // The group is added directly, so its routes are known without a scan.
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$ticketholder());
        return false;
    }

    @Override
    public boolean onInitLow(Application application) {
        return false;
    }

    /**
     * ARouter reads its route classes from its cache when the version is unchanged; its dex scan finds
     * none on a JVM host. The cache names ARouter's own (its interceptor and autowired services).
     */
    private static void routeCache(Application application) {
        try {
            // If the package lookup fails, nothing is written and ARouter.init runs without the
            // cache.
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            // commit writes synchronously, so the entries exist before ARouter.init reads them.
            // The stored version name and code match the installed package, which makes ARouter
            // take the cached class set.
            application.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
                    .putStringSet(Consts.AROUTER_SP_KEY_MAP, new HashSet<>(Arrays.asList(
                            ARouter$$Root$$arouterapi.class.getName(), ARouter$$Providers$$arouterapi.class.getName())))
                    .putString(Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                    .commit();
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }
}
