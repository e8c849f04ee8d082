// Stand-in for PolyScope's InstallationComponentProvider: gives a new installation its component.
package gui.installation;

import com.ur.polyscope.installation.InstallationComponent;

public interface InstallationComponentProvider {
	InstallationComponent get();
}
