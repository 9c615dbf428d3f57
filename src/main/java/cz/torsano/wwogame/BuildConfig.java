package cz.torsano.wwogame;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
