/*
 * Describes one installed app by display name and package name, sent in the deviceapps list of
 * ReqDeviceInfo.
 */
package zalvera.sizmoney.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Deviceapp {

/*{
    "appname":"Movies & TV",
    "pkgname":"com.google.android.videos"
}*/

@SerializedName("appname")
@Expose
public String appname;
@SerializedName("pkgname")
@Expose
public String pkgname;

/**
 * The only constructor, so each entry is built with both values up front.
 */
public Deviceapp(String appname, String pkgname) {
    this.appname = appname;
    this.pkgname = pkgname;
}
}
