/*
 * One operator entry of the operator reply: its name and the imgicon string.
 */
package zalvera.sizmoney.bean.resoperator;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Operator {

@SerializedName("name")
@Expose
public String name;
@SerializedName("imgicon")
@Expose
public String imgicon;

}
