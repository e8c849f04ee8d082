// Stand-in for PolyScope's PinRenderingStrategy: a pin by its name, a reference by its key, anything else as text.
package gui.swing.renderers;

import com.ur.polyscope.pin.PinReference;
import com.ur.polyscope.viewfacade.pin.Pin;

import java.util.function.Function;

public class PinRenderingStrategy implements Function<Object, String> {
	@Override
	public String apply(Object value) {
		if (value instanceof Pin) {
			return ((Pin<?>) value).getName();
		} else if (value instanceof PinReference) {
			return ((PinReference) value).getKey();
		}
		return String.valueOf(value);
	}
}
