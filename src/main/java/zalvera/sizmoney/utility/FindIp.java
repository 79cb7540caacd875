package zalvera.sizmoney.utility;

import android.content.Context;

import com.zalvera.sizmoney.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the device's public address from the ip-lookup URL, which answers it as plain text,
 * into Util.publicIp. Must run off the main thread; on failure Util.publicIp stays as it was.
 */
public class FindIp implements Runnable {

    private Context mContext;

    public FindIp(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(mContext.getString(R.string.ip_lookup_url));
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String ip = reader.readLine();
            reader.close();
            if (ip != null && !ip.trim().isEmpty()) {
                Util.publicIp = ip.trim();
            }
        } catch (Exception e) {
            Lg.w("FindIp", "No public address: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
