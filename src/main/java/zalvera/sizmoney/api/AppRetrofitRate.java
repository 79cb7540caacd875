package zalvera.sizmoney.api;

import zalvera.sizmoney.activity.MyAppliaction;

import android.os.Handler;
import android.os.Looper;

import com.zalvera.sizmoney.R;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit over the server's base URL (string resource base_url).
 */
public class AppRetrofitRate {

    private static AppRetrofitRate instance;

    private final ApiService apiService;

    private AppRetrofitRate() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MyAppliaction.getInstance().getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThreadExecutor())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    public static synchronized AppRetrofitRate getInstance() {
        if (instance == null) {
            instance = new AppRetrofitRate();
        }
        return instance;
    }

    public ApiService getApiServices() {
        return apiService;
    }

    /**
     * Callbacks touch views, so they run on the main thread (Retrofit only does this by itself
     * when it detects a Dalvik VM).
     */
    static Executor mainThreadExecutor() {
        final Handler handler = new Handler(Looper.getMainLooper());
        return new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }
}
