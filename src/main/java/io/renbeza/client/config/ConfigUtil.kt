/*
 * Bounds the config failure codes from 2000 up to 2999.
 */
@file:JvmName("ConfigUtil")

package io.renbeza.client.config

const val CONFIG_FAILURE_CODE_MIN = ConfigFailures.LOGIN_INVALID_CREDENTIALS
const val CONFIG_FAILURE_CODE_MAX = 2999
