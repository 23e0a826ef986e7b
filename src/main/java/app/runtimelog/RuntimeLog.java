/*
 * Tag-prefixed debug, info, warn and error helpers that build a "TRuntime."-prefixed tag and ask
 * Log.isLoggable whether that level is on. Where it is, the format methods build the message with
 * String.format, but no method here writes a log line.
 */
package app.runtimelog;

import android.os.Build;
import android.util.Log;

public final class RuntimeLog {
   private static final String TAG_PREFIX = "TRuntime.";
   /**
    * The platform's tag length limit checked by isLoggable on releases before API 26.
    */
   private static final int MAX_TAG_LENGTH = 23;

   private RuntimeLog() {
   }

   /**
    * The prefix is 9 characters, so the name keeps at most 14. For example, an 18-character name
    * gives a 27-character tag, which is cut to its first 23 characters.
    */
   private static String truncateTag(String prefix, String name) {
      String tag = prefix + name;
      if (tag.length() > MAX_TAG_LENGTH) {
         tag = tag.substring(0, MAX_TAG_LENGTH);
      }

      return tag;
   }

   // Before API 26 the tag is cut to 23 characters.
   private static String buildTag(String name) {
      if (Build.VERSION.SDK_INT < 26) {
         return truncateTag(TAG_PREFIX, name);
      }

      return TAG_PREFIX + name;
   }

   public static void checkDebug(String tag, String message) {
      Log.isLoggable(buildTag(tag), Log.DEBUG);
   }

   public static void debugOne(String tag, String format, Object arg) {
      if (Log.isLoggable(buildTag(tag), Log.DEBUG)) {
         String.format(format, arg);
      }
   }

   public static void debugTwo(String tag, String format, Object arg, Object arg2) {
      if (Log.isLoggable(buildTag(tag), Log.DEBUG)) {
         String.format(format, arg, arg2);
      }
   }

   public static void debugVarargs(String tag, String format, Object... args) {
      if (Log.isLoggable(buildTag(tag), Log.DEBUG)) {
         String.format(format, args);
      }
   }

   public static void errorWithThrowable(String tag, String message, Throwable throwable) {
      Log.isLoggable(buildTag(tag), Log.ERROR);
   }

   public static void infoFormat(String tag, String format, Object arg) {
      if (Log.isLoggable(buildTag(tag), Log.INFO)) {
         String.format(format, arg);
      }
   }

   public static void warnFormat(String tag, String format, Object arg) {
      if (Log.isLoggable(buildTag(tag), Log.WARN)) {
         String.format(format, arg);
      }
   }
}
