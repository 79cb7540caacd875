/*
 * Gson body for a recharge request, carrying a token, phone number, provider, amount, service type
 * and postpaid flag.
 */
package zalvera.sizmoney.bean.bankrequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostRecharge {

    @SerializedName("api_token")
    @Expose
    public String apiToken;
    @SerializedName("phone")
    @Expose
    public String phone;
    @SerializedName("provider")
    @Expose
    public String provider;
    /**
     * Kept as a string, so callers format the amount themselves before sending.
     */
    @SerializedName("amount")
    @Expose
    public String amount;
    @SerializedName("servicetype")
    @Expose
    public String servicetype;

    /**
     * A string rather than a boolean, so it is sent exactly as the caller set it.
     */
    @SerializedName("ispostpaid")
    @Expose
    public String ispostpaid;

}
