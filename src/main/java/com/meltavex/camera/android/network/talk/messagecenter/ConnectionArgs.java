/*
 * Holds per-connection integer-keyed tuning values, one set for HTTP and one for sockets, each
 * prefilled from a static default map. AbstractArgs owns the map and asks its subclass for
 * defaults through createDefaults(); when explicit entries are supplied, they override defaults
 * key by key. HttpConnection reads HttpArgs key 0 as the login wait value and key 2 as its HTTP
 * client timeout.
 */
package com.meltavex.camera.android.network.talk.messagecenter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/*一些默认参数*/
public class ConnectionArgs {
    public HttpArgs httpArgs;
    public SocketArgs socketArgs;

    abstract static class AbstractArgs<K, V> {
        /**
         * Each instance has its own map, so putValue never alters the shared static defaults.
         */
        private HashMap<K, V> values = new HashMap<K, V>();

        protected abstract HashMap<K, V> createDefaults();

        /**
         * Given entries go in first; mergeDefaults then adds only the keys they lack.
         */
        private AbstractArgs(Map.Entry<K, V>... args) {
            for (Map.Entry<K, V> entry : args) {
                values.put(entry.getKey(), entry.getValue());
            }
            mergeDefaults(values, createDefaults());
        }

        public AbstractArgs() {
            // createDefaults is safe to call from here because subclasses return static maps that
            // are built at class load.
            values.putAll(createDefaults());
        }

        public final V get(K key) {
            return values.get(key);
        }

        /**
         * Falls back only when the key is absent; a key mapped to null returns null.
         */
        private V getOrDefault(K key, V defValue) {
            return values.containsKey(key) ? values.get(key) : defValue;
        }

        private synchronized void putValue(K key, V value) {
            values.put(key, value);
        }
    } /* class AbstractArgs*/

    private static <K, V> void mergeDefaults(HashMap<K, V> target, HashMap<K, V> defaultsHashMap) {
        for (Map.Entry<K, V> kvEntry : defaultsHashMap.entrySet()) {
            if (!target.containsKey(kvEntry.getKey())) {
                target.put(kvEntry.getKey(), kvEntry.getValue());
            }
        }
    }

    public ConnectionArgs() {
        httpArgs = new HttpArgs();
        socketArgs = new SocketArgs();
    }

    private ConnectionArgs(HttpArgs args) {
        this(args, new SocketArgs());
    }

    private ConnectionArgs(HttpArgs httpArgs, SocketArgs socketArgs) {
        this.httpArgs = httpArgs;
        this.socketArgs = socketArgs;
    }

    private ConnectionArgs(SocketArgs args) {
        this(new HttpArgs(), args);
    }

    //默认参数
    public static class SocketArgs extends AbstractArgs<Integer, Integer> {
        private static int HEARTBEAT_INTERVAL;
        private static int TIMEOUT_CONNECT = 1;
        /**
         * HEARTBEAT_INTERVAL has no initializer, so its key is 0: key 0 is 360000 ms and key 1 is
         * 300000 ms.
         */
        private static HashMap<Integer, Integer> defaults = new HashMap<Integer, Integer>() {
            {
                put(HEARTBEAT_INTERVAL, (int) TimeUnit.MINUTES.toMillis(6));
                put(TIMEOUT_CONNECT, (int) TimeUnit.MINUTES.toMillis(5));
            }
        };

        @Override
        protected final HashMap<Integer, Integer> createDefaults() {
            return defaults;
        }
    } /* end class SocketArgs */

    public static class HttpArgs extends AbstractArgs<Integer, Integer> {
        private static int TALK_CPUUID;
        private static int TIMEOUT_SOCKET = 1;
        private static int TIMEOUT_CONNECTION = 2;
        private static int TIMEOUT_WAIT = 3;

        /**
         * Keys 0 to 3 default to 20, -1, 75000 ms and 10000 ms; TALK_CPUUID is 0 because it has no
         * initializer.
         */
        private static HashMap<Integer, Integer> defaults = new HashMap<Integer, Integer>() {
            {
                put(TALK_CPUUID, 20);
                put(TIMEOUT_SOCKET, -1);
                put(TIMEOUT_CONNECTION, 75 * 1000);
                put(TIMEOUT_WAIT, 10 * 1000);
            }
        };

        @Override
        protected final HashMap<Integer, Integer> createDefaults() {
            return defaults;
        }
    } /* end class HttpArgs */
}
