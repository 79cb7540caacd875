/*
 * Gson model for a response whose JSON holds a single "users" object, read into a Users bean.
 */
package zalvera.sizmoney.bean.responseactivate;

import zalvera.sizmoney.bean.register.Users;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResActivate {

    @SerializedName("users")
    @Expose
    public Users users;

}
