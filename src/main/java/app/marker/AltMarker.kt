/*
 * Empty marker interface extending Marker; LeafAltMarker builds on this branch.
 */
package app.marker

interface AltMarker : Marker
