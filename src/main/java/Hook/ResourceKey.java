/*
 * An interface with no members; the type parameter R places no constraint on implementers.
 */
package Hook;

public interface ResourceKey<R> {
}
