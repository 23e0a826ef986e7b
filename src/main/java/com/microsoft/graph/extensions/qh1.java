package com.microsoft.graph.extensions;

import java.util.List;

public class qh1 extends com.microsoft.graph.generated.km implements tu {

    /**
     * @param requestUrl the URL for the request
     * @param client the client for handling requests
     * @param requestOptions the options for configuring this request
     */
    public qh1(final String requestUrl, final com.microsoft.graph.core.e_2 client, final List<com.microsoft.graph.options.c_2> requestOptions) {
        // Also hands fh1.class to the parent, so that type is fixed here rather than chosen by
        // callers.
        super(requestUrl, client, requestOptions, fh1.class);
    }
}
