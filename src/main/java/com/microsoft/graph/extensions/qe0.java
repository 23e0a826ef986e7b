/*
 * Public interface with no own members, taking its contract from qq2.
 */
package com.microsoft.graph.extensions;

public interface qe0 extends com.microsoft.graph.generated.qq2 {
}
