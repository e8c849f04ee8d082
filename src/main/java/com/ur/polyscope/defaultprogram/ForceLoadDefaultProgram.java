/*
 * Single-method contract for requesting a default program load on demand.
 */
package com.ur.polyscope.defaultprogram;

public interface ForceLoadDefaultProgram {
    void forceLoadProgram();
}
