/*
 * Declares three boolean queries about the default program: whether auto-start is configured,
 * whether it is currently enabled, and whether a program loads on startup.
 */
package com.ur.polyscope.defaultprogram.api;

public interface DefaultProgramAPI
{
  boolean isAutoStartProgramConfigured();
  boolean isAutoStartProgramEnabled();
  boolean isLoadProgramOnStartup();
}
