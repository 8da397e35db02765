package app.request

/** The request options of a request under the name the transaction options extend. */
internal typealias RequestOptionsImpl = RequestSettings
