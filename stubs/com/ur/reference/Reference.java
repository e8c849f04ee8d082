// Stand-in for PolyScope's Reference: a key to an entity.
package com.ur.reference;

public interface Reference<K, T> {
}
