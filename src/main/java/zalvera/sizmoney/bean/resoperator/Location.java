/*
 * One location entry of the operator reply, a code paired with a display name.
 */
package zalvera.sizmoney.bean.resoperator;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Location {

@SerializedName("loc_code")
@Expose
public String locCode;
@SerializedName("loc_name")
@Expose
public String locName;

}
