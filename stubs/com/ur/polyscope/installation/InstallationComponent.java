// Stand-in for PolyScope's InstallationComponent.
package com.ur.polyscope.installation;

public interface InstallationComponent {
	Class<?> getType();
}
