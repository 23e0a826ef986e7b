/*
 * Implements all three ServerCallback methods as empty no-ops, for callers that must pass a
 * callback but need no reaction.
 */
package cloud.zentetro.common.server;

import u1.ServerInfo;

/**
 * Empty implementation
 */
public class EmptyServerCallback implements ServerCallback {
    @Override
    public void onFailure(int code) {

    }

    @Override
    public void onSuccess(ServerInfo result) {

    }

    @Override
    public void onFinish() {

    }
}
