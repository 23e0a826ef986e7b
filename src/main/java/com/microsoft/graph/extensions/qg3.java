package com.microsoft.graph.extensions;

import java.util.List;

public class qg3 extends com.microsoft.graph.generated.tm1 implements y81 {

    /**
     * @param requestUrl the URL for the request
     * @param client the client for handling requests
     * @param requestOptions the options for configuring this request
     */
    public qg3(final String requestUrl, final com.microsoft.graph.core.e_2 client, final List<com.microsoft.graph.options.c_2> requestOptions) {
        // Also hands ig3.class to the parent, so that type is fixed here rather than chosen by
        // callers.
        super(requestUrl, client, requestOptions, ig3.class);
    }
}
