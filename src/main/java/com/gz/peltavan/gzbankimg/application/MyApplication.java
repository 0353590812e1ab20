/*
 * Also holds the process-wide instance and one shared byte buffer. CameraActivity stores the
 * captured JPEG with setOriginalData, and later pages read it back through getOriginalData.
 */
package com.gz.peltavan.gzbankimg.application;

import android.app.Application;
import android.util.Log;

import com.zenrerix.library_base.base.IModuleInit;
import com.zenrerix.library_base.config.ModuleLifecycleReflexs;

import java.util.ArrayList;
import java.util.List;

/**
 * 进程的 Application：按 ModuleLifecycleReflexs 反射初始化各模块，先全部 onInitAhead，再全部 onInitLow
 */
public class MyApplication extends Application {

    private static final String TAG = "MyApplication";
    private static MyApplication myApplication;

    /**
     * Holds one array at a time. Each set replaces the previous one, and getOriginalData returns
     * that same array, not a copy.
     */
    private byte[] originalData;//最原始的数据

    public static MyApplication getMyApplication() {
        return myApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so modules can reach getMyApplication during their own init.
        myApplication = this;
        List<IModuleInit> modules = new ArrayList<>();
        for (String moduleName : ModuleLifecycleReflexs.initModuleNames) {
            try {
                modules.add((IModuleInit) Class.forName(moduleName).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException | LinkageError e) {
                Log.e(TAG, "模块初始化失败: " + moduleName, e);
            }
        }
        // Two separate loops ensure every onInitAhead has returned before any onInitLow runs.
        for (IModuleInit module : modules) {
            module.onInitAhead(this);
        }
        for (IModuleInit module : modules) {
            module.onInitLow(this);
        }
    }

    public byte[] getOriginalData() {
        return originalData;
    }

    public void setOriginalData(byte[] originalData) {
        this.originalData = originalData;
    }
}
