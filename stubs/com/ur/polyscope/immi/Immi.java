// Stand-in for PolyScope's own Immi installation component, disabled.
package com.ur.polyscope.immi;

import com.ur.polyscope.installation.InstallationComponent;

public class Immi implements InstallationComponent {
	@Override
	public Class<?> getType() {
		return Immi.class;
	}

	public boolean isEnabled() {
		return false;
	}
}
