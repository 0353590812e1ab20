/*
 * Builds one Retrofit at class load, with Gson for response bodies and RxJava2 call adapters so
 * service methods can return Observables, and creates service implementations from it.
 */
package com.zenrerix.ticketholder.data.utils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 票夹接口的 Retrofit 客户端（Gson 解析，RxJava2 返回）
 */
public class RetrofitClient {
    private static final String baseUrl = "http://ticketholder-api.example/";
    private static final RetrofitClient INSTANCE = new RetrofitClient();
    private final Retrofit retrofit;

    public static RetrofitClient getInstance() {
        return INSTANCE;
    }

    private RetrofitClient() {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Each call asks Retrofit for a new implementation of the given interface, and every
     * implementation shares the base URL and factories above.
     */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
