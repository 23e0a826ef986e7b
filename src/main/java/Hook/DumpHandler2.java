/*
 * Abstract contract for a provider that lists commands, looks one up by name, reports enabled and
 * ready flags, and writes a dump to a writer.
 */
package Hook;

import arm.CommandInfo;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.List;

public abstract class DumpHandler2 {
   public abstract List<CommandInfo> getCommands();

   public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

   public abstract boolean isEnabled();

   public abstract boolean isReady();

   public abstract Transition2 findCommand(String name);
}
