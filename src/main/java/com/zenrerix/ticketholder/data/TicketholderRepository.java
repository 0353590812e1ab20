/*
 * Serves as the single entry point view models use for data, holding one HTTP and one local data
 * source and forwarding requests to them. invoiceDataGet passes straight through to the HTTP
 * source and returns its Observable unchanged.
 */
package com.zenrerix.ticketholder.data;

import android.annotation.SuppressLint;

import com.zenrerix.ticketholder.bean.DemoEntity;
import com.zenrerix.ticketholder.data.source.HttpDataSource;
import com.zenrerix.ticketholder.data.source.LocalDataSource;

import io.reactivex.Observable;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.http.BaseResponse;

/**
 * ================================================
 * 继承BaseModel,实现请求的统一入口,Repository使用单例模式
 *
 * =====================================================
 */
public class TicketholderRepository extends BaseModel {

    /**
     * Volatile for the double-checked locking in getInstance, so no thread reads a partly
     * constructed repository.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile TicketholderRepository INSTANCE;
    /**
     * mHttpDataSource/mLocalDataSource 是 Repository 的数据来源
     * 外部类通过 getInstance() 方法获取 Repository 的对象, 在这个过程中
     * 外部必须对 mHttpDataSource/mLocalDataSource 进行创建并传入
     */
    private final HttpDataSource mHttpDataSource;
    private final LocalDataSource mLocalDataSource;

    private TicketholderRepository(HttpDataSource httpDataSource, LocalDataSource localDataSource) {
        this.mHttpDataSource = httpDataSource;
        this.mLocalDataSource = localDataSource;
    }

    /**
     * Only the first call's data sources are used; later calls return the existing instance and
     * drop their arguments.
     */
    public static TicketholderRepository getInstance(HttpDataSource httpDataSource, LocalDataSource localDataSource) {
        if (INSTANCE == null) {
            synchronized (TicketholderRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TicketholderRepository(httpDataSource, localDataSource);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 用例函数,上层ViewModel调用此方法进行请求
     *
     * 发票请求接口
     */
    public Observable<BaseResponse<DemoEntity>> invoiceDataGet(){
        // This method adds no scheduling or error handling, so subscribers must supply both.
        return mHttpDataSource.invoiceDataGet();
    }

}
