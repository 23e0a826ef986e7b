/*
 * Empty public interface whose whole contract is inherited from generated qu2.
 */
package com.microsoft.graph.extensions;

public interface qi0 extends com.microsoft.graph.generated.qu2 {

}
