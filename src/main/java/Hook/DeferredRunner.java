/*
 * Clears the action marker of every item in a transition's host, stops items that are still
 * running, and then tells the host the transition is complete. dispatch goes from owner to host to
 * the host's items list. Items are stopped only when pendingCount is positive. A running item
 * whose container has a dispatcher is finished on the calling thread, or through a task posted to
 * the front of the dispatcher handler's queue when it runs on another looper. It ends with
 * completeTransition on the same host.
 */
package Hook;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class DeferredRunner implements ActionMarker {
   /**
    * Passed unchanged as the second argument of completeTransition; it does not choose between
    * posting and finishing items here.
    */
   public final boolean postAtFront;
   public final TransitionRecord owner;
   /**
    * Only read in dispatch: any positive value turns on stopping running items, and zero or a
    * negative value skips that and only clears markers.
    */
   public int pendingCount;

   public DeferredRunner(TransitionRecord owner, boolean postAtFront) {
      this.postAtFront = postAtFront;
      this.owner = owner;
   }

   public void dispatch() {
      boolean hasPending;
      if (this.pendingCount > 0) {
         hasPending = true;
      } else {
         hasPending = false;
      }

      TransitionHost host = getStateForDispatch(getOwnerForDispatch(this));
      // The size is read once before the loop, so the loop bound is fixed at the count seen here.
      int count = countItems(getItemsForDispatch(host));

      for(int index = 0; index < count; ++index) {
         Worker2 item = (Worker2)getItemAt(getItemsForLoop(host), index);
         // Runs for every item, whether or not anything is pending.
         runItem(item, (ActionMarker)null);
         boolean running;
         if (hasPending) {
            handleItem: {
               AnimationState state = getItemState(item);
               // A missing animation state counts as not running, so the item gets no further
               // handling.
               if (state == null) {
                  running = false;
               } else {
                  running = state.running;
               }

               if (running) {
                  TransitionHost container = getItemContainer(item);
                  if (container != null && getItemDispatcher(container) != null) {
                     // Off the handler's thread the item is finished through its handler instead.
                     Looper looper = currentLooper();
                     // The item is finished directly only when the current thread's looper is the
                     // one behind the dispatcher's handler; a thread with no looper gets null
                     // here, which never matches.
                     if (looper != getLooperOf(getHandlerForLooper(getDispatcherForLooper(getContainerForLooper(item))))) {
                        // postAtFrontOfQueue makes the task run on the handler's thread ahead of
                        // messages already queued.
                        running = postAtFront(getHandlerForPost(getDispatcherForPost(getContainerForPost(item))), newFrontTask(item));
                        break handleItem;
                     }

                     finishItem(item);
                     break handleItem;
                  }

                  // Without a container or dispatcher there is no handler to finish through, so
                  // only the item's running flag is cleared.
                  getItemStateForReset(item).running = false;
               }
            }
         }
      }

      TransitionRecord record = getOwnerForFinish(this);
      // hasPending ^ true equals !hasPending: with pendingCount 3 the third argument is false, and
      // with 0 it is true. The last argument is always true.
      getStateForFinish(record).completeTransition(record, this.postAtFront, hasPending ^ true, true);
   }

   public static TransitionRecord getOwnerForDispatch(DeferredRunner runner) {
      return runner.owner;
   }

   public static TransitionHost getStateForDispatch(TransitionRecord record) {
      return record.host;
   }

   public static ArrayList getItemsForDispatch(TransitionHost host) {
      return host.items;
   }

   public static int countItems(ArrayList list) {
      return list.size();
   }

   public static ArrayList getItemsForLoop(TransitionHost host) {
      return host.items;
   }

   public static Object getItemAt(ArrayList list, int index) {
      return list.get(index);
   }

   public static void runItem(Worker2 item, ActionMarker marker) {
      item.setActionMarker(marker);
   }

   public static AnimationState getItemState(Worker2 item) {
      return (AnimationState)item.animationState;
   }

   public static TransitionHost getItemContainer(Worker2 item) {
      return (TransitionHost)item.container;
   }

   public static HandlerHost getItemDispatcher(TransitionHost host) {
      return (HandlerHost)host.dispatcher;
   }

   public static Looper currentLooper() {
      return Looper.myLooper();
   }

   public static TransitionHost getContainerForLooper(Worker2 item) {
      return (TransitionHost)item.container;
   }

   public static HandlerHost getDispatcherForLooper(TransitionHost host) {
      return (HandlerHost)host.dispatcher;
   }

   public static Handler getHandlerForLooper(HandlerHost dispatcher) {
      return (Handler)dispatcher.handler;
   }

   public static Looper getLooperOf(Handler handler) {
      return handler.getLooper();
   }

   public static TransitionHost getContainerForPost(Worker2 item) {
      return (TransitionHost)item.container;
   }

   public static HandlerHost getDispatcherForPost(TransitionHost host) {
      return (HandlerHost)host.dispatcher;
   }

   public static Handler getHandlerForPost(HandlerHost dispatcher) {
      return (Handler)dispatcher.handler;
   }

   public static RunnableTask newFrontTask(Worker2 item) {
      return new RunnableTask(item);
   }

   public static boolean postAtFront(Handler handler, Runnable task) {
      return handler.postAtFrontOfQueue(task);
   }

   public static void finishItem(Worker2 item) {
      item.finish();
   }

   public static AnimationState getItemStateForReset(Worker2 item) {
      return item.obtainAnimationState();
   }

   public static TransitionRecord getOwnerForFinish(DeferredRunner runner) {
      return runner.owner;
   }

   public static TransitionHost getStateForFinish(TransitionRecord record) {
      return record.host;
   }
}
