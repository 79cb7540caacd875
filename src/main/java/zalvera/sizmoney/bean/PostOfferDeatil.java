package zalvera.sizmoney.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of the offer detail call.
 */
public class PostOfferDeatil {

    @SerializedName("api_token")
    @Expose
    private String api_token;
    @SerializedName("offer_id")
    @Expose
    private String offer_id;

    public void setApi_token(String api_token) {
        this.api_token = api_token;
    }

    public void setOffer_id(String offer_id) {
        this.offer_id = offer_id;
    }
}
