/*
 * Abstract dump hook. create builds a ComponentDumper from a request that must also implement
 * StoreOwner; otherwise the cast throws ClassCastException.
 */
package Hook;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class DumpHandler {

    @Deprecated
    public abstract void dump(String moduleName, FileDescriptor fd, PrintWriter pw, String[] args);

    public static DumpHandler create(ViewRequest viewRequest) {
        return new ComponentDumper(viewRequest, ((StoreOwner) viewRequest).getStore());
    }
}
