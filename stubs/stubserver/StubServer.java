// Stand-in for the app's server, which cannot be had: the API under /api/ (base_url), the plan API
// under /plan/ (plan_base_url), the ip lookup at /ip (ip_lookup_url) and one placeholder image for
// any /img/ path, on 127.0.0.1. Offers, operators, locations, banks and plans come from seed.json;
// accounts (by api_token) live in memory while it runs. It reuses the app's bean classes.
package stubserver;

import zalvera.sizmoney.bean.ResPay;
import zalvera.sizmoney.bean.ResPayment;
import zalvera.sizmoney.bean.bankrequest.PostRecharge;
import zalvera.sizmoney.bean.request.Deviceapp;
import zalvera.sizmoney.bean.request.PostToken;
import zalvera.sizmoney.bean.request.ReqDeviceInfo;
import zalvera.sizmoney.bean.resrecharge.ResponseRecharge;
import zalvera.sizmoney.bean.resrecharge.User;
import zalvera.sizmoney.bean.transaction.Offer;
import zalvera.sizmoney.bean.transaction.ResTransaction;
import zalvera.sizmoney.bean.transaction.Tran;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class StubServer {

    private static class Account {
        int id;
        String token;
        String createdAt;
        BigDecimal balance = BigDecimal.ZERO;
        // newest first
        List<Tran> trans = new ArrayList<>();
        Set<Integer> installed = new HashSet<>();
        Set<Integer> doneEvents = new HashSet<>();
    }

    private final Gson gson = new Gson();
    private final JsonObject seed;
    private final byte[] placeholder;
    private final Map<String, Account> accounts = new HashMap<>();
    private int nextTransId = 1;
    private HttpServer server;

    private StubServer() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json");
        seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        in.close();
        in = StubServer.class.getResourceAsStream("/stubserver/placeholder.png");
        placeholder = in.readAllBytes();
        in.close();
    }

    public static StubServer start(int port) {
        try {
            final StubServer stub = new StubServer();
            stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            stub.server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    stub.serve(exchange);
                }
            });
            stub.server.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    // Requests are handled one at a time on the server's dispatcher thread.
    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.equals("/ip")) {
                send(ex, 200, "text/plain; charset=utf-8",
                        ex.getRemoteAddress().getAddress().getHostAddress().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", placeholder);
            } else if (path.equals("/api/offers")) {
                json(ex, offers(body(ex, PostToken.class).api_token));
            } else if (path.equals("/api/offerdetail")) {
                JsonObject req = body(ex, JsonObject.class);
                JsonObject detail = offerDetail(string(req, "api_token"), string(req, "offer_id"));
                if (detail == null) {
                    error(ex, 404, "unknown offer");
                } else {
                    json(ex, detail);
                }
            } else if (path.equals("/api/userinfo")) {
                json(ex, gson.toJsonTree(userInfo(body(ex, ReqDeviceInfo.class))));
            } else if (path.equals("/api/operators")) {
                JsonObject res = new JsonObject();
                res.add("operator", seed.get("operators"));
                res.add("location", seed.get("locations"));
                json(ex, res);
            } else if (path.equals("/api/banks")) {
                JsonObject res = new JsonObject();
                res.add("banks", seed.get("banks"));
                json(ex, res);
            } else if (path.equals("/api/withdraw")) {
                json(ex, gson.toJsonTree(withdraw(body(ex, ResPayment.class))));
            } else if (path.equals("/api/recharge")) {
                json(ex, gson.toJsonTree(recharge(body(ex, PostRecharge.class))));
            } else if (path.equals("/api/transactions")) {
                ResTransaction res = new ResTransaction();
                res.success = "Ok";
                res.trans = account(body(ex, PostToken.class).api_token).trans;
                json(ex, gson.toJsonTree(res));
            } else if (path.equals("/plan/plans")) {
                Map<String, String> q = query(ex);
                json(ex, plans(q.get("operator"), q.get("location")));
            } else {
                error(ex, 404, "not found");
            }
        } catch (RuntimeException e) {
            error(ex, 400, String.valueOf(e.getMessage()));
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Offers
    // ---------------------------------------------------------------------------------------------

    private JsonObject offers(String token) {
        Account a = account(token);
        JsonArray apps = new JsonArray();
        JsonArray progress = new JsonArray();
        JsonArray completed = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("offers")) {
            JsonObject offer = e.getAsJsonObject();
            JsonArray events = offer.getAsJsonArray("events");
            if (!a.installed.contains(offer.get("offer_id").getAsInt())) {
                JsonObject app = withEvents(offer, events);
                app.addProperty("eventno", events.size());
                apps.add(app);
                continue;
            }
            JsonArray pending = new JsonArray();
            for (JsonElement ev : events) {
                if (!a.doneEvents.contains(ev.getAsJsonObject().get("id").getAsInt())) {
                    pending.add(ev);
                }
            }
            if (pending.size() == 0) {
                completed.add(withEvents(offer, events));
            } else {
                // the events still to do, the next one first
                progress.add(withEvents(offer, pending));
            }
        }
        JsonObject lists = new JsonObject();
        lists.add("apps", apps);
        lists.add("progress", progress);
        lists.add("completed", completed);
        JsonObject res = new JsonObject();
        res.add("offers", lists);
        res.addProperty("balamt", plain(a.balance));
        return res;
    }

    private JsonObject offerDetail(String token, String offerId) {
        JsonObject offer = findOffer(offerId);
        if (offer == null) {
            return null;
        }
        JsonObject offers = offer.deepCopy();
        offers.remove("events");
        JsonObject res = new JsonObject();
        res.addProperty("balamt", plain(account(token).balance));
        res.add("offers", offers);
        res.add("offerevent", offer.get("events"));
        return res;
    }

    // An offer whose package is among the device's apps counts as installed; its install event is
    // credited once.
    private ReqDeviceInfo userInfo(ReqDeviceInfo info) {
        Account a = account(info.apiToken);
        Set<String> packages = new HashSet<>();
        if (info.deviceapps != null) {
            for (Deviceapp app : info.deviceapps) {
                packages.add(app.pkgname);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("offers")) {
            JsonObject offer = e.getAsJsonObject();
            int offerId = offer.get("offer_id").getAsInt();
            if (!a.installed.contains(offerId) && packages.contains(string(offer, "package_name"))) {
                a.installed.add(offerId);
                JsonObject install = findEvent(offer, "install");
                if (install != null) {
                    credit(a, offer, install);
                }
            }
        }
        return info;
    }

    // Marks the offer's event done and credits its payout as a CR transaction naming the offer.
    private void credit(Account a, JsonObject offer, JsonObject event) {
        BigDecimal payout = new BigDecimal(string(event, "payout"));
        a.doneEvents.add(event.get("id").getAsInt());
        a.balance = a.balance.add(payout);
        Tran t = newTran(a, payout, "CR", string(offer, "offername") + " - " + string(event, "event"));
        t.offerId = offer.get("offer_id").getAsInt();
        t.convId = event.get("id").getAsInt();
        t.offer = new Offer();
        t.offer.offerId = t.offerId;
        t.offer.packageName = string(offer, "package_name");
        t.offer.offername = string(offer, "offername");
        t.offer.iconurl = string(offer, "iconurl");
    }

    // ---------------------------------------------------------------------------------------------
    // Spending: withdrawal and recharge. The amount must be a number above 0 and at most the
    // balance, else nothing changes.
    // ---------------------------------------------------------------------------------------------

    private ResPay withdraw(ResPayment req) {
        Account a = account(req.apiToken);
        BigDecimal amount = spendable(a, req.amount);
        ResPay res = new ResPay();
        if (amount == null) {
            res.success = "Failed";
        } else {
            debit(a, amount, "Withdrawal to " + req.bank + " A/c " + req.accNo);
            res.success = "Ok";
        }
        res.balamt = plain(a.balance);
        return res;
    }

    private ResponseRecharge recharge(PostRecharge req) {
        Account a = account(req.apiToken);
        BigDecimal amount = spendable(a, req.amount);
        ResponseRecharge res = new ResponseRecharge();
        if (amount == null) {
            res.recharge = "Failed";
        } else {
            Tran t = debit(a, amount, "Recharge of " + req.phone + " (" + req.provider + ")");
            res.recharge = "Success";
            res.requestId = t.transId;
        }
        res.balamt = a.balance.doubleValue();
        res.user = new User();
        res.user.id = a.id;
        res.user.apiToken = a.token;
        res.user.createdAt = a.createdAt;
        res.user.balamt = res.balamt;
        return res;
    }

    private BigDecimal spendable(Account a, String text) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return null;
        }
        if (amount.signum() <= 0 || amount.compareTo(a.balance) > 0) {
            return null;
        }
        return amount;
    }

    private Tran debit(Account a, BigDecimal amount, String description) {
        a.balance = a.balance.subtract(amount);
        return newTran(a, amount, "DR", description);
    }

    private Tran newTran(Account a, BigDecimal amount, String type, String description) {
        Tran t = new Tran();
        t.transId = nextTransId++;
        t.userId = a.id;
        t.amount = plain(amount);
        t.type = type;
        t.description = description;
        t.createdAt = now();
        t.updatedAt = t.createdAt;
        a.trans.add(0, t);
        return t;
    }

    // ---------------------------------------------------------------------------------------------
    // Plans: the operator's plans, and when a location is given only those of that location or of
    // none (valid everywhere), in BrowsePlan's categories.
    // ---------------------------------------------------------------------------------------------

    private JsonObject plans(String operator, String location) {
        JsonObject res = new JsonObject();
        JsonObject op = null;
        for (JsonElement e : seed.getAsJsonArray("operators")) {
            if (string(e.getAsJsonObject(), "name").equalsIgnoreCase(operator)) {
                op = e.getAsJsonObject();
            }
        }
        if (op == null) {
            return res;
        }
        for (JsonElement e : seed.getAsJsonArray("plans")) {
            JsonObject plan = e.getAsJsonObject().deepCopy();
            String locCode = string(plan, "loc_code");
            if (!string(plan, "operator").equals(string(op, "name"))
                    || (location != null && locCode != null && !locCode.equals(location))) {
                continue;
            }
            String category = string(plan, "category");
            plan.remove("operator");
            plan.remove("loc_code");
            plan.remove("category");
            plan.add("ServiceProviderId", op.get("id"));
            plan.add("ServiceProviderName", op.get("name"));
            if (!res.has(category)) {
                res.add(category, new JsonArray());
            }
            res.getAsJsonArray(category).add(plan);
        }
        return res;
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers
    // ---------------------------------------------------------------------------------------------

    // An empty or missing token is one account too.
    private Account account(String token) {
        String key = token == null ? "" : token;
        Account a = accounts.get(key);
        if (a == null) {
            a = new Account();
            a.id = accounts.size() + 1;
            a.token = key;
            a.createdAt = now();
            accounts.put(key, a);
        }
        return a;
    }

    private JsonObject findOffer(String offerId) {
        for (JsonElement e : seed.getAsJsonArray("offers")) {
            if (e.getAsJsonObject().get("offer_id").getAsString().equals(offerId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject findEvent(JsonObject offer, String event) {
        for (JsonElement e : offer.getAsJsonArray("events")) {
            if (string(e.getAsJsonObject(), "event").equalsIgnoreCase(event)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject withEvents(JsonObject offer, JsonArray events) {
        JsonObject copy = offer.deepCopy();
        copy.remove("events");
        copy.add("offerevent", events);
        return copy;
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String plain(BigDecimal amount) {
        return amount.stripTrailingZeros().toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private <T> T body(HttpExchange ex, Class<T> type) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return gson.fromJson(text.trim().isEmpty() ? "{}" : text, type);
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> params = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private void json(HttpExchange ex, JsonElement body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private void error(HttpExchange ex, int status, String message) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("error", message);
        send(ex, status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
