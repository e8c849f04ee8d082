// Stand-in for PolyScope's references of programs to pins.
package gui.program.services;

import com.ur.polyscope.pin.PinReference;
import com.ur.polyscope.pin.service.IOService;
import com.ur.polyscope.viewfacade.pin.Pin;

import javax.inject.Inject;

public class ProgramReferenceService {
	private final IOService ioService;

	@Inject
	public ProgramReferenceService(IOService ioService) {
		this.ioService = ioService;
	}

	public PinReference getPinReference(String pinName) {
		return new PinReference(ioService, pinName);
	}

	public PinReference getPinReference(Pin<?> pin) {
		return getPinReference(pin.getName());
	}
}
