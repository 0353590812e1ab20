package com.zenrerix.library_base.base;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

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
        ARouter.init(application);
        return false;
    }

    @Override
    public boolean onInitLow(Application application) {
        return false;
    }
}
