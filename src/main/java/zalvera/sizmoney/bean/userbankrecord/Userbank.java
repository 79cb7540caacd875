/*
 * Gson model of a user's bank account details: id, name and email, account number and name, bank,
 * city and IFSC code.
 */
package zalvera.sizmoney.bean.userbankrecord;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Userbank {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("acc_no")
    @Expose
    public String accNo;
    @SerializedName("acc_name")
    @Expose
    public String accName;
    @SerializedName("bank")
    @Expose
    public String bank;
    @SerializedName("city")
    @Expose
    public String city;
    @SerializedName("ifsc_code")
    @Expose
    public String ifscCode;
    /**
     * The user id is a string here, unlike the integer id field above.
     */
    @SerializedName("user_id")
    @Expose
    public String userId;

}
