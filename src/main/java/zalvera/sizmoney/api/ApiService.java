package zalvera.sizmoney.api;

import zalvera.sizmoney.bean.PostOfferDeatil;
import zalvera.sizmoney.bean.ResPay;
import zalvera.sizmoney.bean.ResPayment;
import zalvera.sizmoney.bean.bankrequest.BankList;
import zalvera.sizmoney.bean.bankrequest.PostRecharge;
import zalvera.sizmoney.bean.offerdetail.ResOfferDetail;
import zalvera.sizmoney.bean.planrequest.BrowsePlan;
import zalvera.sizmoney.bean.request.PostToken;
import zalvera.sizmoney.bean.request.ReqDeviceInfo;
import zalvera.sizmoney.bean.resOffers.ResponseOffers;
import zalvera.sizmoney.bean.resoperator.ResponseOperator;
import zalvera.sizmoney.bean.resrecharge.ResponseRecharge;
import zalvera.sizmoney.bean.transaction.ResTransaction;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The server's calls. Paths are relative to base_url, except apiGetPlan which goes through
 * RetrofitBaseForPlan and is relative to plan_base_url.
 */
public interface ApiService {

    @POST("offers")
    Call<ResponseOffers> apiGetOffers(@Body PostToken postToken);

    @POST("offerdetail")
    Call<ResOfferDetail> apiGOffersDetail(@Body PostOfferDeatil postOfferDeatil);

    @GET("operators")
    Call<ResponseOperator> apiGetOperator();

    @POST("banks")
    Call<BankList> apiBank(@Body PostToken postToken);

    // Withdrawal to a bank account
    @POST("withdraw")
    Call<ResPay> apiBank(@Body ResPayment resPayment);

    @POST("transactions")
    Call<ResTransaction> apiAllTransaction(@Body PostToken postToken);

    @POST("userinfo")
    Call<ReqDeviceInfo> apiPostUserInfo(@Body ReqDeviceInfo reqDeviceInfo);

    @POST("recharge")
    Call<ResponseRecharge> apiRecharge(@Body PostRecharge postRecharge);

    // A null location is left out of the query
    @GET("plans")
    Call<BrowsePlan> apiGetPlan(@Query("operator") String operator, @Query("location") String locationCode);
}
