/*
 * Adds nothing to SimpleCompactMap; it only declares Map explicitly for the same list-backed
 * behaviour.
 */
package collection;

import java.util.Map;

public class CompactMap<K, V> extends SimpleCompactMap<K, V> implements Map<K, V> {
}
