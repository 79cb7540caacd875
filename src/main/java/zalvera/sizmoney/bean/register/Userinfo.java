/*
 * Carries the device and location profile stored for a registered account, filled by Gson from the
 * "userinfo" object.
 */
package zalvera.sizmoney.bean.register;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Userinfo {

@SerializedName("id")
@Expose
public Integer id;
@SerializedName("user_id")
@Expose
public Integer userId;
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
 * deviceapps arrives here as one string, whereas ReqDeviceInfo sends a list of Deviceapp objects
 * under the same key.
 */
@SerializedName("deviceapps")
@Expose
public String deviceapps;
@SerializedName("platform")
@Expose
public String platform;
@SerializedName("deviceid")
@Expose
public String deviceid;
@SerializedName("devicetype")
@Expose
public String devicetype;
@SerializedName("devicepointingmethod")
@Expose
public String devicepointingmethod;
@SerializedName("screensize")
@Expose
public String screensize;
@SerializedName("platformver")
@Expose
public String platformver;
@SerializedName("brand")
@Expose
public String brand;

}
