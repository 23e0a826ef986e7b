/*
 * An empty generic interface; EncodedResource implements it in raw form.
 */
package Hook;

public interface ResourceWrapper<ResourceType>{}
