package com.ur.polyscope.defaultprogram;

/**
 * The strategy to determine whether or not to autoload a default program.
 */
interface AutoLoadWhen {
    /**
     * Checked on the loader thread once the controller is available, together with shouldLoad.
     */
    public boolean condition();
}
