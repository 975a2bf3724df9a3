/*
 * Holds fixed build constants: build type, environment, version code and name, debug flag and
 * application id.
 */
package app.build;

public final class BuildInfo {

    public static final String buildType = "release";

    public static final String environment = "production";

    public static final int versionCode = 120;

    public static final String versionName = "1.1.5";

    public static final boolean debug = false;

    public static final String applicationId = "tgxkio9.ntykpp4.dxwulx";

}
