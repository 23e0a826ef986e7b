package com.microsoft.graph.extensions;

import com.google.gson.JsonElement;

import java.util.List;

public class qo2 extends com.microsoft.graph.generated.pu0 implements hp0 {

    /**
     * @param requestUrl the URL for the request
     * @param client the client for handling requests
     * @param requestOptions the options for configuring this request
     * @param argument the JSON argument
     */
    public qo2(final String requestUrl, final com.microsoft.graph.core.e_2 client, final List<com.microsoft.graph.options.c_2> requestOptions, final JsonElement argument) {
        // Forwards the single JSON argument after the URL, client and options; this class adds no
        // other behaviour.
        super(requestUrl, client, requestOptions, argument);
    }
}
