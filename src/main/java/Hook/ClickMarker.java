package Hook;

/**
 * Declares no methods; implementing it adds only the type.
 */
public interface ClickMarker {
}
