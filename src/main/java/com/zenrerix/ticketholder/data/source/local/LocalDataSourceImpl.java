/*
 * Provides one eagerly created LocalDataSource instance; the private constructor leaves
 * getInstance as the only way to reach it.
 */
package com.zenrerix.ticketholder.data.source.local;

import com.zenrerix.ticketholder.data.source.LocalDataSource;

/**
 * 本地数据源（暂无本地数据）
 */
public class LocalDataSourceImpl implements LocalDataSource {
    private static final LocalDataSourceImpl INSTANCE = new LocalDataSourceImpl();

    public static LocalDataSourceImpl getInstance() {
        return INSTANCE;
    }

    private LocalDataSourceImpl() {
    }
}
