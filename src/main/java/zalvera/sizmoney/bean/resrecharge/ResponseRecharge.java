/*
 * Gson model for a recharge response: a recharge string, an integer request id, the nested user
 * record and a decimal balance amount.
 */
package zalvera.sizmoney.bean.resrecharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseRecharge {

    @SerializedName("recharge")
    @Expose
    public String recharge;
    @Expose
    @SerializedName("request_id")
    public Integer requestId;
    @SerializedName("user")
    @Expose
    public User user;
    @SerializedName("balamt")
    @Expose
    public Double balamt;

}
