/*
 * Gson model of one transaction entry, linking user, offer and conversion ids with an amount,
 * description, type, timestamps and the nested Offer.
 */
package zalvera.sizmoney.bean.transaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tran {

    @SerializedName("trans_id")
    @Expose
    public Integer transId;
    @SerializedName("user_id")
    @Expose
    public Integer userId;
    @SerializedName("offer_id")
    @Expose
    public Integer offerId;
    @SerializedName("conv_id")
    @Expose
    public Integer convId;
    /**
     * The amount is kept as a string, so any arithmetic on it needs parsing first.
     */
    @SerializedName("amount")
    @Expose
    public String amount;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("created_at")
    @Expose
    public String createdAt;
    @SerializedName("updated_at")
    @Expose
    public String updatedAt;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("offer")
    @Expose
    public Offer offer;

}
