package com.welnovik.asr.os.generator.utils;

/**
 * Mutable key/value pair, e.g. an offset and the list that starts there.
 */
public class Pair<K, V> {

    /**
     * Both stay null when the no-argument constructor is used. equals and hashCode are not
     * overridden, so pairs compare by identity.
     */
    private K m_key = null;
    private V m_value = null;

    public Pair() {
    }

    public Pair(K key, V value) {
        m_key = key;
        m_value = value;
    }

    public K getKey() {
        return m_key;
    }

    public void setKey(K key) {
        m_key = key;
    }

    public V getValue() {
        return m_value;
    }

    public void setValue(V value) {
        m_value = value;
    }
}
