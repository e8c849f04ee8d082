// Stand-in for PolyScope's current installation, and the lookup of its components.
package gui.installation;

import com.ur.polyscope.installation.Installation;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.util.Optional;

import javax.inject.Singleton;

@Singleton
public class RobotInstallationLookupService implements InstallationComponentLookup {
	private volatile Installation installation = new Installation();

	public Installation getInstallation() {
		return installation;
	}

	public void setInstallation(Installation installation) {
		this.installation = installation;
	}

	@Override
	public <T> T getComponent(Class<T> type) {
		return installation.getComponent(type);
	}

	@Override
	public <T> Optional<T> get(Class<T> type) {
		return Optional.ofNullable(getComponent(type));
	}
}
