/*
 * Boots each generation and checks that the injector hands out that generation's own classes for
 * the start/stop control, the forced load, the API and the tab card. These are the G3 classes for
 * g3 and the plain or G5 ones otherwise. The test then checks that the start trigger, the reset
 * trigger and the start/stop control are one object.
 */
package com.ur.polyscope.defaultprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.inject.Injector;
import com.ur.polyscope.defaultprogram.api.DefaultProgramAPI;
import com.ur.polyscope.defaultprogram.api.G3DefaultProgramAPI;
import com.ur.polyscope.defaultprogram.api.G3DefaultProgramTab;
import com.ur.polyscope.defaultprogram.api.G5DefaultProgramAPI;
import com.ur.polyscope.defaultprogram.api.G5DefaultProgramTab;
import com.ur.swing.CardPanel;
import com.ur.view.program.StartStopDefaultProgram;

import gui.polyscope.PolyScope;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
public class BundleStartTest extends HostTestCase {
	@Test
	public void eachGenerationGetsItsOwnClasses() throws Exception {
		Injector injector = PolyScope.boot(generation);
		boolean g3 = generation.equals("g3");

		// The order must match the four getInstance calls in the assertion below: start/stop,
		// forced load, API, tab card.
		List<Class<?>> expected = g3
				? Arrays.asList(G3AutoStartDefaultProgram.class, G3AutoLoadDefaultProgram.class, G3DefaultProgramAPI.class, G3DefaultProgramTab.class)
				: Arrays.asList(AutoStartDefaultProgram.class, AutoLoadDefaultProgram.class, G5DefaultProgramAPI.class, G5DefaultProgramTab.class);
		assertEquals(expected, Arrays.asList(injector.getInstance(StartStopDefaultProgram.class).getClass(), injector.getInstance(ForceLoadDefaultProgram.class).getClass(),
				injector.getInstance(DefaultProgramAPI.class).getClass(), injector.getInstance(CardPanel.class).getClass()));

		// The assertSame checks show that one object answers all three interfaces, so state held
		// by one is seen through the others.
		Object trigger = injector.getInstance(StartDefaultProgramTrigger.class);
		assertSame(trigger, injector.getInstance(ResetAutoStartTrigger.class));
		assertSame(trigger, injector.getInstance(StartStopDefaultProgram.class));
	}
}
