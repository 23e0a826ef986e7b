/*
 * Public interface adding no members, so its contract is exactly qm3's.
 */
package com.microsoft.graph.extensions;

import com.microsoft.graph.generated.qm3;

public interface qa1 extends qm3 {
}
