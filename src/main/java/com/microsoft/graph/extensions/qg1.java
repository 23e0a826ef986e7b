/*
 * Adds no members; only its implicit no-argument constructor exists, calling gl's.
 */
package com.microsoft.graph.extensions;

public class qg1 extends com.microsoft.graph.generated.gl {

}
