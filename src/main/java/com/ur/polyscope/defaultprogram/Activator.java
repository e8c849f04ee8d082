/*
 * Sets up the default-program bundle: at start it runs the base generation setup and then
 * publishes a ServiceBinderImpl under the ServicesBinder name; stop does nothing.
 */
package com.ur.polyscope.defaultprogram;

import com.ur.injection.ServicesBinder;
import com.ur.polyscope.platform.api.AbstractGenerationBundleActivator;
import com.ur.polyscope.platform.api.GenerationService;

import java.util.Locale;

import org.osgi.framework.BundleContext;

public class Activator extends AbstractGenerationBundleActivator {
	public static void initializeGenerationForTest(final GenerationService.Generation generation) {
		// Locale.ENGLISH keeps the lower-casing the same whatever the machine's default locale is.
		System.setProperty("polyscope.generation", generation.name().toLowerCase(Locale.ENGLISH));

		AbstractGenerationBundleActivator.initializeGenerationForTest(generation);
	}

	@Override
	public void start(final BundleContext bundleContext) {
		super.start(bundleContext);
		// The super call comes first, so the generation setup is done before the binder is
		// published.
		bundleContext.registerService(ServicesBinder.class.getName(), new ServiceBinderImpl(), null);

	}

	@Override
	public void stop(final BundleContext bundleContext) {
		// not necessary
	}
}
