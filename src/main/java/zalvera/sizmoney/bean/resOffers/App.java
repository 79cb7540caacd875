/*
 * One offer listed under "apps" in the offers reply, with display text, links, dates, targeting
 * data and its payout events.
 */
package zalvera.sizmoney.bean.resOffers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class App {

@SerializedName("offer_id")
@Expose
public Integer offerId;
@SerializedName("offername")
@Expose
public String offername;
@SerializedName("description")
@Expose
public String description;
@SerializedName("short_description")
@Expose
public String shortDescription;
@SerializedName("category")
@Expose
public String category;
@SerializedName("feature")
@Expose
public String feature;
@SerializedName("iconurl")
@Expose
public String iconurl;
@SerializedName("redirect_link")
@Expose
public String redirectLink;
/**
 * Dates are kept as raw strings; parsing is left to the caller.
 */
@SerializedName("startdate")
@Expose
public String startdate;
@SerializedName("enddate")
@Expose
public String enddate;
@SerializedName("type")
@Expose
public String type;
@SerializedName("bannerimg")
@Expose
public String bannerimg;
@SerializedName("offertype")
@Expose
public String offertype;
@SerializedName("target_plateform")
@Expose
public String targetPlateform;
@SerializedName("target_country")
@Expose
public String targetCountry;
/**
 * campId is a String here but an Integer in Progress and Completed, so the same key is read
 * differently per list.
 */
@SerializedName("camp_id")
@Expose
public String campId;
@SerializedName("package_name")
@Expose
public String packageName;
@SerializedName("eventno")
@Expose
public Integer eventno;
/**
 * Elements are Offerevent_, which has the same fields as Offerevent; null when the key is missing.
 */
@SerializedName("offerevent")
@Expose
public List<Offerevent_> offerevent = null;

}
