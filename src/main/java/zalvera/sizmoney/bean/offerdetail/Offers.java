/*
 * Gson model for one offer's full record: ids, name, type, targeting, links, icon and banner,
 * start and end dates, status, timestamps, descriptions, retention terms and an app package name.
 * Each field maps to the snake_case or lowercase key named in its annotation.
 */
package zalvera.sizmoney.bean.offerdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Offers {

    @SerializedName("offer_id")
    @Expose
    public Integer offerId;
    @SerializedName("camp_id")
    @Expose
    public Integer campId;
    @SerializedName("client_id")
    @Expose
    public Integer clientId;
    @SerializedName("offername")
    @Expose
    public String offername;
    @SerializedName("type")
    @Expose
    public String type;
    /**
     * The key "target_plateform" must match the JSON spelling exactly, or the field stays null.
     */
    @SerializedName("target_plateform")
    @Expose
    public String targetPlateform;
    @SerializedName("target_country")
    @Expose
    public String targetCountry;
    @SerializedName("feature")
    @Expose
    public String feature;
    @SerializedName("redirect_link")
    @Expose
    public String redirectLink;
    /**
     * Typed as Object, so Gson fills it with whatever JSON shape arrives, such as a string, a map
     * or null.
     */
    @SerializedName("bannerimg")
    @Expose
    public Object bannerimg;
    @SerializedName("iconurl")
    @Expose
    public String iconurl;
    /**
     * Dates and timestamps are kept as raw strings, with no parsing here.
     */
    @SerializedName("startdate")
    @Expose
    public String startdate;
    @SerializedName("notes")
    @Expose
    public String notes;
    @SerializedName("enddate")
    @Expose
    public String enddate;
    /**
     * Also Object, so any JSON value is accepted without a fixed type.
     */
    @SerializedName("postback")
    @Expose
    public Object postback;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("created_at")
    @Expose
    public String createdAt;
    @SerializedName("updated_at")
    @Expose
    public String updatedAt;
    @SerializedName("short_description")
    @Expose
    public String shortDescription;
    @SerializedName("description")
    @Expose
    public String description;
    /**
     * Retention fields are strings keyed on the "retension" spelling used in the JSON.
     */
    @SerializedName("retension_day")
    @Expose
    public String retensionDay;
    @SerializedName("retension_payout")
    @Expose
    public String retensionPayout;
    @SerializedName("package_name")
    @Expose
    public String packageName;

}
