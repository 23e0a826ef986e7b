/*
 * Empty marker interface directly under Marker; DerivedMarker extends it.
 */
package app.marker

interface SubMarker : Marker
