// Stand-in for PolyScope's marker of setters that change what programs refer to.
package com.ur.polyscope.program.undoredo;

public @interface ProgramEntitiesChange {
}
