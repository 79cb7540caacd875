/*
 * Gson model for one SMS pack plan, read from the same keys as the other plan types and holding
 * description, talktime, ids, validity, names and amount.
 */
package zalvera.sizmoney.bean.planrequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SMSPack {

    @SerializedName("Description")
    @Expose
    public String description;
    /**
     * Integer, so a fractional talktime value in the JSON would fail to parse.
     */
    @SerializedName("Talktime")
    @Expose
    public Integer talktime;
    @SerializedName("ServiceProviderId")
    @Expose
    public Integer serviceProviderId;
    @SerializedName("ServiceId")
    @Expose
    public Integer serviceId;
    @SerializedName("Validity")
    @Expose
    public String validity;
    @SerializedName("ServiceProviderName")
    @Expose
    public String serviceProviderName;
    @SerializedName("PlanName")
    @Expose
    public String planName;
    /**
     * Amount is parsed as Integer, so a fractional value would also fail.
     */
    @SerializedName("Amount")
    @Expose
    public Integer amount;

}
