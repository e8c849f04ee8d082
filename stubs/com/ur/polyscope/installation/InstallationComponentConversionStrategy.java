// Stand-in for PolyScope's InstallationComponentConversionStrategy: writes a component to the installation file and reads it back.
package com.ur.polyscope.installation;

import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;

import java.util.Map;

public interface InstallationComponentConversionStrategy<T> {
	void marshal(T component, PersistWriter writer);

	T unmarshal(PersistReader reader);

	Map<String, Class<? extends T>> getClassAliases(boolean forMarshalling);
}
