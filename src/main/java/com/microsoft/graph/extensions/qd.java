package com.microsoft.graph.extensions;

public class qd extends com.microsoft.graph.generated.ef implements yp {

    /**
     * @param parent the generated parent for reference purposes
     * @param request the request to wrap
     */
    public qd(final com.microsoft.graph.generated.hf parent, final aq request) {
        // Passes the parent and the wrapped request straight through; this class declares no
        // fields.
        super(parent, request);
    }
}
