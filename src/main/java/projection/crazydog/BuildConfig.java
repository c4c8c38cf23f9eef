package projection.crazydog;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
