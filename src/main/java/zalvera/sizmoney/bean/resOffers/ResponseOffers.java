/*
 * Top of the offers reply: the grouped offer lists plus the balance as a string.
 */
package zalvera.sizmoney.bean.resOffers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseOffers
{

@SerializedName("offers")
@Expose
public Offers offers;
@SerializedName("balamt")
@Expose
public String balamt;

}
