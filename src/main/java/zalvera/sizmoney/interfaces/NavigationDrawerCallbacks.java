package zalvera.sizmoney.interfaces;

/**
 * Implemented by the activity hosting the navigation drawer.
 */
public interface NavigationDrawerCallbacks {

    void onNavigationDrawerItemSelected(NavDrawerEnum item);
}
