/*
 * Holds the registration reply that Gson fills from JSON, nesting the account record, its device
 * profile and a one-time code.
 */
package zalvera.sizmoney.bean.register;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResRegister {

@SerializedName("users")
@Expose
public Users users;
@SerializedName("userinfo")
@Expose
public Userinfo userinfo;
@SerializedName("otpcode")
@Expose
public Integer otpcode;

}
