package com.microsoft.graph.extensions;

import com.google.gson.JsonElement;

import java.util.List;

/**
 * Adds nothing beyond this constructor; all request behaviour is inherited from the parent.
 */
public class qu2 extends com.microsoft.graph.generated.p01 implements ht0 {

    /**
     * @param requestUrl the URL for the request
     * @param client the client for handling requests
     * @param requestOptions the options for configuring this request
     * @param firstArgument the first JSON argument
     * @param secondArgument the second JSON argument
     * @param thirdArgument the third JSON argument
     */
    public qu2(final String requestUrl, final com.microsoft.graph.core.e_2 client, final List<com.microsoft.graph.options.c_2> requestOptions, final JsonElement firstArgument, final JsonElement secondArgument, final JsonElement thirdArgument) {
        // The three JSON arguments share one type, so reordering them would compile yet swap their
        // roles.
        super(requestUrl, client, requestOptions, firstArgument, secondArgument, thirdArgument);
    }
}
