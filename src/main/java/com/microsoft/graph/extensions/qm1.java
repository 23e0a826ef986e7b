/*
 * Empty subclass of vr; its only constructor is the implicit no-argument one.
 */
package com.microsoft.graph.extensions;

public class qm1 extends com.microsoft.graph.generated.vr {

}
