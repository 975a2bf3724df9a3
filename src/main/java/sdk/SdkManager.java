package sdk;

/**
 * Stand-in for the device-identifier (OAID) SDK, a device service that is not rebuilt here: it
 * has no identifier to give.
 */
public class SdkManager {

    private static final SdkManager instance = new SdkManager();

    public static SdkManager getInstance() {
        return instance;
    }

    public String getOaid() {
        return "";
    }

    public void release() {
    }
}
