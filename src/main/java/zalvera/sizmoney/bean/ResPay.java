package zalvera.sizmoney.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a withdrawal: success is "Ok" when it went through, balamt the new balance.
 */
public class ResPay {

    @SerializedName("success")
    @Expose
    public String success;
    @SerializedName("balamt")
    @Expose
    public String balamt;

}
