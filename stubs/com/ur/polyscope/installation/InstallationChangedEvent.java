// Stand-in for PolyScope's marker of setters that change the installation.
package com.ur.polyscope.installation;

public @interface InstallationChangedEvent {
}
