/*
 * Supplies the host Transition2's ViewModelStore as this provider's ViewStore. The first call
 * creates it from the host's viewRequest and caches it in the host, so later calls return the same
 * instance while that field is unchanged.
 */
package Hook;

public class StoreProvider implements ViewRequest {
    public final Transition2 host;

    public StoreProvider(Transition2 host) {
        this.host = host;
    }

    @Override
    public ViewStore getViewStore() {
        Transition2 fragment;
        // Created lazily on first request.
        if (getStore(fragment = getHostForStore(this)) == null) {
            // The new store is written into the host, and the return below reads it back from that
            // field.
            setStore(new ViewModelStore(getFactory(fragment)), fragment);
        }

        return getStoreForReturn(getHostForStoreReturn(this));
    }

    public static Transition2 getHostForStore(StoreProvider provider) {
        return provider.host;
    }

    public static ViewModelStore getStore(Transition2 fragment) {
        return fragment.viewModelStore;
    }

    public static ViewRequest getFactory(Transition2 fragment) {
        return fragment.viewRequest;
    }

    public static void setStore(ViewModelStore value, Transition2 fragment) {
        fragment.viewModelStore = value;
    }

    public static Transition2 getHostForStoreReturn(StoreProvider provider) {
        return provider.host;
    }

    public static ViewModelStore getStoreForReturn(Transition2 fragment) {
        return fragment.viewModelStore;
    }
}
