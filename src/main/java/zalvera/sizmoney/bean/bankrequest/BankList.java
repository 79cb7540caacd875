/*
 * Gson wrapper for a response whose "banks" array holds Bank entries.
 */
package zalvera.sizmoney.bean.bankrequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BankList {

    @SerializedName("banks")
    @Expose
    public List<Bank> banks = null;

}
