/*
 * Request body describing the device, its location and installed apps, tied to an account by an
 * API token and serialized by Gson.
 */
package zalvera.sizmoney.bean.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReqDeviceInfo {

@SerializedName("api_token")
@Expose
public String apiToken;
@SerializedName("platformver")
@Expose
public String platformver;
/**
 * Stays null until assigned; Gson omits null fields by default, so no deviceapps key is written
 * then.
 */
@SerializedName("deviceapps")
@Expose
public List<Deviceapp> deviceapps = null;
@SerializedName("platform")
@Expose
public String platform;
@SerializedName("deviceid")
@Expose
public String deviceid;
@SerializedName("gid")
@Expose
public String gid;
@SerializedName("country")
@Expose
public String country;
@SerializedName("state")
@Expose
public String state;
@SerializedName("city")
@Expose
public String city;
@SerializedName("pincode")
@Expose
public String pincode;
/**
 * Coordinates are sent as strings, not numbers.
 */
@SerializedName("lat")
@Expose
public String lat;
/**
 * Named _long because long is a Java keyword; the annotation restores the JSON key "long".
 */
@SerializedName("long")
@Expose
public String _long;
@SerializedName("location")
@Expose
public String location;
@SerializedName("devicepointingmethod")
@Expose
public String devicepointingmethod;
@SerializedName("screensize")
@Expose
public String screensize;
@SerializedName("ip")
@Expose
public String ip;
@SerializedName("mac")
@Expose
public String mac;
@SerializedName("uuid")
@Expose
public String uuid;
@SerializedName("devicetype")
@Expose
public String devicetype;
@SerializedName("brand")
@Expose
public String brand;

}
