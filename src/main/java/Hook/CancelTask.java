/*
 * Cancels one stream of a connection when the task runs: execute resets the stream whose id is
 * taskId through the connection's writer with ErrorCode.CANCEL, then drops that id from the
 * connection's pending set. The static getters only read fields of the task or the connection, so
 * every path ends at the same owner connection, which is also the lock held during the pending-set
 * removal.
 */
package Hook;

import java.io.IOException;
import java.util.List;
import java.util.Set;

public class CancelTask extends NamedTask {
   public final StreamConnection owner;
   public final List args;
   public final int taskId;
   public final boolean cancelable;

   public CancelTask(StreamConnection owner, String format, Object[] formatArgs, int taskId, List args, boolean cancelable) {
      super(format, formatArgs);
      this.owner = owner;
      this.taskId = taskId;
      this.args = args;
      this.cancelable = cancelable;
   }

   @Override
   public void execute() {
      StreamConnection connection = getOwner(this);
      StreamListener listener = getCache(connection);
      int id = this.taskId;
      // The connection's listener has to be the canceling one.
      if ((CancelingStreamListener) listener == null) {
         throw new NullPointerException();
      }

      try {
         // If resetStream throws IOException, the exception is swallowed and the removal below is
         // skipped, so the id stays in the pending set.
         getStore(connection).resetStream(id, ErrorCode.CANCEL);
         synchronized (getLock(this)) {
            getPendingSet(getOwnerForRemoval(this)).remove(boxTaskId(this.taskId));
         }
      } catch (IOException ignored) {
      }

   }

   public static StreamConnection getOwner(CancelTask task) {
      return task.owner;
   }

   public static StreamListener getCache(StreamConnection connection) {
      return connection.listener;
   }

   public static StreamWriter getStore(StreamConnection connection) {
      return connection.writer;
   }

   public static StreamConnection getLock(CancelTask task) {
      return task.owner;
   }

   public static StreamConnection getOwnerForRemoval(CancelTask task) {
      return task.owner;
   }

   public static Set getPendingSet(StreamConnection connection) {
      return connection.pendingStreams;
   }

   public static Integer boxTaskId(int id) {
      return id;
   }
}
