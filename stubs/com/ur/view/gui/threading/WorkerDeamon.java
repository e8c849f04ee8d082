// Stand-in for PolyScope's marker of methods that run on a worker thread.
package com.ur.view.gui.threading;

public @interface WorkerDeamon {
}
