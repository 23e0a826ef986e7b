/*
 * Empty marker interface at the end of the AltMarker branch.
 */
package app.marker

interface LeafAltMarker : AltMarker
