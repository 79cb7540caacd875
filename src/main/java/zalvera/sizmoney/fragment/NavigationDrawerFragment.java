/*
 * Side navigation drawer fragment. onAttach requires the host to implement
 * NavigationDrawerCallbacks. The host then calls setUp to join an ActionBarDrawerToggle to its
 * DrawerLayout and Toolbar. initUi fills a ListView with a profile header and seven fixed menu
 * rows. A tap on a row reports that row's NavDrawerEnum to the host and closes the drawer.
 * mCallbacks and mDrawerLayout are shared between the toggle and the row listeners, so a row tap
 * needs both onAttach and setUp to have run first.
 */
package zalvera.sizmoney.fragment;

import zalvera.sizmoney.bean.navdrawer.NavDrawerItem;
import zalvera.sizmoney.interfaces.NavDrawerEnum;
import zalvera.sizmoney.interfaces.NavigationDrawerCallbacks;
import zalvera.sizmoney.utility.Utility;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvera.sizmoney.R;

import java.util.ArrayList;

public class NavigationDrawerFragment extends BaseFragment {
    private DrawerLayout mDrawerLayout;
    private ListView mListView;
    private View profileHeaderView;
    /**
     * Backing list for the adapter. initUi clears it before refilling it, so rebuilding the view
     * does not add the seven items twice.
     */
    private ArrayList<NavDrawerItem> navDrawerItems = new ArrayList<>();
    private NavigationDrawerCallbacks mCallbacks;
    /**
     * One-shot flag that onDrawerClosed reads and resets to false before reporting HOME.
     */
    private boolean drawerItemClicked;
    private ActionBarDrawerToggle mDrawerToggle;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Rethrown with a message from string resources, so a host without the interface fails
            // at attach time instead of on the first menu tap.
            mCallbacks = (NavigationDrawerCallbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context
                    .getString(R.string.activity_nav_drawer_callback_error));
        }
    }

    /**
     * Must run after the fragment is attached. The toggle reports to mCallbacks, and the Activity
     * cast on mContext needs an Activity context.
     */
    public void setUp(DrawerLayout mDrawerLayout, Toolbar mToolbar) {

        try {
            this.mDrawerLayout = mDrawerLayout;
            mDrawerToggle = new ActionBarDrawerToggle((Activity) mContext, mDrawerLayout,
                    mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

                // Called when a drawer has settled in a completely closed state.
                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    // Drawer callbacks can arrive after the fragment is detached. The isAdded
                    // check keeps getContext and mCallbacks from being used in that state.
                    if (isAdded()) {
                        Utility.hideKeyboard(getContext());
                        if (drawerItemClicked) {
                            drawerItemClicked = false;
                            mCallbacks.onNavigationDrawerItemSelected(NavDrawerEnum.HOME);
                        }
                    }
                }

                // Called when a drawer has settled in a completely open state.
                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    if (isAdded()) {
                        Utility.hideKeyboard(getContext());
                    }
                }
            };
            // syncState is posted to the drawer's queue so it runs after the current layout pass,
            // once the drawer's open or closed state has been restored. This keeps the toolbar
            // icon in step with that state.
            mDrawerLayout.post(new Runnable() {
                @Override
                public void run() {
                    mDrawerToggle.syncState();
                }
            });
            mDrawerLayout.setDrawerListener(mDrawerToggle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initUi() {
        mListView = (ListView) findViewById(R.id.nav_drawer_expandable_lv);

        profileHeaderView = LayoutInflater.from(mContext).inflate(R.layout.
                layout_nav_drawer_header, null);
        // The header takes ListView position 0, which shifts ListView positions by one. Row clicks
        // are handled by each row's own listener with the adapter position, so they are not
        // shifted.
        mListView.addHeaderView(profileHeaderView);

        // The guest-user part of the header is shown only when the stored userId is empty, and
        // hidden for a signed-in user.
        if (Utility.getStringSharedPreference(mContext, "userId").isEmpty()) {
            profileHeaderView.findViewById(R.id.nav_drawer_header_guest_user_layout).
                    setVisibility(View.VISIBLE);
        } else {
            profileHeaderView.findViewById(R.id.nav_drawer_header_guest_user_layout).
                    setVisibility(View.GONE);
        }
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.layout_home_footer, null);
        navDrawerItems.clear();
        navDrawerItems.addAll(createUserMenuItems());
        NavDrawerAdapter navDrawerAdapter = new NavDrawerAdapter(navDrawerItems);
        mListView.setAdapter(navDrawerAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    /**
     * Returns a new list each call: HOME, MY PROFILE, MY TRANSACTION, CONTACT US, FEEDBACK,
     * PRIVACY POLICY, LOGOUT, in that order. All seven use the same arrow string resource, and
     * each maps to its own NavDrawerEnum value.
     */
    public ArrayList<NavDrawerItem> createUserMenuItems() {
        ArrayList<NavDrawerItem> itemsArrayList = new ArrayList<>();
        itemsArrayList.add(new NavDrawerItem.NavDrawerItemBuilder("HOME", R.string.unicode_right_arrow,
                NavDrawerEnum.HOME).build());
        itemsArrayList.add(new NavDrawerItem.NavDrawerItemBuilder("MY PROFILE", R.string.unicode_right_arrow,
                NavDrawerEnum.MY_PROFILE).build());
        itemsArrayList.add(new NavDrawerItem.NavDrawerItemBuilder("MY TRANSACTION", R.string.unicode_right_arrow,
                NavDrawerEnum.MY_TRANSACTION).build());
        itemsArrayList.add(new NavDrawerItem.NavDrawerItemBuilder("CONTACT US", R.string.unicode_right_arrow,
                NavDrawerEnum.CONTACT_US).build());
        itemsArrayList.add(new NavDrawerItem.NavDrawerItemBuilder("FEEDBACK", R.string.unicode_right_arrow,
                NavDrawerEnum.FEEDBACK).build());
        itemsArrayList.add(new NavDrawerItem.NavDrawerItemBuilder("PRIVACY POLICY", R.string.unicode_right_arrow,
                NavDrawerEnum.PRIVACY_POLICY).build());
        itemsArrayList.add(new NavDrawerItem.NavDrawerItemBuilder("LOGOUT", R.string.unicode_right_arrow,
                NavDrawerEnum.LOGOUT).build());
        return itemsArrayList;
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_nav_category_drawer;
    }

    /**
     * Adapter over the list it is given. It holds a reference to that list rather than a copy.
     */
    class NavDrawerAdapter extends BaseAdapter {
        ArrayList<NavDrawerItem> navDrawerItems;

        public NavDrawerAdapter(ArrayList<NavDrawerItem> navDrawerItems) {
            this.navDrawerItems = navDrawerItems;
        }

        public ArrayList<NavDrawerItem> getNavDrawerItems() {
            return navDrawerItems;
        }

        @Override
        public int getCount() {
            return navDrawerItems.size();
        }

        /**
         * Returns null, so any lookup by position must read navDrawerItems directly, as getView
         * does.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and caches the row views only when no recycled row is supplied. A recycled
            // row gets its holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).
                        inflate(R.layout.layout_drawer_list_row, null);
                holder = new ViewHolder();
                holder.mSideMenuTv = (TextView)
                        convertView.findViewById(R.id.side_menu_text);
                holder.mSideMenuIconTv = (ImageView)
                        convertView.findViewById(R.id.side_menu_icon);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mSideMenuTv.setText(navDrawerItems.get(position).getName());
            // A new listener is set on each bind so that a recycled row reports its current
            // position, not the position it was first built for.
            convertView.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   mCallbacks.onNavigationDrawerItemSelected(navDrawerItems.get(position).
                                                           getNavDrawerEnum());

                                                   // Closes the drawer only if the left drawer is open,
                                                   // after the host has been told which item was
                                                   // picked.
                                                   if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                                                       mDrawerLayout.closeDrawers();
                                                   }
                                               }
                                           }
            );

            return convertView;
        }

        private class ViewHolder {
            public TextView mSideMenuTv;
            public ImageView mSideMenuIconTv;
        }
    }
}
