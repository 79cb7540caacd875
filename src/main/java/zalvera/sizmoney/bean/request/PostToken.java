/*
 * Pairs a device id with an API token, serialized under the field names themselves.
 */
package zalvera.sizmoney.bean.request;

public class PostToken {

public String deviceid ;
public String api_token;


}
