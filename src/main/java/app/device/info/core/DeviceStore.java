package app.device.info.core;

/**
 * Where the device id comes from and who is told once it is known. The app installs both; until
 * then the id is unknown ("") and nobody is told.
 */
public class DeviceStore {

    public interface Provider {
        String getDeviceId();
    }

    public interface Listener {
        void onDeviceId(String deviceId);
    }

    private static Provider provider = new Provider() {
        @Override
        public String getDeviceId() {
            return "";
        }
    };

    private static Listener listener = new Listener() {
        @Override
        public void onDeviceId(String deviceId) {
        }
    };

    public static Provider provider() {
        return provider;
    }

    public static Listener listener() {
        return listener;
    }

    public static void setProvider(Provider p) {
        if (p != null) {
            provider = p;
        }
    }

    public static void setListener(Listener l) {
        if (l != null) {
            listener = l;
        }
    }
}
