/*
 * Gson model pairing a balance amount, kept as a string, with the user's bank details.
 */
package zalvera.sizmoney.bean.userbankrecord;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserBankRecord {

    @Expose
    @SerializedName("balamt")
    public String balamt;
    @Expose
    @SerializedName("userbank")
    public Userbank userbank;

}
