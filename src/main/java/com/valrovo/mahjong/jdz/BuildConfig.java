package com.valrovo.mahjong.jdz;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
