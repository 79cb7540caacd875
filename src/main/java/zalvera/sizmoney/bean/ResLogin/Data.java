package zalvera.sizmoney.bean.ResLogin;

/**
 * The "data" object of ResLogin; nothing reads its content.
 */
public class Data {

}
