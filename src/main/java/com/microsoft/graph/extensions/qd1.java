package com.microsoft.graph.extensions;

import java.util.List;

public class qd1 extends com.microsoft.graph.generated.zh implements wr {

    /**
     * @param requestUrl the URL for the request
     * @param client the client for handling requests
     * @param requestOptions the options for configuring this request
     */
    public qd1(final String requestUrl, final com.microsoft.graph.core.e_2 client, final List<com.microsoft.graph.options.c_2> requestOptions) {
        // Also hands md1.class to the parent, so that type is fixed here rather than chosen by
        // callers.
        super(requestUrl, client, requestOptions, md1.class);
    }
}
