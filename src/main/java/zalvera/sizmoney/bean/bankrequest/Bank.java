/*
 * Gson model for one bank entry, holding its name, a type string and a numeric id.
 */
package zalvera.sizmoney.bean.bankrequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Bank {

    @SerializedName("bank_name")
    @Expose
    public String bankName;
    @SerializedName("type")
    @Expose
    public String type;
    /**
     * Boxed Integer, so the id stays null when the key is missing.
     */
    @SerializedName("id")
    @Expose
    public Integer id;

}
