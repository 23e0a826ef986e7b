/*
 * Public interface with no own members, taking its contract from q23.
 */
package com.microsoft.graph.extensions;

public interface qq0 extends com.microsoft.graph.generated.q23 {

}
