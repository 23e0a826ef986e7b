package com.microsoft.graph.extensions;

import java.util.List;

/**
 * Adds nothing beyond this constructor; all request behaviour is inherited from the parent.
 */
public class qi1 extends com.microsoft.graph.generated.mn implements kv {

    /**
     * @param requestUrl the URL for the request
     * @param client the client for handling requests
     * @param requestOptions the options for configuring this request
     * @param firstArgument the first string argument
     * @param secondArgument the second string argument
     * @param thirdArgument the third string argument
     * @param fourthArgument the fourth string argument
     */
    public qi1(final String requestUrl, final com.microsoft.graph.core.e_2 client, final List<com.microsoft.graph.options.c_2> requestOptions, final String firstArgument, final String secondArgument, final String thirdArgument, final String fourthArgument) {
        // All four string arguments share one type, so reordering them would compile yet swap
        // their roles.
        super(requestUrl, client, requestOptions, firstArgument, secondArgument, thirdArgument, fourthArgument);
    }
}
