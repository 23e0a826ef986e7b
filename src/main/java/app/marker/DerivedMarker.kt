/*
 * Empty marker interface under SubMarker, extended by LeafMarker and OtherDerivedMarker.
 */
package app.marker

interface DerivedMarker : SubMarker
