package com.game.accballlite;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
