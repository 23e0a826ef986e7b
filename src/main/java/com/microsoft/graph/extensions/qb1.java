/*
 * Public interface with no own members, taking its contract from qn3.
 */
package com.microsoft.graph.extensions;

import com.microsoft.graph.generated.qn3;

public interface qb1 extends qn3 {
}
