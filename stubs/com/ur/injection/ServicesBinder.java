// Stand-in for PolyScope's ServicesBinder: a bundle's bindings, which the host's Guice injector takes.
package com.ur.injection;

import com.google.inject.Module;

public interface ServicesBinder extends Module {
}
