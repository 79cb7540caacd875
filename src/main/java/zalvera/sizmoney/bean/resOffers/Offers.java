/*
 * Groups the offers reply into three lists, in progress, available apps and completed, each left
 * null when its key is absent.
 */
package zalvera.sizmoney.bean.resOffers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Offers {

@SerializedName("progress")
@Expose
public List<Progress> progress = null;
@SerializedName("apps")
@Expose
public List<App> apps = null;
@SerializedName("completed")
@Expose
public List<Completed> completed = null;

}
