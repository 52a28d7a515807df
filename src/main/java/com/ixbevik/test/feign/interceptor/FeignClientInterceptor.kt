/*
 * Marks OkHttp interceptors for the Feign client, with Ordered fixing their sequence.
 */
package com.ixbevik.test.feign.interceptor

import okhttp3.Interceptor
import org.springframework.core.Ordered

interface FeignClientInterceptor : Interceptor, Ordered
