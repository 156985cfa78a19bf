// Stand-in for the messenger server, not the real server: the error a request handler throws, sent to the client as RpcError.
package server;

import uz.pager.network.core.api2.RpcError;

/**
 * Thrown by a {@link Handlers.Handler}; the server answers the request with {@link #error} under the
 * request's message id. {@code type} is one of the RpcError kinds (RpcError.FORBIDDEN, …, and the
 * package-private ones spelled out in {@link StandInServer}); {@code code} is an HTTP-like status.
 */
public class RpcException extends Exception {
    public final RpcError error;

    public RpcException(int code, int type) {
        super("RpcError " + code + "/" + type);
        this.error = new RpcError();
        this.error.code = code;
        this.error.type = type;
    }
}
