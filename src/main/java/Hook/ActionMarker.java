/*
 * Empty marker interface with no methods; AnimationState keeps one in its listenerHolder field.
 */
package Hook;

public interface ActionMarker {
}
