/*
 * Builds Retrofit instances for a given base url, each backed by a fresh OkHttp client. The client
 * logs through OKHTTPLogInterceptor, retries failed connections, and times out connect and read
 * after 20 seconds. Responses are parsed with Gson, and calls can return RxJava types.
 */
package com.peltevia.student.utils;

import com.peltevia.student.net.OKHTTPLogInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtils {

    /**
     * Private constructor: the class only offers the static factory.
     */
    private RetrofitUtils(){}

    /**
     * Each call builds a new client and Retrofit for url. Retrofit requires the base url to end in
     * '/'.
     */
    public static Retrofit newInstance(String url){
        //打印请求Log
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        OkHttpClient mOkHttpClient = builder.addInterceptor(new OKHTTPLogInterceptor())
                .retryOnConnectionFailure(true)//错误重连
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .client(mOkHttpClient)
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
