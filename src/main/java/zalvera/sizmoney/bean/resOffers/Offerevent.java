/*
 * One payout event of an offer in the "progress" list, pairing the event name and code with payout
 * and commission kept as strings.
 */
package zalvera.sizmoney.bean.resOffers;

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
@SerializedName("payout")
@Expose
public String payout;
@SerializedName("commission")
@Expose
public String commission;

}
