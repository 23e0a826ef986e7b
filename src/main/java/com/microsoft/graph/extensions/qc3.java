/*
 * Empty subclass of qi1; its only constructor is the implicit no-argument one.
 */
package com.microsoft.graph.extensions;

public class qc3 extends com.microsoft.graph.generated.qi1 {

}
