/*
 * Checks that the Spring-built Feign client sends a request aimed at an unrelated host to a local
 * MockWebServer, whose address is published as system properties, while keeping path and query
 * unchanged.
 */
package com.ixbevik.test.feign.interceptor

import com.ixbevik.test.feign.FeignClientConfiguration
import feign.*
import mockwebserver3.*
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.springframework.context.annotation.AnnotationConfigApplicationContext

class TargetHostUpdateInterceptorTest {
    interface Api {
        @RequestLine("GET /items?q=1")
        fun items(): String
    }

    @Test
    fun targetsTheApplicationUnderTest() = MockWebServer().use { server ->
        server.start()
        server.enqueue(MockResponse(body = "ok"))
        // Set before the context is created so that beans reading the environment see them.
        System.setProperty("testable.application.host", server.hostName)
        System.setProperty("testable.application.port", "${server.port}")
        val client = AnnotationConfigApplicationContext(FeignClientConfiguration::class.java)
            .getBean(Client::class.java)
        // The ok body can only come from the mock server, so receiving it shows the request was
        // redirected.
        val api = Feign.builder().client(client).target(Api::class.java, "http://elsewhere:1")
        assertEquals("ok", api.items())
        assertEquals("/items?q=1", server.takeRequest().target)
    }
}
