/*
 * Empty marker interface extending DerivedMarker, a sibling to LeafMarker.
 */
package app.marker

interface OtherDerivedMarker : DerivedMarker
