package zalvera.sizmoney.api;

import zalvera.sizmoney.activity.MyAppliaction;

import com.zalvera.sizmoney.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit over the plan API's base URL (string resource plan_base_url).
 */
public class RetrofitBaseForPlan {

    private static RetrofitBaseForPlan instance;

    private final ApiService apiService;

    private RetrofitBaseForPlan() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MyAppliaction.getInstance().getString(R.string.plan_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(AppRetrofitRate.mainThreadExecutor())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    public static synchronized RetrofitBaseForPlan getInstance() {
        if (instance == null) {
            instance = new RetrofitBaseForPlan();
        }
        return instance;
    }

    public ApiService getApiServices() {
        return apiService;
    }
}
