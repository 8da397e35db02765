/*
 * Describes a peer by its tier, SDK and app names and versions, offers version checks and renders
 * itself through toOutput. appVersionAtLeast returns a nullable Boolean, so callers must handle a
 * null answer.
 */
package io.renbeza.client

import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.RenbezaApp

interface Descriptor : Output {

    /**
     * Gets the tier of this descriptor.
     */
    val origin: Tier


    @Compatibility(note = "if remote", operator = RenbezaApp.LessThan, outcome = io.renbeza.client.meta.Outcome.NULL, version = "1.4.2")
    val appId: String?

    val sdk: String

    val sdkName: String

    val sdkVersion: String


    val app: String

    val appName: String

    val appPackage: String

    val appVersion: String

    fun sdkVersionAtLeast(major: Int, minor: Int, patch: Int = 0): Boolean

    fun appVersionAtLeast(major: Int, minor: Int, patch: Int = 0): Boolean?

    override fun <T> toOutput(type: OutputType<T>, index: Int?, logLevel: Int?, tag: String?): T
}
