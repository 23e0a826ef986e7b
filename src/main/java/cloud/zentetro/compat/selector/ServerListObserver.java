/*
 * Receives each new value from the view model's server list and passes it, cast to a raw List, to
 * the activity's static forwarder.
 */
package cloud.zentetro.compat.selector;

import androidx.lifecycle.Observer;

import java.util.List;

public final class ServerListObserver implements Observer {
   public final VPNServerSelectorActivityV5 activity;

   public ServerListObserver(VPNServerSelectorActivityV5 activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object object) {
      VPNServerSelectorActivityV5.forwardServerList(this.activity, (List)object);
   }
}
