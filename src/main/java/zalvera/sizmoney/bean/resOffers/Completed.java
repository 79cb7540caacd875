/*
 * One offer under "completed" in the offers reply; it matches Progress field for field except that
 * its events stay untyped.
 */
package zalvera.sizmoney.bean.resOffers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Completed {

@SerializedName("offer_id")
@Expose
public Integer offerId;
@SerializedName("offername")
@Expose
public String offername;
@SerializedName("description")
@Expose
public String description;
/**
 * Object type accepts a string, null or any other JSON value without a type error.
 */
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
@SerializedName("camp_id")
@Expose
public Integer campId;
@SerializedName("package_name")
@Expose
public String packageName;
/**
 * List<Object>, so each event becomes a Gson map rather than an Offerevent, and fields are read by
 * key.
 */
@SerializedName("offerevent")
@Expose
public List<Object> offerevent = null;

}
