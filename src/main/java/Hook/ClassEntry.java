/*
 * Pairs a class with the encoder that EncoderRegistry returns for that class or its subclasses.
 */
package Hook;

public final class ClassEntry<T> {
    public final Class<T> clazz;
    public final DataEncoder encoder;

    public ClassEntry(Class clazz, DataEncoder encoder) {
        this.clazz = clazz;
        this.encoder = encoder;
    }
}
