/*
 * Contract for a module's two startup hooks, each given the Application.
 */
package com.zenrerix.library_base.base;

import android.app.Application;

/**
 * 各模块初始化接口
 * 以模块优先级 high、low 规则分类项目
 */

public interface IModuleInit {
    boolean onInitAhead(Application application);
    boolean onInitLow(Application application);
}
