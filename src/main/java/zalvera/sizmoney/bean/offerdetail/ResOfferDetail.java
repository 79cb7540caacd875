/*
 * Gson model for an offer detail response, combining a balance string, one Offers record and that
 * offer's list of Offerevent entries.
 */
package zalvera.sizmoney.bean.offerdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResOfferDetail {

    /**
     * The balance stays a string, exactly as it arrives in the JSON.
     */
    @SerializedName("balamt")
    @Expose
    public String balamt;
    @SerializedName("offers")
    @Expose
    public Offers offers;
    /**
     * Null when the response has no "offerevent" array.
     */
    @SerializedName("offerevent")
    @Expose
    public List<Offerevent> offerevent = null;

}
