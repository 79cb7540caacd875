/*
 * Gson model for one event attached to an offer, linked to it by offer id, with an event code and
 * its payout and commission.
 */
package zalvera.sizmoney.bean.offerdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Offerevent {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("offer_id")
    @Expose
    public Integer offerId;
    @SerializedName("event")
    @Expose
    public String event;
    @SerializedName("event_code")
    @Expose
    public Integer eventCode;
    /**
     * Payout and commission are strings, so any arithmetic on them needs parsing first.
     */
    @SerializedName("payout")
    @Expose
    public String payout;
    @SerializedName("commission")
    @Expose
    public String commission;

}
