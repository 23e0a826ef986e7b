/*
 * Calls reflective handlers for a view request: dispatch walks a list of MethodKey entries and
 * invokes each key's method on the receiver with zero, one or two arguments. The three invoke
 * helpers pass any throwable straight through rethrow, so dispatch sees InvocationTargetException
 * and IllegalAccessException as they are and wraps both in RuntimeException.
 */
package Hook;

import arm.HandlerRef;
import arm.StateHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class EventDispatcher {
   /**
    * Handler references grouped by state event; dispatch does not read this map and takes its
    * handler list as an argument instead.
    */
   public Map<StateHolder.Event, List<HandlerRef>> listeners;

   // Calls the handlers from last to first; each handler's call type decides which arguments it gets.
   public static void dispatch(List handlers, ViewRequest request, ViewTarget target, Object receiver) {
      // A null list dispatches nothing, and an index outside 0 to 2 calls nothing for that entry.
      if (handlers != null) {
         for(int i = handlers.size() - 1; i >= 0; --i) {
            MethodKey key = (MethodKey)handlers.get(i);

            try {
               switch(key.index) {
               case 0:
                  invokeNoArg(getNoArgMethod(key), receiver, new Object[0]);
                  break;
               case 1:
                  invokeOneArg(getOneArgMethod(key), receiver, new Object[]{request});
                  break;
               case 2:
                  invokeTwoArg(getTwoArgMethod(key), receiver, new Object[]{request, target});
               }
            } catch (InvocationTargetException e) {
               // The handler's own exception becomes the cause, so the stack trace shows the
               // handler's failure rather than the reflection wrapper.
               throw new RuntimeException(StringPool.invokeErrorMessage(), unwrapTarget(e));
            } catch (IllegalAccessException e) {
               throw wrapAccessError(e);
            }
         }
      }

   }

   public static Method getNoArgMethod(MethodKey key) {
      return key.method;
   }

   public static Object invokeNoArg(Method method, Object receiver, Object[] args) throws InvocationTargetException, IllegalAccessException {
      try {
         Object result = method.invoke(receiver, args);
         return result;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public static Method getOneArgMethod(MethodKey key) {
      return key.method;
   }

   public static Object invokeOneArg(Method method, Object receiver, Object[] args) throws InvocationTargetException, IllegalAccessException {
      try {
         Object result = method.invoke(receiver, args);
         return result;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public static Method getTwoArgMethod(MethodKey key) {
      return key.method;
   }

   public static Object invokeTwoArg(Method method, Object receiver, Object[] args) throws InvocationTargetException, IllegalAccessException {
      try {
         Object result = method.invoke(receiver, args);
         return result;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public static RuntimeException wrapAccessError(Throwable error) {
      return new RuntimeException(error);
   }

   public static Throwable unwrapTarget(InvocationTargetException e) {
      return e.getCause();
   }

   // Rethrows any throwable without it having to be declared.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Because the cast to T is unchecked and erased, any throwable escapes as it is; the method
      // never returns, and its RuntimeException return type only lets callers write throw
      // rethrow(...).
      throw (T) thrown;
   }
}
