package com.microsoft.graph.extensions;

import java.util.List;

public class qv1 extends com.microsoft.graph.generated.b10 implements m50 {

    /**
     * @param requestUrl the URL for the request
     * @param client the client for handling requests
     * @param requestOptions the options for configuring this request
     */
    public qv1(final String requestUrl, final com.microsoft.graph.core.e_2 client, final List<com.microsoft.graph.options.c_2> requestOptions) {
        // Forwards the URL, client and options unchanged and in order; nothing is added here.
        super(requestUrl, client, requestOptions);
    }
}
