/*
 * Base for every request object: subclasses override the path, HTTP method and parameter hook, and
 * the client reports back through setResponse or setException. Each of those two overwrites the
 * other's state, so isSuccess reflects only the latest outcome. getResponseType climbs from the
 * runtime subclass through its generic superclasses to find the concrete response type the JSON is
 * parsed into. Along the way it resolves type variables that intermediate generic bases such as
 * RPCAction bind.
 */
package tn.phoenix.api.actions;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.phoenix.api.ServerSession;

/**
 * One request to the server. PhoenixAPI sends it to server URL + getUrl() with getType(), takes
 * its parameters from onRequestCreate, parses the JSON answer into R (the type argument) and then
 * calls onResponseReceived.
 */
@SuppressWarnings("rawtypes")
public abstract class ServerAction<R extends ServerResponse> {
    /**
     * Last parsed answer; setException leaves it in place, so after a failure it may still hold an
     * earlier answer.
     */
    private R response;
    private Throwable exception;
    /**
     * Null until an answer arrives and again after a transport failure.
     */
    private ServerResponse.Status status;
    /**
     * Opaque caller data; nothing in this class reads it.
     */
    private Object tag;

    public String getUrl() {
        // The empty default appends nothing to the server URL; subclasses override it.
        return "";
    }

    public RequestType getType() {
        return RequestType.GET;
    }

    public boolean isSecure() {
        return false;
    }

    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
    }

    public void onResponseReceived(ServerResponse.Status status) {
    }

    public R getResponse() {
        return response;
    }

    /** The transport failure (e.g. UnknownHostException), or null when the server answered. */
    public Throwable getException() {
        return exception;
    }

    public boolean isSuccess() {
        // False for a transport failure, for an ERROR status and for an action with no outcome
        // yet, where status is still null.
        return exception == null && status == ServerResponse.Status.SUCCESS;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** Called by the client once the answer is parsed; then onResponseReceived runs. */
    public void setResponse(R response, ServerResponse.Status status) {
        this.response = response;
        this.status = status;
        // Clearing the exception keeps isSuccess from reporting an earlier failure once an answer
        // has arrived.
        this.exception = null;
        // Runs after both fields are set, so the hook can already read getResponse and isSuccess.
        onResponseReceived(status);
    }

    public void setException(Throwable exception) {
        this.exception = exception;
        this.status = null;
    }

    /** R, with the type variables of generic action bases resolved. */
    public Type getResponseType() {
        // Maps each generic class's type variable to its concrete type, filled as the loop climbs.
        // Example: for B extends A<Photo> and A<T> extends ServerAction<ServerResponse<T>>, B is a
        // plain class and is skipped, then A<Photo> binds T to Photo, then ServerAction's R
        // resolves to ServerResponse<Photo> and is returned.
        Map<TypeVariable<?>, Type> bindings = new HashMap<>();
        Type type = getClass();
        while (true) {
            Class<?> raw = TypeToken.get(type).getRawType();
            if (type instanceof ParameterizedType) {
                TypeVariable<?>[] vars = raw.getTypeParameters();
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                for (int i = 0; i < vars.length; i++) {
                    bindings.put(vars[i], resolve(args[i], bindings));
                }
                if (raw == ServerAction.class) {
                    return bindings.get(vars[0]);
                }
            } else if (raw == ServerAction.class) {
                // Reached when a subclass extends ServerAction without a type argument; R then
                // falls back to plain ServerResponse.
                return ServerResponse.class;
            }
            // TypeVariable keys carry their declaring class, so same-named variables of different
            // classes do not collide.
            type = raw.getGenericSuperclass();
        }
    }

    /**
     * Substitutes bound types for type variables, recursing into parameterized and generic-array
     * types; an unbound variable becomes Object, and plain classes and wildcards come back
     * unchanged.
     */
    private static Type resolve(Type type, Map<TypeVariable<?>, Type> bindings) {
        if (type instanceof TypeVariable) {
            Type bound = bindings.get(type);
            return bound != null ? bound : Object.class;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            // Works on a copy so the array obtained from p is never written.
            Type[] args = p.getActualTypeArguments().clone();
            for (int i = 0; i < args.length; i++) {
                args[i] = resolve(args[i], bindings);
            }
            return TypeToken.getParameterized(p.getRawType(), args).getType();
        }
        if (type instanceof GenericArrayType) {
            return TypeToken.getArray(resolve(((GenericArrayType) type).getGenericComponentType(), bindings)).getType();
        }
        return type;
    }
}
