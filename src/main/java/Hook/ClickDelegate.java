/*
 * A single shared dialog click listener that passes each click, with its dialog and button index,
 * unchanged to ClickHandler2.onDialogClick; INSTANCE is built once when the class loads.
 */
package Hook;

import android.content.DialogInterface;

public final class ClickDelegate implements DialogInterface.OnClickListener {
   public static final ClickDelegate INSTANCE = create();

   private ClickDelegate() {
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      forwardClick(dialog, which);
   }

   public static ClickDelegate create() {
      return new ClickDelegate();
   }

   public static void forwardClick(DialogInterface dialog, int which) {
      ClickHandler2.onDialogClick(dialog, which);
   }
}
