package com.welletra.tarabanya;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean(null);
}
