/*
 * Map view over a private list of entries. AbstractMap builds get, containsKey and the rest on the
 * entry set returned here, so each lookup is a linear scan.
 */
package collection;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * A small map kept as a list of entries. It takes no entries of its own: put is not supported.
 */
public class SimpleCompactMap<K, V> extends AbstractMap<K, V> {
    /**
     * Nothing in the class adds to this list, so every instance stays empty.
     */
    private final ArrayList<Entry<K, V>> entries = new ArrayList<>();

    @Override
    public Set<Entry<K, V>> entrySet() {
        // A new live view is made on each call. Its iterator is the list's own, so a removal
        // through it removes from the map.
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
