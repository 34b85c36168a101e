/*
 * Holds the custom JPush message permission name as a string.
 */
package com.mivobex.fitcess;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.fitcess.gymapp.permission.JPUSH_MESSAGE";
  }
}
