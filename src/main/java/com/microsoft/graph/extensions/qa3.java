package com.microsoft.graph.extensions;

import com.google.gson.JsonElement;

import java.util.List;

/**
 * Adds nothing beyond this constructor; all request behaviour is inherited from the parent.
 */
public class qa3 extends com.microsoft.graph.generated.pg1 implements d41 {

    /**
     * @param requestUrl the URL for the request
     * @param client the client for handling requests
     * @param requestOptions the options for configuring this request
     * @param firstArgument the first JSON argument
     * @param secondArgument the second JSON argument
     */
    public qa3(final String requestUrl, final com.microsoft.graph.core.e_2 client, final List<com.microsoft.graph.options.c_2> requestOptions, final JsonElement firstArgument, final JsonElement secondArgument) {
        // Both JSON arguments share a type, so swapping their order would still compile.
        super(requestUrl, client, requestOptions, firstArgument, secondArgument);
    }
}
