// Stand-in for PolyScope's Persistable: a component kept in the old options format.
package com.ur.polyscope.persistence;

public interface Persistable {
	void readFrom(Options options);

	void copyTo(Options options);
}
