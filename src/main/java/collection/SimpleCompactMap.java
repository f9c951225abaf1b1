package collection;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

/**
 * A small map kept as a list of entries in insertion order.
 */
public class SimpleCompactMap<K, V> extends AbstractMap<K, V> {
    private final ArrayList<Entry<K, V>> entries = new ArrayList<>();

    @Override
    public V put(K key, V value) {
        for (Entry<K, V> entry : this.entries) {
            if (Objects.equals(entry.getKey(), key)) {
                return entry.setValue(value);
            }
        }
        this.entries.add(new SimpleEntry<>(key, value));
        return null;
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return new AbstractSet<Entry<K, V>>() {
            @Override
            public Iterator<Entry<K, V>> iterator() {
                return SimpleCompactMap.this.entries.iterator();
            }

            @Override
            public int size() {
                return SimpleCompactMap.this.entries.size();
            }
        };
    }
}
