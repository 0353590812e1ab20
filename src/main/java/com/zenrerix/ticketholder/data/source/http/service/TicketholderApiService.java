package com.zenrerix.ticketholder.data.source.http.service;

import com.zenrerix.ticketholder.bean.DemoEntity;

import io.reactivex.Observable;

import me.goldze.mvvmhabit.http.BaseResponse;

import retrofit2.http.GET;

/**
 * ================================================
 * 这里存放的都是全部的网络请求接口
 *
 * ================================================
 */
public interface TicketholderApiService {

    /**
     * 示例请求接口
     */
    @GET("action/apiv2/banner?catalog=1")
    Observable<BaseResponse<DemoEntity>> demoGet();
}
