package zalvera.sizmoney.interfaces;

/**
 * Navigation drawer entries, in drawer order.
 */
public enum NavDrawerEnum {
    HOME,
    MY_PROFILE,
    MY_TRANSACTION,
    CONTACT_US,
    FEEDBACK,
    PRIVACY_POLICY,
    LOGOUT
}
