/*
 * Offers a SqlTimeTypeAdapter only when the requested raw type is exactly java.sql.Time, returning
 * null for every other type, subclasses included.
 */
package Hook;

import java.sql.Time;

public class SqlTimeAdapterFactory implements AdapterFactory {

    @Override
    public ValueAdapter create(TypeContext typeContext, TypeInfo typeInfo) {
        return getRawType(typeInfo) == Time.class ? newTimeAdapter() : null;
    }

    public static Class getRawType(TypeInfo typeInfo) {
        return typeInfo.rawType;
    }

    public static SqlTimeTypeAdapter newTimeAdapter() {
        return new SqlTimeTypeAdapter();
    }
}
