/*
 * An immutable pair linking a Key to a DataSource, both set once in the constructor.
 */
package Hook;

public final class EncodedResource<Z> implements ResourceWrapper {
    public final Key primaryKey;
    public final DataSource secondaryKey;

    public EncodedResource(Key key, DataSource dataSource) {
        this.primaryKey = key;
        this.secondaryKey = dataSource;
    }
}
