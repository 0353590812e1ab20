package com.zenrerix.ticketholder.data.source;

/**
 * ================================================
 *
 * 本地数据源接口
 *
 * ================================================
 */
public interface LocalDataSource{

}
