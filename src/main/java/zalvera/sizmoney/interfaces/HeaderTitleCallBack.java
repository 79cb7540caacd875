package zalvera.sizmoney.interfaces;

/**
 * Implemented by the host activity to show a screen's title in its header.
 */
public interface HeaderTitleCallBack {

    void setHeaderTitle(String title);
}
