/*
 * Rewrites each outgoing OkHttp request so it goes to the host and port reported by
 * TestableApplicationInfoProvider, keeping the rest of the original request.
 */
package com.ixbevik.test.feign.interceptor

import com.ixbevik.test.core.services.TestableApplicationInfoProvider
import okhttp3.Interceptor
import okhttp3.Response
import org.springframework.stereotype.Component

@Component
class TargetHostUpdateInterceptor(
    private val testableApplicationInfoProvider: TestableApplicationInfoProvider
) : FeignClientInterceptor {
    override fun getOrder() = 10

    // Points every request at the host and port of the application under test.
    override fun intercept(chain: Interceptor.Chain): Response {
        // Scheme, path, query, headers and body carry over through newBuilder, and the provider is
        // read again on every call.
        val request = chain.request()
            .let { oldRequest -> oldRequest.newBuilder().url(
                oldRequest.url.newBuilder()
                    .host(testableApplicationInfoProvider.host)
                    .port(testableApplicationInfoProvider.port)
                    .build())
                .build() }
        // Later interceptors and the network call see the rewritten URL.
        return chain.proceed(request)
    }
}
