// Stand-in for PolyScope's Predicate.
package com.ur.util;

public interface Predicate {
	boolean test(Object o);
}
