// Stand-in for PolyScope's OptionsSection.
package com.ur.polyscope.persistence;

public class OptionsSection extends PrimitiveDictionary {
}
