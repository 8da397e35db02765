/*
 * Converts client failures to and from PersistableBundles. toBundle writes a failure's codes,
 * message, origin name and request id. fromBundle reads such a bundle back into a ClientFailure,
 * then maps its code and detail through a fixed table and returns a new failure with the origin
 * flipped and the read failure as its cause. Implementers supply log, which fromBundle uses when
 * reading fails.
 */
package app.bundle

import android.os.PersistableBundle
import app.codec.ChunkedReadOnlyList
import app.codec.MessageId
import app.codec.ProtocolVersion
import app.codec.TaskKey
import app.codec.Volume
import app.codec.getValue
import app.codec.putValue
import app.codec.BundleCodec.unpackPosition
import app.constants.ConfigKeys.SettingKeys.SettingFlagKeys as ChunkKeys
import app.constants.ConfigKeys.LevelKeys as FailureKeys
import app.constants.ConfigKeys.BundleKeys.ModeKeys as IdKeys
import app.log.Logger3
import app.request.ClientFailure
import app.request.getClientDescriptor
import app.request.RemoteSdkInfo
import io.renbeza.client.OutputUtil
import io.renbeza.client.Tier
import java.util.Locale

interface FailureMapper {

    /**
     * A null failure gives a null bundle. Severity is not written, so fromBundle reads it back as
     * 0.
     */
    fun toBundle(failure: ClientFailure?, protocol: ProtocolVersion): PersistableBundle? =
        if (failure == null) {
            null
        } else {
            PersistableBundle().apply {
                putValue(FailureKeys.KEY_LEVEL_INT_B, failure.code)
                putValue(FailureKeys.KEY_LEVEL_INT_C, failure.detailedCode)
                putValue(FailureKeys.KEY_LEVEL_TEXT_A, failure.message)
                putValue(
                    FailureKeys.KEY_LEVEL_BUNDLE,
                    failure.requestId?.let {
                        PersistableBundle().apply {
                            // A failure names its request by the request's id alone (and its code);
                            // fromBundle reads it back as the task's id.
                            putValue(IdKeys.KEY_MODE_A, it)
                            putValue(IdKeys.KEY_MODE_LONG_B, failure.requestCode)
                        }
                    })
                // Stored as the enum's name, which fromBundle compares with Tier.LOCAL's name.
                putValue(FailureKeys.KEY_LEVEL_TEXT_B, failure.origin.name)
            }
        }

    /**
     * Returns null for a null or empty bundle, and also when any step throws; the throw is logged
     * first.
     */
    fun fromBundle(
        descriptor: RemoteSdkInfo?,
        messageId: MessageId?,
        failure: PersistableBundle?,
        protocol: ProtocolVersion
    ): ClientFailure? {
        val logger = log
        // True only for a non-null, non-empty bundle, since a null bundle makes the left side
        // null.
        if (failure?.isEmpty == false) {
            try {
                // Any other text, including a missing one, reads as REMOTE.
                val origin = if (failure.getValue(FailureKeys.KEY_LEVEL_TEXT_B) == Tier.LOCAL.name) {
                    Tier.LOCAL
                } else {
                    Tier.REMOTE
                }

                val failureMessage = failure.getValue<PersistableBundle?>(FailureKeys.KEY_LEVEL_BUNDLE_C)
                    .parseLocaleInfo(protocol)
                // A missing code reads as 450. Without a detailed code of 550 to 552, that falls
                // to the 450 branch's 460 result.
                val code = failure.getValue<Int?>(FailureKeys.KEY_LEVEL_INT_B) ?: 450
                val detailedCode =
                    failure.getValue<Int?>(FailureKeys.KEY_LEVEL_INT_C)
                val severity = failure.getValue<Int?>(FailureKeys.KEY_LEVEL_INT_D) ?: 0
                val message = failure.getValue(FailureKeys.KEY_LEVEL_TEXT_A)
                // Without module or task id, the request id is null. Since the task id falls back
                // to the module, only a missing module leaves it null. A missing entity reads as
                // "pos".
                val requestId = failure.getValue<PersistableBundle?>(FailureKeys.KEY_LEVEL_BUNDLE)?.let { bundle ->
                    val entity = bundle.getValue(IdKeys.KEY_MODE_DEFAULT) ?: "pos"
                    val requestMessageId = bundle.getValue<Int?>(IdKeys.KEY_MODE_INT)?.unpackPosition()
                    val module = bundle.getValue(IdKeys.KEY_MODE_A)
                    val taskId = bundle.getValue(IdKeys.KEY_MODE_B) ?: module
                    val requestCode = bundle.getValue<Long?>(IdKeys.KEY_MODE_LONG_B)
                    val created = bundle.getValue<Long?>(IdKeys.KEY_MODE_LONG)
                    val retry = bundle.getValue<Int?>(IdKeys.KEY_MODE_INT_B)
                    if (module != null && taskId != null) {
                        TaskKey(
                            entity = entity,
                            messageId = requestMessageId,
                            id = module,
                            identifier = taskId,
                            requestCode = requestCode,
                            retry = retry,
                            chunk = bundle.getValue<PersistableBundle?>(IdKeys.KEY_MODE_BUNDLE)
                                ?.let PageInfo@{
                                    // Without a chunk number there is no chunk info at all.
                                    val chunk = it.getValue<Int?>(ChunkKeys.KEY_SETTING_INT_C)
                                        ?: return@PageInfo null
                                    // A missing page reads as 0. If no last flag is stored, it is
                                    // derived: page 3 with total 3 gives last = true, and with no
                                    // total it gives false.
                                    val page = it.getValue<Int?>(ChunkKeys.KEY_SETTING_INT_D) ?: 0
                                    val total = it.getValue<Int?>(ChunkKeys.KEY_SETTING_INT_E)
                                    val last = it.getValue<Boolean?>(ChunkKeys.KEY_SETTING_FLAG_A)
                                        ?: (total != null && page >= total)
                                    val end = it.getValue<Boolean?>(ChunkKeys.KEY_SETTING_FLAG_B) ?: false
                                    val nesting = it.getValue<Boolean?>(ChunkKeys.KEY_SETTING_FLAG_C) ?: true
                                    // An out-of-range or negative index makes values() throw, and
                                    // that is caught to give a null volume.
                                    val volume = it.getValue<Int?>(ChunkKeys.KEY_SETTING_INT_F)?.let { index ->
                                        try {
                                            Volume.values()[index]
                                        } catch (e: Exception) {
                                            null
                                        }
                                    }
                                    ChunkedReadOnlyList.Chunk(
                                        chunk = chunk,
                                        start = page,
                                        end = total,
                                        capped = end,
                                        last = last,
                                        volume = volume,
                                        increasing = nesting
                                    )
                                },
                            created = created
                        )
                    } else {
                        null
                    }
                }

                // For a local origin this is the descriptor's short string, or "N/A" without a
                // descriptor. Otherwise it is this client's descriptor.
                val version =
                    if (origin.local) descriptor?.let { OutputUtil.toShortString(it) } ?: "N/A"
                    else getClientDescriptor()

                val exception = ClientFailure(
                    requestId = requestId?.name,
                    requestCode = requestId?.requestCode,
                    code = code,
                    detailedCode = detailedCode,
                    severity = severity,
                    origin = origin,
                    version = version,
                    message = message,
                    failureMessage = failureMessage
                )

                // Missing reads as 0. Only the 450 branch and the fallback branch read it.
                val localorder = failure.getValue<Int?>(FailureKeys.KEY_LEVEL_INT_A) ?: 0

                // Remote failure code mapped to the local code and its detail (a code or a plain number)
                val mapping: Pair<Int, Any?> = when (exception.code) {
                    // The when takes the first match, so 592 hits its own branch before the
                    // 580..599 range. Examples: 592 gives 430 and 585 gives 410. Detail 30 with a
                    // message containing "CONFIG_REQUIRED" gives 2950, unless the message also
                    // contains "AUTHENTICATION_REQUIRED", which is checked first.
                    110 -> {
                        val detailed: Int? = exception.detailedCode
                        val mapped = when (detailed) {
                            30 -> when {
                                exception.message.orEmpty().contains("AUTHENTICATION_REQUIRED") -> 2900
                                exception.message.orEmpty().contains("CONFIG_REQUIRED") -> 2950
                                else -> 420
                            }
                            40 -> 2900
                            60, 61 -> 430
                            70 -> 2950
                            592 -> 430
                            in 580..599 -> 410
                            else -> 420
                        }
                        mapped to exception.toResultWithDetail()
                    }
                    // The code stays 490. The detail is 78 for detailed code 501, else 77.
                    490 -> 490 to (if (exception.detailedCode == 501) 78 else 77)
                    // Detailed codes 550, 551 and 552 become code 500 with detail 410, 420 or 430.
                    // Any other gives 460 with the negated module order, e.g. order -200 gives
                    // detail 200.
                    450 -> {
                        val prompt = when (exception.detailedCode) {
                            550 -> 410
                            551 -> 420
                            552 -> 430
                            else -> null
                        }
                        if (prompt != null) 500 to prompt else 460 to -localorder
                    }
                    // Without a detailed code the detail is 5040.
                    470 -> 470 to exception.toResultWithDetail(5040)
                    480 -> (if (exception.detailedCode == 151) 410 else 480) to exception.toResultWithDetail()
                    // Detailed 409 becomes 330 with detail 199. Otherwise the code is 550 and the
                    // detail is the detailed code, or failing that the failure's own code.
                    510 ->
                        if (exception.detailedCode == 409) {
                            330 to 199
                        } else {
                            550 to (exception.toResultWithDetail() ?: exception.toResult())
                        }
                    500 -> 540 to (exception.toResultWithDetail() ?: exception.toResult())
                    520 -> 420 to exception.toResult()
                    600 -> 600 to exception.toResultWithDetail()
                    100 -> 120 to exception.toResultWithDetail()
                    101 -> 300 to exception.toResult()
                    200 -> 200 to exception.toResult()
                    481 -> 410 to exception.toResult()
                    320 -> 320 to exception.toResultWithDetail()
                    else ->
                        if (exception.code != 120 && localorder != -700) {
                            when (localorder) {
                                -900 -> 900 to exception.toResult()
                                -100 -> 310 to exception.toResult()
                                -200 -> 450 to exception.toResult()
                                // Without a module order the failure is the remote action's own
                                // (e.g. a declined or cancelled transaction): its code passes on.
                                0 -> exception.code to exception.toResultWithDetail()
                                else -> 460 to localorder
                            }
                        } else {
                            700 to exception.toResult()
                        }
                }
                val (remoteCode, remoteDetail) = mapping

                // A message containing "runtime invalid", in any case, forces code 420 whatever
                // the table chose. The detail stays.
                val mappedCode = if (exception.message.orEmpty().contains("runtime invalid", true)) 420 else remoteCode
                val resultCode = mappedCode
                // The detail is a plain Int (a code or a detailed code); anything else becomes a null
                // detail code.
                val resultDetailedCode = remoteDetail as? Int
                val resultSeverity = exception.severity
                // Uses the code after that override. A 460 whose message already holds the
                // original code's digits keeps its message as is; any other result gets the codes
                // appended in parentheses.
                val resultMessage =
                    if (mappedCode == 460 && exception.message.orEmpty().contains(exception.code.toString()))
                        exception.message
                    else
                        "${exception.message} (${exception.codes})"
                val failureException = exception.asFailureException()
                // The origin is flipped: a LOCAL read gives a REMOTE result, and a REMOTE read
                // gives a LOCAL one.
                val resultOrigin = if (exception.origin == Tier.LOCAL) Tier.REMOTE else Tier.LOCAL
                // A LOCAL read takes this client's descriptor; a REMOTE read keeps the version
                // computed above.
                val resultVersion =
                    if (exception.origin == Tier.LOCAL) getClientDescriptor() else exception.version

                return ClientFailure(
                    code = resultCode,
                    detailedCode = resultDetailedCode,
                    severity = resultSeverity,
                    origin = resultOrigin,
                    version = resultVersion,
                    message = resultMessage,
                    cause = failureException
                )
            } catch (throwable: Throwable) {
                // Logs at level 6 with the bundle and the throwable as arguments; the method then
                // gives null instead of rethrowing.
                logger?.log(
                    6,
                    throwable,
                    "__36e1917b436a38ed97895f70c6558f36b8e0eab23f2bf2ccf9cc042047a3d37e__%s__0ac9a58383cf4c1e2ca3db35edf56e4f__%s",
                    failure,
                    throwable
                )
                return null
            }
        }
        return null
    }

    /**
     * Supplied by implementers. While it is null, fromBundle's failures go unlogged.
     */
    val log: Logger3?

}

/** The failure's code, as the detail of the code it is mapped to. */
private fun ClientFailure.toResult(): Int = code

/** The failure's detailed code, or [default] without one. */
private fun ClientFailure.toResultWithDetail(default: Int? = null): Int? = detailedCode ?: default

/**
 * The failure message of a bundle of localised messages (language tag -> text): the one for this
 * device's locale, else for its language, else the first by tag; null without any.
 */
private fun PersistableBundle?.parseLocaleInfo(protocol: ProtocolVersion): String? {
    // A null or empty bundle has no message.
    if (this == null || isEmpty) return null
    val locale = Locale.getDefault()
    // On a device set to fr-CA this tries "fr-CA", then "fr", then the first key in sorted order
    // with a string value.
    return getString(locale.toLanguageTag()) ?: getString(locale.language)
        ?: keySet().sorted().firstNotNullOfOrNull { getString(it) }
}
