package vpnstate;

import events.SelectorEvents;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the screens that show regions that the stored server list has changed.
 */
public class VpnStateHelper {
    public static void onServersUpdated() {
        EventBus.getDefault().post(new SelectorEvents.ServerListChangedEvent());
    }
}
