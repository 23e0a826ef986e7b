/*
 * A generic class that implements Fetcher and adds no fields or methods of its own.
 */
package Hook;

public class SimpleFetcher<D> implements Fetcher {
}
