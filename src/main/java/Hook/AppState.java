/*
 * Keeps one process-wide AppState that owns at most one ProgressDialog at a time, held in an
 * AtomicReference. showProgress replaces any current dialog with a new spinner-style dialog built
 * for the given activity that the user cannot cancel, and dismissProgress closes it and empties
 * the reference. Most static helpers only read or write that reference or forward one call to a
 * ProgressDialog. Every accessor that takes an AppState and returns a reference hands back the
 * same progressDialog field, whatever its name says.
 */
package Hook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import arm.SharedInstance;

import java.util.concurrent.atomic.AtomicReference;

public class AppState {
   /**
    * Static and starts empty, so the first getInstance call creates the instance and later calls
    * share it.
    */
   public static final AtomicReference<SharedInstance> instanceRef = createInstanceRef();
   /**
    * Null whenever no dialog is held: showProgress fills it and dismissProgress sets it back to
    * null.
    */
   public AtomicReference<ProgressDialog> progressDialog;

   public AppState() {
      this.progressDialog = createDialogRef();
   }

   // Lazily creates the shared instance with double-checked locking.
   public static AppState getInstance() {
      // Fast path: once the reference is set, callers skip the class lock and return through the
      // final read.
      if (peekInstance(instanceRef) == null) {
         synchronized (AppState.class) {
            // Checked again under the lock because another thread may have stored an instance
            // between the first check and taking the lock; without this second check two AppState
            // objects could be created and one would overwrite the other.
            if (peekInstanceLocked(instanceRef) == null) {
               storeInstance(instanceRef, newInstance());
               return (AppState) readInstanceAfterStore(instanceRef);
            }
         }
      }

      // Reached when an instance already existed, either at the first check or because another
      // thread stored one before this thread got the lock.
      return (AppState) readInstanceFallback(instanceRef);
   }

   public static Object readStyleRef(AtomicReference reference) {
      return reference.get();
   }

   public static void setStyle(ProgressDialog dialog, int style) {
      dialog.setProgressStyle(style);
   }

   public static AtomicReference styleRef(AppState state) {
      return state.progressDialog;
   }

   public static Object readCancelableRef(AtomicReference reference) {
      return reference.get();
   }

   public static void setCancelable(ProgressDialog dialog, boolean cancelable) {
      dialog.setCancelable(cancelable);
   }

   public static AtomicReference cancelableRef(AppState state) {
      return state.progressDialog;
   }

   public static Object readCanceledRef(AtomicReference reference) {
      return reference.get();
   }

   public static void setCanceledOnTouchOutside(ProgressDialog dialog, boolean cancel) {
      dialog.setCanceledOnTouchOutside(cancel);
   }

   public static AtomicReference canceledRef(AppState state) {
      return state.progressDialog;
   }

   public static Object readDialogRef(AtomicReference reference) {
      return reference.get();
   }

   public static void showDialog(ProgressDialog dialog) {
      dialog.show();
   }

   public static AtomicReference createInstanceRef() {
      return new AtomicReference();
   }

   public static AtomicReference createDialogRef() {
      return new AtomicReference();
   }

   public static Object peekInstance(AtomicReference reference) {
      return reference.get();
   }

   public static Object peekInstanceLocked(AtomicReference reference) {
      return reference.get();
   }

   public static AppState newInstance() {
      return new AppState();
   }

   public static void storeInstance(AtomicReference reference, Object value) {
      reference.set(value);
   }

   public static Object readInstanceAfterStore(AtomicReference reference) {
      return reference.get();
   }

   public static Object readInstanceFallback(AtomicReference reference) {
      return reference.get();
   }

   public static AtomicReference instanceRefForCheck(AppState state) {
      return state.progressDialog;
   }

   public static Object readDialogForCheck(AtomicReference reference) {
      return reference.get();
   }

   public static AtomicReference dialogRefForDismiss(AppState state) {
      return state.progressDialog;
   }

   public static Object readDialogForDismiss(AtomicReference reference) {
      return reference.get();
   }

   public static void dismissDialog(ProgressDialog dialog) {
      dialog.dismiss();
   }

   public static AtomicReference dialogRefForStop(AppState state) {
      return state.progressDialog;
   }

   public static Object readDialogForStop(AtomicReference reference) {
      return reference.get();
   }

   public static AtomicReference dialogRefForReset(AppState state) {
      return state.progressDialog;
   }

   public static Object readDialogForReset(AtomicReference reference) {
      return reference.get();
   }

   public static void dismissDialogRef(ProgressDialog dialog) {
      dialog.dismiss();
   }

   public static AtomicReference dialogRefForCreate(AppState state) {
      return state.progressDialog;
   }

   public static ProgressDialog createProgressDialog(Context context) {
      return new ProgressDialog(context);
   }

   public static void storeDialog(AtomicReference reference, Object value) {
      reference.set(value);
   }

   public static AtomicReference dialogRefForMessage(AppState state) {
      return state.progressDialog;
   }

   public static Object readDialogForMessage(AtomicReference reference) {
      return reference.get();
   }

   public static void setMessage(ProgressDialog dialog, CharSequence message) {
      dialog.setMessage(message);
   }

   public static AtomicReference dialogRefForStyle(AppState state) {
      return state.progressDialog;
   }

   /**
    * The reference is cleared after dismissal, so a second call does nothing.
    */
   public void dismissProgress() {
      // The check and every later read go through the same progressDialog reference, so the dialog
      // dismissed is the one the check saw.
      if (readDialogForCheck(instanceRefForCheck(this)) != null) {
         dismissDialog((ProgressDialog) readDialogForDismiss(dialogRefForDismiss(this)));
         storeDialog(dialogRefForDismiss(this), null);
      }

   }

   public void showProgress(Activity activity, String message) {
      // A dialog already held is dismissed but the reference is not cleared here, because the next
      // step overwrites it anyway.
      if (readDialogForStop(dialogRefForStop(this)) != null) {
         dismissDialogRef((ProgressDialog) readDialogForReset(dialogRefForReset(this)));
      }

      // Stored before it is configured because each following setter reads the dialog back from
      // the reference rather than from a local variable.
      storeDialog(dialogRefForCreate(this), createProgressDialog(activity));
      setMessage((ProgressDialog) readDialogForMessage(dialogRefForMessage(this)), message);
      // Style 0 is ProgressDialog.STYLE_SPINNER. With cancelable and cancel-on-touch-outside both
      // false, neither the back key nor a tap outside closes the dialog, so it stays until
      // dismissProgress or the next showProgress.
      setStyle((ProgressDialog) readStyleRef(dialogRefForStyle(this)), 0);
      setCancelable((ProgressDialog) readCancelableRef(styleRef(this)), false);
      setCanceledOnTouchOutside((ProgressDialog) readCanceledRef(cancelableRef(this)), false);
      showDialog((ProgressDialog) readDialogRef(canceledRef(this)));
   }
}
