/*
 * Wires the repository to its two data sources: the HTTP source wraps a Retrofit implementation of
 * TicketholderApiService, and the local source comes from its own getInstance.
 * TicketholderRepository.getInstance keeps the first instance it builds, so every later call
 * returns that same repository.
 */
package com.zenrerix.ticketholder.data;

import com.zenrerix.ticketholder.data.source.http.HttpDataSourceImpl;
import com.zenrerix.ticketholder.data.source.http.service.TicketholderApiService;
import com.zenrerix.ticketholder.data.source.local.LocalDataSourceImpl;
import com.zenrerix.ticketholder.data.utils.RetrofitClient;

/**
 * ================================================
 * 将TicketholderRepository的创建放在Injection类中
 *
 * 提供TicketholderRepository创建的类
 *
 * ================================================
 */
public class Injection {

    public static TicketholderRepository provideTicketholderRepository(){
        return TicketholderRepository.getInstance(HttpDataSourceImpl.getInstance(
                RetrofitClient.getInstance().create(TicketholderApiService.class)
        ), LocalDataSourceImpl.getInstance());
    }

}
