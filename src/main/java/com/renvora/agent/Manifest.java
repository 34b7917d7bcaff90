/*
 * Holds the full name of one custom permission as a string constant.
 */
package com.renvora.agent;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.renvora.agent.permission.JPUSH_MESSAGE";
  }
}
