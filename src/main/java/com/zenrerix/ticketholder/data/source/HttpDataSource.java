package com.zenrerix.ticketholder.data.source;

import com.zenrerix.ticketholder.bean.DemoEntity;

import io.reactivex.Observable;

import me.goldze.mvvmhabit.http.BaseResponse;

/**
 * ================================================
 *
 * 这里的方法都会在TicketholderRepository里使用上
 *
 * ================================================
 */
public interface HttpDataSource {

    /**
     * 发票请求接口
     */
    Observable<BaseResponse<DemoEntity>> invoiceDataGet();

}
