/*
 * Checks loading the default program on startup. With the file present, the loaded program's file
 * is the configured one. When the file is deleted during configuration, neither startup nor a
 * forced load opens any program.
 */
package com.ur.polyscope.defaultprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.inject.Injector;
import com.ur.polyscope.defaultprogram.api.LoadProgramOnStartup;
import com.ur.util.Waiting;

import gui.polyscope.DashBoard;
import gui.program.FileManagementProgramComponent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
public class AutoLoadDefaultProgramTest extends HostTestCase {
	@Test
	public void loadsTheDefaultProgramOnStartup() throws Exception {
		Injector injector = start(autoPlay(true));
		assertTrue(injector.getInstance(LoadProgramOnStartup.class).shouldLoad());
		waitFor(() -> DashBoard.getProgram() != null);
		// The loaded program's file is read back through its file-management component and
		// compared with the File that the test base created.
		assertEquals(program, DashBoard.getProgram().getComponent(FileManagementProgramComponent.class).getFile(DashBoard.getProgram()));
	}

	@Test
	public void loadsNothingWhenTheFileIsMissing() throws Exception {
		Injector injector = start(autoPlay(true).andThen((settings, first) -> program.delete()));
		assertFalse(injector.getInstance(LoadProgramOnStartup.class).shouldLoad());
		injector.getInstance(ForceLoadDefaultProgram.class).forceLoadProgram();
		// Waiting.until gives false when the condition is still unmet after 300 ms, which is the
		// expected outcome here.
		assertFalse(Waiting.until(() -> DashBoard.getProgram() != null, 300, TimeUnit.MILLISECONDS));
	}
}
