/*
 * A mutable holder grouping an EngineKey, a ResourceDecoder and a DiskCacheKey in public fields.
 */
package Hook;

public class EngineResources<Z> {
    public EngineKey engineKey;
    public ResourceDecoder resourceDecoder;
    public DiskCacheKey diskCacheKey;
}
