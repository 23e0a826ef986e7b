/*
 * Marker subtype that also holds NestedMarker, a second Marker subtype nested inside it.
 */
package app.marker

interface NestingMarker : Marker {
    interface NestedMarker : Marker
}
