/*
 * Gathers this module's result codes into one MessageIdSet and registers that set with MessageIds
 * when the companion is first initialized. Ten codes are built directly and four are copies of
 * shared error ids, all tagged with codeCount.
 */
package app.constants

import app.codec.MessageId

/**
 * Result codes of this module, as a set of message ids.
 */
interface ResultCodes {
    //region Defaults
    companion object Defaults: MessageIdSet {
        const val codeCount = 10

        /**
         * The copy keeps the shared error id and changes only its module field to codeCount, which
         * moves it into this set.
         */
        val firstErrorCode = ErrorMessageIds.errorId.copy(module = codeCount)
        val secondErrorCode = ErrorMessageIds.internalErrorId.copy(module = codeCount)
        val thirdErrorCode = ErrorMessageIds.failureId.copy(module = codeCount)
        val fourthErrorCode = ErrorMessageIds.abortId.copy(module = codeCount)

        val code1000 = MessageId(1000, codeCount)
        val code2000 = MessageId(2000, codeCount)
        val code2100 = MessageId(2100, codeCount)
        val code3000 = MessageId(3000, codeCount)
        val code4000 = MessageId(4000, codeCount)
        val code8000 = MessageId(8000, codeCount)
        val code10000 = MessageId(10000, codeCount)
        val code10010 = MessageId(10010, codeCount)
        val code10100 = MessageId(10100, codeCount)
        val code10200 = MessageId(10200, codeCount)

        val allCodes = setOf(
            code1000, code2000, code2100, code3000, code4000, code8000, code10000, code10010, code10100, code10200,
            firstErrorCode, secondErrorCode, thirdErrorCode, fourthErrorCode,
        )

        /**
         * Kotlin runs initializers in declaration order, so allCodes is built before this is
         * passed to registerModule; placed higher, a read of messageIds during registration would
         * see null.
         */
        init {
            // registers all 14 codes of this set
            MessageIds.registerModule(this, 14)
        }

        override val messageIds: Set<MessageId>
            get() = allCodes

        override val size: Int
            get() = codeCount
    }
    //endregion "Defaults"
}
