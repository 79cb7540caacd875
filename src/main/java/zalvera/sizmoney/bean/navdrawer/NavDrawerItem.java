/*
 * Immutable navigation drawer entry holding a label, an int resource id and a NavDrawerEnum value.
 * Instances come only from the nested builder, which takes all three values at once and passes
 * them to the private constructor.
 */
package zalvera.sizmoney.bean.navdrawer;

import zalvera.sizmoney.interfaces.NavDrawerEnum;

public class NavDrawerItem {

    private final String name;
    private final int resId;
    private final NavDrawerEnum navDrawerEnum;

    public NavDrawerEnum getNavDrawerEnum() {
        return navDrawerEnum;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    /**
     * Private, so NavDrawerItemBuilder.build is the only way to create an item.
     */
    private NavDrawerItem(String name, int resId, NavDrawerEnum navDrawerEnum) {
        this.name = name;
        this.resId = resId;
        this.navDrawerEnum = navDrawerEnum;
    }

    /**
     * All three values are fixed in its constructor, so it has no optional setters and build only
     * forwards them.
     */
    public static class NavDrawerItemBuilder {
        final String name;
        final int resId;
        final NavDrawerEnum navDrawerEnum;

        public NavDrawerItemBuilder(String name, int resId, NavDrawerEnum navDrawerEnum) {
            this.name = name;
            this.resId = resId;
            this.navDrawerEnum = navDrawerEnum;
        }

        /**
         * Each call returns a new item with the same three values.
         */
        public NavDrawerItem build() {
            return new NavDrawerItem(name, resId, navDrawerEnum);
        }

    }
}
