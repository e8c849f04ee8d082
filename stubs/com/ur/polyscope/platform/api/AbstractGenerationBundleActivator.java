// Stand-in for PolyScope's activator of a bundle that exists for both generations.
package com.ur.polyscope.platform.api;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public abstract class AbstractGenerationBundleActivator implements BundleActivator {
	public static void initializeGenerationForTest(GenerationService.Generation generation) {
	}

	@Override
	public void start(BundleContext bundleContext) {
	}
}
