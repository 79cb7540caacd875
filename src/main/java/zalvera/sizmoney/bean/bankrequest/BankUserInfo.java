/*
 * Plain holder of a bank account holder's details. Without Gson annotations, any Gson mapping keys
 * on these snake_case field names as written.
 */
package zalvera.sizmoney.bean.bankrequest;

public class BankUserInfo {

    public String name;
    public String email_id;
    public String account_number;
    public String account_name;
    public String bank_name;
    public String city;
    public String ifsc_code;

}
