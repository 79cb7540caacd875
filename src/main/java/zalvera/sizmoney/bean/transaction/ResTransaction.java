/*
 * Gson model of the transaction list response; trans stays null when the JSON has no "trans" key.
 */
package zalvera.sizmoney.bean.transaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResTransaction {

    @SerializedName("success")
    @Expose
    public String success;
    @SerializedName("trans")
    @Expose
    public List<Tran> trans = null;

}
