/*
 * Gson model of the user record nested in a recharge response, holding identity and contact
 * fields, timestamps, two tokens and three decimal amounts.
 */
package zalvera.sizmoney.bean.resrecharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("phone")
    @Expose
    public String phone;
    /**
     * Both timestamps are kept as raw strings, and no date parsing happens in this class.
     */
    @SerializedName("created_at")
    @Expose
    public String createdAt;
    @SerializedName("updated_at")
    @Expose
    public String updatedAt;
    @SerializedName("active")
    @Expose
    public String active;
    @SerializedName("api_token")
    @Expose
    public String apiToken;
    /**
     * Typed as Object, so Gson fills it with whatever JSON value arrives: a string, a Double for
     * numbers, a map, a list, or null.
     */
    @SerializedName("gcm_token")
    @Expose
    public Object gcmToken;
    @SerializedName("userimg")
    @Expose
    public Object userimg;
    @SerializedName("balamt")
    @Expose
    public Double balamt;
    @SerializedName("reqamt")
    @Expose
    public Double reqamt;
    @SerializedName("earnamt")
    @Expose
    public Double earnamt;
    @SerializedName("source")
    @Expose
    public Object source;

}
