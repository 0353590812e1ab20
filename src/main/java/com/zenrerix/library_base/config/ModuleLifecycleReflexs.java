/*
 * Fully qualified class names of module initializers, kept as strings for reflective registration
 * instead of compile-time references.
 */
package com.zenrerix.library_base.config;

/**
 * 各项目模块反射初始化
 */
public class ModuleLifecycleReflexs {

    private static final String BaseInit = "com.zenrerix.library_base.base.BaseModuleInit";
    private static final String PeltavanInit = "com.peltavan.imagepool.application.PeltavanModuleInit";

    /**
     * 反射注册各个 Module
     */
    public static String[] initModuleNames = {
            BaseInit,
            PeltavanInit,
    };
}
