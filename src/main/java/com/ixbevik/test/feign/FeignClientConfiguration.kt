/*
 * Builds the Feign HTTP client on OkHttp, wiring in every FeignClientInterceptor bean found by
 * scanning com.ixbevik.test.
 */
package com.ixbevik.test.feign

import com.ixbevik.test.feign.interceptor.FeignClientInterceptor
import feign.Client
import feign.okhttp.OkHttpClient
import org.springframework.context.annotation.Bean
import org.springframework.context.annotation.ComponentScan
import org.springframework.context.annotation.Configuration

@Configuration(proxyBeanMethods = false)
@ComponentScan("com.ixbevik.test")
class FeignClientConfiguration {
    @Bean
    fun feignClient(interceptors: List<FeignClientInterceptor>): Client = OkHttpClient(
        okhttp3.OkHttpClient.Builder().apply { interceptors.forEach { addInterceptor(it) } }.build())
}
