package app.core;

/**
 * A version as the update server gives it, "major.minor.patch" (e.g. 3.3.20250601). The patch part
 * is the build's date code, and it alone is the version code compared with the installed one.
 */
public final class AppVersion {
    public final int major;
    public final int minor;
    public final int patch;
    public final int versionCode;

    /** flags: the update check always passes 5; nothing reads it. */
    public AppVersion(final int major, final int minor, final int patch, final int flags) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.versionCode = patch;
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + patch;
    }
}
