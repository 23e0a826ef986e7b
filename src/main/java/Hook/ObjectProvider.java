/*
 * ObjectConstructor that builds each object by calling the stored InstanceCreator with the stored
 * Type. create uses it for creators matched on the exact generic type.
 */
package Hook;

import java.lang.reflect.Type;

public class ObjectProvider implements ObjectConstructor {
    public final InstanceCreator creator;
    public final Type type;

    public ObjectProvider(ObjectCreatorFactory factory, InstanceCreator creator, Type type) {
        this.creator = creator;
        this.type = type;
    }

    @Override
    public Object construct() {
        return getCreator(this).createInstance(getType(this));
    }

    public static InstanceCreator getCreator(ObjectProvider receiver) {
        return receiver.creator;
    }

    public static Type getType(ObjectProvider receiver) {
        return receiver.type;
    }
}
