package zalvera.sizmoney.bean;

/**
 * EventBus event for a package added ("install") or removed ("uninstall") on the device.
 */
public class EventOccur {

    public String type;
    public String packageName;

}
