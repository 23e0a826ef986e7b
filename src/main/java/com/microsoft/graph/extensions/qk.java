/*
 * Empty public interface whose whole contract is inherited from generated qw1.
 */
package com.microsoft.graph.extensions;

public interface qk extends com.microsoft.graph.generated.qw1 {

}
