/*
 * Startup check: shouldLoad answers whether to load, and load performs it.
 */
package com.ur.polyscope.defaultprogram.api;

public interface LoadProgramOnStartup
{
  boolean shouldLoad();
  void load();
}
