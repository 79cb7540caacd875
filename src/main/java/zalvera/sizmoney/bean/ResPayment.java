package zalvera.sizmoney.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of a withdrawal to a bank account.
 */
public class ResPayment {

    @SerializedName("amount")
    @Expose
    public String amount;
    @SerializedName("acc_name")
    @Expose
    public String accName;
    @SerializedName("acc_no")
    @Expose
    public String accNo;
    @SerializedName("bank")
    @Expose
    public String bank;
    @SerializedName("ifsc_code")
    @Expose
    public String ifscCode;
    @SerializedName("city")
    @Expose
    public String city;
    @SerializedName("api_token")
    @Expose
    public String apiToken;

}
