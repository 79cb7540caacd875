/*
 * Gson model for a login response, reading its "data" key into a Data object.
 */
package zalvera.sizmoney.bean.ResLogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResLogin {

    @SerializedName("data")
    @Expose
    public Data data;

}
