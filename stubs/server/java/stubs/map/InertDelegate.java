package stubs.map;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;

/**
 * Part of the map stand-in (see {@link ShadowGoogleMap}): the remote delegate that the Maps classes
 * wrap stands in for Google Play services' map engine and answers every call with nothing (false,
 * 0, null, or another inert delegate for an interface). The shadows keep the map's state; calls they
 * don't take over reach this delegate and do nothing.
 */
final class InertDelegate {

    private InertDelegate() {
    }

    static <T> T of(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "toString":
                    return "inert " + type.getName();
                default:
                    break;
            }
            Class<?> result = method.getReturnType();
            if (result == boolean.class) {
                return false;
            }
            if (result == int.class || result == long.class || result == short.class || result == byte.class
                    || result == float.class || result == double.class || result == char.class) {
                return Array.get(Array.newInstance(result, 1), 0);
            }
            if (result.isInterface() && !"asBinder".equals(method.getName())) {
                return of(result);
            }
            return null;
        }));
    }
}
