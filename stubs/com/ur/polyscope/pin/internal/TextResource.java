// Stand-in for PolyScope's texts of the pin functions.
package com.ur.polyscope.pin.internal;

public class TextResource {
}
