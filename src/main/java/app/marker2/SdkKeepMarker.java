/*
 * Marker for types, fields, methods and constructors, itself carrying the Play services KeepForSdk
 * annotation.
 */
package app.marker2;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({
        ElementType.TYPE, ElementType.FIELD, ElementType.METHOD,ElementType.CONSTRUCTOR
})
@KeepForSdk
public @interface SdkKeepMarker {
}
