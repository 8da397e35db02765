package app.request

/** The managers' and requests' name for the invocation a request runs: its action, config and arguments. */
typealias RequestInfo<A> = ActionInvocation<A>
