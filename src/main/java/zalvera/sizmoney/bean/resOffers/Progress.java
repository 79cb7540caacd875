/*
 * One offer under "progress" in the offers reply, with its texts, links, targeting and a typed
 * list of payout events.
 */
package zalvera.sizmoney.bean.resOffers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Progress {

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
public Object shortDescription;
@SerializedName("feature")
@Expose
public String feature;
@SerializedName("iconurl")
@Expose
public String iconurl;
@SerializedName("redirect_link")
@Expose
public String redirectLink;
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
@SerializedName("target_plateform")
@Expose
public String targetPlateform;
@SerializedName("target_country")
@Expose
public String targetCountry;
/**
 * campId is an Integer here, while App reads the same key as a String.
 */
@SerializedName("camp_id")
@Expose
public Integer campId;
@SerializedName("package_name")
@Expose
public String packageName;
/**
 * Typed as Offerevent, so each event can be read field by field; null if the key is missing.
 */
@SerializedName("offerevent")
@Expose
public List<Offerevent> offerevent = null;

}
