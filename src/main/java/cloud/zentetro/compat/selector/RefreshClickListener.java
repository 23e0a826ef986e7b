/*
 * Passes a toolbar click, with its view, to the refresh handler of the selector activity that it
 * was built with, through that activity's static forwarder.
 */
package cloud.zentetro.compat.selector;

import android.view.View;

public final class RefreshClickListener implements View.OnClickListener {
   public final VPNServerSelectorActivityV5 activity;

   public RefreshClickListener(VPNServerSelectorActivityV5 activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      VPNServerSelectorActivityV5.forwardRefreshClick(this.activity, view);
   }
}
