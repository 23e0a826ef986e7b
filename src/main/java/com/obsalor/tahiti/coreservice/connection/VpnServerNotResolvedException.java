package com.obsalor.tahiti.coreservice.connection;

/**
 * A server address that could not be resolved.
 */
public class VpnServerNotResolvedException extends RuntimeException {
    public VpnServerNotResolvedException(String message) {
        super(message);
    }
}
