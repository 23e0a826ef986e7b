/*
 * ObjectConstructor that calls the stored InstanceCreator with the stored Type on each construct.
 * create picks it when the creator was found by raw class, yet the full generic type is still
 * passed.
 */
package Hook;

import java.lang.reflect.Type;

public class TypeProvider implements ObjectConstructor {
    public final InstanceCreator creator;
    public final Type type;

    public TypeProvider(ObjectCreatorFactory factory, InstanceCreator creator, Type type) {
        this.creator = creator;
        this.type = type;
    }

    @Override
    public Object construct() {
        return getCreator(this).createInstance(getType(this));
    }

    public static InstanceCreator getCreator(TypeProvider receiver) {
        return receiver.creator;
    }

    public static Type getType(TypeProvider receiver) {
        return receiver.type;
    }
}
