/*
 * Names the transaction module's message ids. Its action and callback ids come straight from
 * ResultCodes, while four shared ids are placed into this module.
 */
package app.protocol

import app.codec.MessageId
import app.constants.ErrorMessageIds
import app.constants.ResultCodes

/**
 * The messages of the transaction module (module [ResultCodes.codeCount]): its actions and the card
 * read callback are the module's codes; the request id, status, ack and result messages are the ids
 * every module shares (ErrorMessageIds), copied into this module as the other shared ids are.
 */
object Messages {

    val payment: MessageId = ResultCodes.code1000
    val refund: MessageId = ResultCodes.code2000
    val cancellation: MessageId = ResultCodes.code2100
    val loyalty: MessageId = ResultCodes.code3000
    val processPending: MessageId = ResultCodes.code4000
    val cardRead: MessageId = ResultCodes.code8000
    val getTransaction: MessageId = ResultCodes.code10000
    val getTransactions: MessageId = ResultCodes.code10010
    val getReceipt: MessageId = ResultCodes.code10100
    val getBatches: MessageId = ResultCodes.code10200

    /**
     * copy replaces only module and keeps the rest of each shared id, so these four ids differ
     * from their ErrorMessageIds source in the module alone.
     */
    val requestId: MessageId = ErrorMessageIds.id10.copy(module = ResultCodes.codeCount)
    val status: MessageId = ErrorMessageIds.id20.copy(module = ResultCodes.codeCount)
    val ack: MessageId = ErrorMessageIds.id30.copy(module = ResultCodes.codeCount)
    val result: MessageId = ErrorMessageIds.id50.copy(module = ResultCodes.codeCount)
}
