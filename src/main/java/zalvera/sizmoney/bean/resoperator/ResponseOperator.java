/*
 * Reply listing operators and locations as two independent lists that Gson fills, each staying
 * null when its key is absent.
 */
package zalvera.sizmoney.bean.resoperator;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseOperator {

@SerializedName("operator")
@Expose
public List<Operator> operator = null;
@SerializedName("location")
@Expose
public List<Location> location = null;

}
