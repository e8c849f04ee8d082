// Stand-in for PolyScope's start: boots the host with the default program bundle, and shows its tab in a window.
package gui.polyscope;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;
import com.google.inject.util.Modules;
import com.ur.disk.Directories;
import com.ur.injection.ServicesBinder;
import com.ur.monitor.RobotState;
import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.polyscope.defaultprogram.Activator;
import com.ur.polyscope.defaultprogram.DefaultProgramSettings;
import com.ur.polyscope.defaultprogram.api.DefaultProgramAPI;
import com.ur.polyscope.defaultprogram.api.LoadProgramOnStartup;
import com.ur.polyscope.immi.Immi;
import com.ur.polyscope.installation.Installation;
import com.ur.polyscope.installation.InstallationComponent;
import com.ur.polyscope.installation.InstallationComponentConversionStrategy;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.installation.InstallationStateListener;
import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;
import com.ur.polyscope.pin.service.IOService;
import com.ur.polyscope.platform.api.GenerationService;
import com.ur.polyscope.program.ProgramModeHolder;
import com.ur.polyscope.viewfacade.pin.Pin;
import com.ur.swing.CardPanel;
import com.ur.util.event.EventNotificationService;
import com.ur.view.constants.dev.RobotMode;
import com.ur.view.constants.dev.SafetyMode;
import com.ur.view.program.StartStopDefaultProgram;

import gui.installation.InstallationComponentProvider;
import gui.installation.RobotInstallationLookupService;
import gui.program.FileManagementProgramComponent;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.apache.felix.framework.Felix;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;

public class PolyScope {
	public static void main(String[] args) throws Exception {
		Injector injector = boot(args.length > 0 ? args[0] : "g5");
		SwingUtilities.invokeLater(() -> show(injector));
	}

	/**
	 * Boots the host as PolyScope does, with the given bindings over the bundle's, and returns its injector.
	 */
	public static Injector boot(String generation, Module... overrides) throws Exception {
		Activator.initializeGenerationForTest(GenerationService.Generation.valueOf(generation.toUpperCase(Locale.ENGLISH)));
		Map<String, Object> configuration = new HashMap<>();
		configuration.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("felix").toString());
		Felix felix = new Felix(configuration);
		felix.start();
		BundleContext context = felix.getBundleContext();
		new Activator().start(context);
		ServicesBinder binder = (ServicesBinder) context.getService(context.getServiceReference(ServicesBinder.class.getName()));
		Injector injector = Guice.createInjector(Modules.override(binder, new AbstractModule() {
			@Override
			protected void configure() {
				bind(InstallationComponentLookup.class).to(RobotInstallationLookupService.class);
			}
		}).with(overrides));

		EventNotificationService.reset();
		RobotState.reset();
		DashBoard.reset();

		Installation installation = new Installation();
		installation.add(new Immi());
		if (installationFile().exists()) {
			Properties attributes = new Properties();
			try (Reader in = new FileReader(installationFile())) {
				attributes.load(in);
			}
			installation.add((InstallationComponent) injector.getInstance(InstallationComponentConversionStrategy.class).unmarshal(new PersistReader(attributes)));
		} else {
			installation.add(injector.getInstance(InstallationComponentProvider.class).get());
		}
		injector.getInstance(RobotInstallationLookupService.class).setInstallation(installation);
		for (InstallationStateListener each : EventNotificationService.getListeners(InstallationStateListener.class)) {
			each.installationLoaded(installation);
		}

		injector.getInstance(ControllerInterface.class).connect();
		RobotState.publish(RobotMode.POWER_OFF, SafetyMode.NORMAL);
		LoadProgramOnStartup loadProgramOnStartup = injector.getInstance(LoadProgramOnStartup.class);
		if (loadProgramOnStartup.shouldLoad()) {
			loadProgramOnStartup.load();
		}
		injector.getInstance(ProgramModeHolder.class).setMode(ProgramModeHolder.ProgramMode.ReadOnly);
		return injector;
	}

	private static File installationFile() {
		return new File(Directories.programs(), "default.installation");
	}

	public static void save(Injector injector) throws IOException {
		Properties attributes = new Properties();
		injector.getInstance(InstallationComponentConversionStrategy.class).marshal(
				injector.getInstance(InstallationComponentLookup.class).getComponent(DefaultProgramSettings.class), new PersistWriter(attributes));
		installationFile().getParentFile().mkdirs();
		try (Writer out = new FileWriter(installationFile())) {
			attributes.store(out, "Installation");
		}
		for (InstallationStateListener each : EventNotificationService.getListeners(InstallationStateListener.class)) {
			each.installationSaved();
		}
	}

	private static void show(Injector injector) {
		CardPanel tab = injector.getInstance(CardPanel.class);
		tab.enter(null);
		StartStopDefaultProgram startStop = injector.getInstance(StartStopDefaultProgram.class);
		DefaultProgramAPI api = injector.getInstance(DefaultProgramAPI.class);

		JPanel controls = new JPanel();
		JButton play = new JButton("Play");
		play.addActionListener(e -> startStop.startButtonPushed());
		JButton stop = new JButton("Stop");
		stop.addActionListener(e -> startStop.stopButtonPushed());
		JButton save = new JButton("Save");
		save.addActionListener(e -> {
			try {
				save(injector);
			} catch (IOException ex) {
				throw new IllegalStateException(ex);
			}
		});
		controls.add(play);
		controls.add(stop);
		controls.add(save);
		IOService ioService = injector.getInstance(IOService.class);
		for (Pin<?>[] pins : new Pin<?>[][] {ioService.getStandardDigitalInputPins(), ioService.getToolDigitalInputPins()}) {
			for (Pin pin : pins) {
				JCheckBox input = new JCheckBox(pin.getName());
				input.addActionListener(e -> pin.setValue(input.isSelected()));
				controls.add(input);
			}
		}

		JLabel status = new JLabel();
		new Timer(200, e -> status.setText("Robot: " + RobotState.getLatestRobotState().robotMode + "   Program: " + DashBoard.getProgramState() + " "
				+ (DashBoard.getProgram() == null ? "(none)" : DashBoard.getProgram().getComponent(FileManagementProgramComponent.class).getFile(DashBoard.getProgram()).getName())
				+ "   Auto-Play configured: " + api.isAutoStartProgramConfigured() + ", enabled: " + api.isAutoStartProgramEnabled()
				+ "   Load on startup: " + api.isLoadProgramOnStartup())).start();

		JFrame frame = new JFrame("PolyScope " + System.getProperty("polyscope.generation"));
		frame.add(controls, BorderLayout.NORTH);
		frame.add(tab, BorderLayout.CENTER);
		frame.add(status, BorderLayout.SOUTH);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(1300, 800);
		frame.setVisible(true);
	}
}
