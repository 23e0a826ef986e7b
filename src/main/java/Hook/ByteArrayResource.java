/*
 * Wraps a byte array as a loaded resource whose size is the array length and whose recycle step
 * does nothing.
 */
package Hook;

public class ByteArrayResource implements LoadedResource {
    public final byte[] data;

    public ByteArrayResource(byte[] data) {
        // The array goes to DeviceUtils.requireNonNullWithMessage before the field is set,
        // together with the null-bytes message.
        checkNotNull(data, ByteResourceMessages.nullBytesMessage());
        this.data = data;
    }

    public static Object checkNotNull(Object obj, String message) {
        return DeviceUtils.requireNonNullWithMessage(obj, message);
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public Object get() {
        return getDataForGet(this);
    }

    public static byte[] getDataForGet(ByteArrayResource resource) {
        return resource.data;
    }

    @Override
    public int getSize() {
        // The size is the array length, e.g. 1024 for a 1024-byte array; get hands out this same
        // array object.
        return getData(this).length;
    }

    public static byte[] getData(ByteArrayResource resource) {
        return resource.data;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}
