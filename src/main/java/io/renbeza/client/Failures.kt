package io.renbeza.client

import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.RenbezaApp

/** A collection of known error codes. */
object Failures {

    /** The error code for an unknown error. */
    const val UNKNOWN_ERROR = 1

    /** The error code for a quarantined client. */
    const val QUARANTINED = 250

    /** The error code for an unsupported SoftPOS app version. */
    const val UNSUPPORTED_VERSION = 200

    /** The error code for an unsupported Android version. */
    const val INVALID_ANDROID_VERSION = 10

    /** The error code for an existing client. */
    const val CLIENT_EXISTS = 100

    /** The error code for a non-existing client when one is expected. */
    const val CLIENT_DOES_NOT_EXIST = 110

    /** The error code for an invalid integrator ID. */
    @Compatibility(note = "RENBEZA_ERROR_MODULE", operator = RenbezaApp.LessThan, outcome = io.renbeza.client.meta.Outcome.DEFAULT, version = "1.4.0")
    const val CLIENT_INVALID_INTEGRATOR = 120

    /** The error code for insufficient privileges. */
    const val INSUFFICIENT_PRIVILEGES = 300

    /** The error code for an invalid usage. */
    const val INVALID_USAGE = 310

    /** The error code for an invalid thread. */
    const val INVALID_THREAD = 315

    /** The error code for an invalid argument. */
    const val INVALID_ARGUMENT = 320

    /** The error code for a stale argument. */
    const val INVALID_STALE = 330

    /** The error code for SoftPOS not present. */
    const val RENBEZA_NO_APP = 400

    /** The error code for SoftPOS not being reachable. */
    const val RENBEZA_CANNOT_CONNECT = 410

    /** The error code for SoftPOS not ready. */
    @Compatibility(note = "RENBEZA_ERROR_MODULE on NFC errors", operator = RenbezaApp.LessThan, outcome = io.renbeza.client.meta.Outcome.DEFAULT, version = "1.8.0")
    const val RENBEZA_NOT_READY = 420

    /** The error code for SoftPOS being busy. */
    const val RENBEZA_BUSY = 430

    /** The error code for an established connection to SoftPOS being lost. */
    const val RENBEZA_CONNECTION_LOST = 440

    /** The error code for a SoftPOS related error. */
    const val RENBEZA_ERROR = 450

    /** The error code for a SoftPOS module related error. */
    const val RENBEZA_ERROR_MODULE = 460

    /** The error code for an internal SoftPOS communication error. */
    const val RENBEZA_COMMUNICATION_ERROR = 470

    /** The error code for a SoftPOS connection related error. */
    const val RENBEZA_CONNECTION_ERROR = 480

    /** The error code for an internally disconnected SoftPOS. */
    const val RENBEZA_DISCONNECT = 490

    /** The error code for a missing request ID. */
    const val NO_REQUEST_ID = 500

    /** The error code for a lack of connectivity. */
    @Compatibility(note = "RENBEZA_ERROR_MODULE", operator = RenbezaApp.LessThan, outcome = io.renbeza.client.meta.Outcome.DEFAULT, version = "1.5.0")
    const val NO_CONNECTIVITY = 540

    /** The error code for a general network related error. */
    @Compatibility(note = "RENBEZA_ERROR_MODULE", operator = RenbezaApp.LessThan, outcome = io.renbeza.client.meta.Outcome.DEFAULT, version = "1.5.0")
    const val NETWORK = 550

    /** The error code for a timeout. */
    @Compatibility(note = "RENBEZA_ERROR_MODULE for remote only", operator = RenbezaApp.LessThan, outcome = io.renbeza.client.meta.Outcome.DEFAULT, version = "1.5.0")
    const val TIMEOUT = 600

    /** The error code for an attestation failure. */
    @Compatibility(note = "RENBEZA_ERROR_MODULE", operator = RenbezaApp.LessThan, outcome = io.renbeza.client.meta.Outcome.DEFAULT, version = "1.5.0")
    const val ATTESTATION = 700

    /** The error code for an aborted action. */
    const val ABORTED = 800

    /** The error code for a cancelled action. */
    const val CANCELLED = 900

}
