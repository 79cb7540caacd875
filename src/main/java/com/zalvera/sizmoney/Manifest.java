/*
 * Exposes the app's C2D_MESSAGE permission name as a constant for code.
 */
package com.zalvera.sizmoney;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.zalvera.sizmoney.permission.C2D_MESSAGE";
  }
}
