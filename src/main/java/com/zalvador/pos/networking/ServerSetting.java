/*
 * Rewrites named server URLs through one static switch, baseUrl.
 */
package com.zalvador.pos.networking;

import java.util.regex.Matcher;

/**
 * The one setting for the servers the app talks to. Left null, each URL is the one the code
 * names. Set to a base URL such as "http://127.0.0.1:8080", it takes the place of the scheme and
 * host of all of them: the back-office, online POS and main API base URLs, the online receipt
 * link base, the SignalR hub URLs and the server check.
 */
public class ServerSetting {
    public static String baseUrl = null;

    /**
     * "https://api.example/hub?x=1" becomes baseUrl + "/hub?x=1" when baseUrl is set.
     */
    public static String url(String named) {
        if (baseUrl == null) {
            return named;
        }
        // The pattern takes the scheme and the host, with any port, up to the first / or ?.
        // quoteReplacement keeps a $ or \ in baseUrl literal. A string with no scheme does not
        // match and comes back unchanged.
        return named.replaceFirst("^[A-Za-z]+://[^/?]+", Matcher.quoteReplacement(baseUrl));
    }
}
