/*
 * Empty public interface whose whole contract is inherited from generated qx2.
 */
package com.microsoft.graph.extensions;

public interface ql0 extends com.microsoft.graph.generated.qx2 {

}
