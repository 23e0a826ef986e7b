/*
 * Forwards each click to ClickHandler2.retryWithInput, passing the input field, submitter and
 * dialog captured when the listener was built, so one instance always acts on the same dialog.
 */
package Hook;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

public final class InputDialogClickListener implements View.OnClickListener {
   private final AlertDialog dialog;
   private final ClickHandler2 handler;
   private final EditText inputField;
   private final SingleVerify submitter;

   public InputDialogClickListener(ClickHandler2 handler, EditText inputField, SingleVerify submitter, AlertDialog dialog) {
      this.handler = handler;
      this.inputField = inputField;
      this.submitter = submitter;
      this.dialog = dialog;
   }

   public static ClickHandler2 getHandler(InputDialogClickListener listener) {
      return listener.handler;
   }

   public static EditText getInputField(InputDialogClickListener listener) {
      return listener.inputField;
   }

   public static SingleVerify getSubmitter(InputDialogClickListener listener) {
      return listener.submitter;
   }

   public static AlertDialog getDialog(InputDialogClickListener listener) {
      return listener.dialog;
   }

   @Override
   public final void onClick(View view) {
      // The clicked view is passed last, after the captured input field, submitter and dialog, in
      // the order retryWithInput takes them.
      getHandler(this).retryWithInput(getInputField(this), getSubmitter(this), getDialog(this), view);
   }
}
