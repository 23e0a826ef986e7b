/*
 * Empty marker interface extending DerivedMarker, with no members of its own.
 */
package app.marker

interface LeafMarker : DerivedMarker
