/*
 * Reads the host and port of the application under test from the Spring environment, looking them
 * up again on every property access.
 */
package com.ixbevik.test.core.services

import org.springframework.core.env.Environment
import org.springframework.stereotype.Service

@Service
class TestableApplicationInfoProvider(
    private val environment: Environment
) {
    val host: String
        get() = environment.getRequiredProperty("testable.application.host")

    /**
     * Fails if the property is absent or cannot be converted to an Int.
     */
    val port: Int
        get() = environment.getRequiredProperty("testable.application.port", Int::class.java)
}
