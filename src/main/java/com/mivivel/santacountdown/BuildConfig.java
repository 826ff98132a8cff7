package com.mivivel.santacountdown;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
