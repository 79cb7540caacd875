/*
 * A third copy of the payout event shape with identical keys; id, offer_id and event_code are
 * Integers, so non-integral JSON numbers fail to parse.
 */
package zalvera.sizmoney.bean.resOffers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Offerevent__ {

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
