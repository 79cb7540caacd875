package zalvera.sizmoney.interfaces;

/**
 * Header views whose visibility a screen can change.
 */
public enum ViewEnum {
    NEED_HELP
}
