// Stand-in for the messenger server, not the real server: the table of request handlers by constructor id.
package server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

/**
 * Request handlers by the request's constructor id. A request without a handler is answered with
 * RpcError NOT_FOUND.
 */
public class Handlers {
    /**
     * Handles one request. {@code body} stands at the request's length field (just after its
     * constructor id), so a handler reads the request with any instance of its class:
     * {@code GetPrivacySettingRequest r = GetPrivacySettingRequest.ofAll(); r.deserializeWithId(constructor, body);}
     * (the request classes have no public no-argument constructors). The returned object is sent
     * under the request's message id; null sends no reply. An {@link RpcException} sends its RpcError.
     */
    public interface Handler {
        StreamObject handle(Session session, int constructor, StreamData body) throws RpcException;
    }

    private final Map<Integer, Handler> handlers = new ConcurrentHashMap<>();

    public Handlers register(Handler handler, int... constructors) {
        for (int constructor : constructors) {
            this.handlers.put(constructor, handler);
        }
        return this;
    }

    Handler get(int constructor) {
        return this.handlers.get(constructor);
    }
}
