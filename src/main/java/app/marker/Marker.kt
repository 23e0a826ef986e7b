/*
 * Root marker interface with no members; every other marker here descends from it.
 */
package app.marker

interface Marker
