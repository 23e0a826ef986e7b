/*
 * Empty subclass of pm0; its only constructor is the implicit no-argument one.
 */
package com.microsoft.graph.extensions;

public class qg2 extends com.microsoft.graph.generated.pm0 {

}
