/*
 * Sends the HttpDataSource request to the Retrofit service it was built with, through one shared
 * instance. The service's Observable is returned as is, so the caller decides when to subscribe.
 */
package com.zenrerix.ticketholder.data.source.http;

import com.zenrerix.ticketholder.bean.DemoEntity;
import com.zenrerix.ticketholder.data.source.HttpDataSource;
import com.zenrerix.ticketholder.data.source.http.service.TicketholderApiService;

import io.reactivex.Observable;

import me.goldze.mvvmhabit.http.BaseResponse;

/**
 * 网络数据源，请求交给 TicketholderApiService
 */
public class HttpDataSourceImpl implements HttpDataSource {
    private static volatile HttpDataSourceImpl INSTANCE;
    private final TicketholderApiService apiService;

    /**
     * Double-checked locking on the volatile field creates the instance only once; later calls
     * return that instance and ignore their apiService argument.
     */
    public static HttpDataSourceImpl getInstance(TicketholderApiService apiService) {
        if (INSTANCE == null) {
            synchronized (HttpDataSourceImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HttpDataSourceImpl(apiService);
                }
            }
        }
        return INSTANCE;
    }

    private HttpDataSourceImpl(TicketholderApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public Observable<BaseResponse<DemoEntity>> invoiceDataGet() {
        return apiService.demoGet();
    }
}
