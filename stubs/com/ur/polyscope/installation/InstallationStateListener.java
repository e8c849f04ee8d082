// Stand-in for PolyScope's InstallationStateListener.
package com.ur.polyscope.installation;

public interface InstallationStateListener {
	void installationLoaded(Installation installation);

	void installationModified();

	void installationSaved();

	void installationLoadFailed();

	class Template implements InstallationStateListener {
		@Override
		public void installationLoaded(Installation installation) {
		}

		@Override
		public void installationModified() {
		}

		@Override
		public void installationSaved() {
		}

		@Override
		public void installationLoadFailed() {
		}
	}
}
