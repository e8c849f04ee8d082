// Stand-in for PolyScope's ReferenceOwner.
package com.ur.reference;

public interface ReferenceOwner {
}
