/*
 * Gson model of the offer nested inside a transaction entry, giving its id, package name, display
 * name and icon URL.
 */
package zalvera.sizmoney.bean.transaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Offer {

    @SerializedName("offer_id")
    @Expose
    public Integer offerId;
    @Expose
    @SerializedName("package_name")
    public String packageName;
    @SerializedName("offername")
    @Expose
    public String offername;
    @Expose
    @SerializedName("iconurl")
    public String iconurl;

}
