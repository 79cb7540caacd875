/*
 * Gson model for a browse-plans response that groups plan lists by category. Each JSON key maps to
 * its own list of a matching plan type. Every list defaults to null, so a category missing from
 * the response stays null rather than empty.
 */
package zalvera.sizmoney.bean.planrequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BrowsePlan {

    @SerializedName("TopupPlan")
    @Expose
    public List<TopupPlan> topupPlan = null;
    @SerializedName("LocalPack")
    @Expose
    public List<LocalPack> localPack = null;
    @SerializedName("SMSPack")
    @Expose
    public List<SMSPack> sMSPack = null;
    @SerializedName("STDPack")
    @Expose
    public List<STDPack> sTDPack = null;
    /**
     * A Java identifier cannot begin with a digit, so the "3GPlan" and "2GPlan" keys map onto
     * underscore-prefixed names.
     */
    @SerializedName("3GPlan")
    @Expose
    public List<_3GPlan> _3GPlan = null;
    @SerializedName("2GPlan")
    @Expose
    public List<_2GPlan> _2GPlan = null;
    /**
     * With element type Object, Gson builds generic maps or primitives for each entry here and in
     * FlexPlan.
     */
    @SerializedName("NightPack")
    @Expose
    public List<Object> nightPack = null;
    @SerializedName("ISDPlan")
    @Expose
    public List<ISDPlan> iSDPlan = null;
    @SerializedName("SpecialRecharge")
    @Expose
    public List<SpecialRecharge> specialRecharge = null;
    @SerializedName("FlexPlan")
    @Expose
    public List<Object> flexPlan = null;
    @SerializedName("ComboPack")
    @Expose
    public List<ComboPack> comboPack = null;
    @SerializedName("FullTalktime")
    @Expose
    public List<FullTalktime> fullTalktime = null;

}
