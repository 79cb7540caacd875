/*
 * Maps the "users" object of the registration reply: account identity, the API token and balance
 * figures.
 */
package zalvera.sizmoney.bean.register;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Users {

/**
 * Amounts arrive as strings, so they must be parsed before any arithmetic.
 */
@SerializedName("balamt")
@Expose
public String balamt;
/**
 * Typed as Object, so Gson yields a String, number, map, list or null depending on the JSON value.
 */
@SerializedName("name")
@Expose
public Object name;
@SerializedName("email")
@Expose
public Object email;
@SerializedName("phone")
@Expose
public String phone;
@SerializedName("source")
@Expose
public Object source;
@SerializedName("api_token")
@Expose
public String apiToken;
@SerializedName("active")
@Expose
public String active;
@SerializedName("id")
@Expose
public Integer id;
@SerializedName("reqamt")
@Expose
public String reqamt;
@SerializedName("earnamt")
@Expose
public String earnamt;
@SerializedName("created_at")
@Expose
public String createdAt;
@SerializedName("updated_at")
@Expose
public String updatedAt;
@SerializedName("userimg")
@Expose
public Object userimg;
}
