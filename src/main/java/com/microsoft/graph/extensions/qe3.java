/*
 * Empty subclass of sk1; its only constructor is the implicit no-argument one.
 */
package com.microsoft.graph.extensions;

public class qe3 extends com.microsoft.graph.generated.sk1 {

}
