// Stand-in for the configuration studio's utility library: a map with a two-part key.
package dreisoft.tresos.lib2.util;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Maps a (primary, secondary) key pair to a value; the pairs of one primary key can be read as one map. */
public class TwinMap<K1, K2, V> {

    private final Map<K1, HashMap<K2, V>> map = new LinkedHashMap<>();

    public V get(K1 primary, K2 secondary) {
        HashMap<K2, V> inner = map.get(primary);
        return inner == null ? null : inner.get(secondary);
    }

    /** The values under one primary key, keyed by secondary key, or null if there are none. */
    public HashMap<K2, V> get(K1 primary) {
        return map.get(primary);
    }

    public V put(K1 primary, K2 secondary, V value) {
        return map.computeIfAbsent(primary, k -> new HashMap<>()).put(secondary, value);
    }

    public V remove(K1 primary, K2 secondary) {
        HashMap<K2, V> inner = map.get(primary);
        if (inner == null) {
            return null;
        }
        V removed = inner.remove(secondary);
        if (inner.isEmpty()) {
            map.remove(primary);
        }
        return removed;
    }

    /** Removes every value under the primary key. */
    public HashMap<K2, V> remove(K1 primary) {
        return map.remove(primary);
    }

    public Set<K1> getPrimaryKeys() {
        return map.keySet();
    }

    public void clear() {
        map.clear();
    }
}
