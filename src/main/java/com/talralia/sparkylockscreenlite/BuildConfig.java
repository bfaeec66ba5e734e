package com.talralia.sparkylockscreenlite;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
