/*
 * Subclass of pt0 adding nothing; only the default constructor is available.
 */
package com.microsoft.graph.extensions;

public class qn2 extends com.microsoft.graph.generated.pt0 {

}
