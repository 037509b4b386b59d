// Stand-in of the game server for tests and the start command: one HTTP + WebSocket port on 127.0.0.1 (okhttp
// mockwebserver), in-memory state, replies computed from that state and the requests. Not the real server.
package standin.server;

/*
 * RULES the replies are computed by (amounts of coins are in tenths of a coin, like the app's balance and prices;
 * recharge prices are in fen).
 *
 * Replies: wrapped ones are {"state":"0","msg":"成功","result":...}; a refused request is {"state":<code>,"msg":<Chinese>}.
 *   Every state-0 wrapped reply carries a result (ids, times, the changed data), except grab/endPlay (ResponseBean<Void>).
 *   grab/start answers the StartEntity {state,msg,ready}; user/billboard the bare RankEntity {list,user};
 *   user/get_onlookers a bare ListModel {data}; /user/userWealList, /user/receiveUserWeal, /user/changeDollList and
 *   /user/generateChange a BaseModel {state,msg,data}; the storage upload the bare UploadEntity {pictureId}.
 * Sessions: account/wx_login and account/qq_login find or create the user by the form field `code` (the open id),
 *   account/loginTest the user "test"; each login sets the cookie SESSION=<token>; Path=/. Every other endpoint
 *   (except the catalogue: carousel/list, goods/*, address/selector, account/version, user/userLevelPresent) needs
 *   that cookie: missing or unknown -> state "10001" "用户未登录,请先登录". account/logout ends the session (and clears
 *   the cookie). LoginEntity.newUser is true only in the reply of the login that created the user; a new user gets
 *   500 coins (bill FREE_SIGNUP) and the invite code "YQ"+id.
 * Catalogue (goods id / machine id / category / price / doll spot):
 *   1 小熊公仔  101  毛绒公仔 190  (0,3)  new-user gift, has a gif (the room shows its picture dialog)
 *   2 兔子抱枕  102  毛绒公仔 290  (3,0)  exchangeable for 2 dolls of >= 19 coins
 *   3 恐龙挂件  103  潮玩挂件  90  (3,3)  new-user gift, can't be mailed alone
 *   4 会员大熊  104  会员专区 490  (0,6)  members only (category 1), exchangeable for 3 dolls
 *   5 招财猫    105  潮玩挂件 190  machine "error" (start refused: 30003)
 * Start rule (grab/start machine_id): machine in error -> 30003; category 1 and level REGISTER_USER -> 30008; machine
 *   held by another player or a round running -> state "0", ready false; balance < price -> "30004"; else the price is
 *   taken (bill GRAB_DOLL), the round starts, the player holds the machine and every room socket gets type 1 "busy".
 * CATCH RULE: the claw starts each round at (0,0); every grab/move adds its timeX and timeY; the move with claw 1 ends
 *   the round: it WINS when the claw stands exactly on the machine's doll spot, else it misses. So a test makes a win
 *   on machine 101 by one move {timeY:3} (the "up" button in the front view) then the catch, and a miss by catching
 *   with no move (or any other sum). Win: a doll goes to my dolls, success_counter+1, the player's room sockets get
 *   type 0 {machine_id, status:1, comfort:0, dollList:[the doll]}, every catch-news socket gets type 3
 *   {nickname, avatar, doll_name}. Miss: type 0 {status:0, dollList:[]}; every 3rd miss in a row of a player is a
 *   consolation: comfort 1 and the price is given back (bill GRAB_DOLL +price). Each round leaves a grab record.
 *   The player keeps the machine after the round (one more time) until grab/endPlay or socket/exitRoom; then every
 *   room socket gets type 1 "idle". grab/talk sends type 2 {machine_id, content, user} to every room socket.
 * POSTAGE RULE (user/getOrderTransport3 {ids}): ids not all my dolls that are unshipped and unexpired -> status 0;
 *   all of goods that can't be mailed alone -> state "30016"; count >= the level's free count (REGISTER_USER 3,
 *   MIDDLE_USER 2, HIGH_USER 1) -> status 1 (free); else balance >= 12 coins -> status 2, postage 120 (taken from the
 *   coins by user/generateOrder3, bill POSTAGE); else state "35515" (pay 12 yuan: pay/aliPayOrder or pay/wxPayOrder).
 *   user/generateOrder3 applies the same rule itself (refusals 30018/30016/35515, unknown address 30017), then the
 *   dolls go into an order (inOrder) listed first by user/checkOrders.
 * Dolls: in_invalid 30 days after the catch unless in an order; /user/receiveUserWeal?goodsId gives one gift doll
 *   once per user; /user/generateChange?goodsId {ids} trades the goods' number of dolls of >= 19 coins for one doll.
 * Levels: HIGH_USER with a week/month card or 100 yuan paid in all; MIDDLE_USER with any paid recharge; else
 *   REGISTER_USER. Payments (user/ali_pay, pay/wx_pay1, pay/aliPayOrder, pay/wxPayOrder) only create unpaid orders;
 *   nothing completes them but a test's completePayment(session) (the payment provider's notice): coins (or a card:
 *   week 7 days, month 30 days) or, for postage, the order.
 * Daily: user/sign_in once a day (+5 coins); user/receive with a card once a day (week: status 0, +10 coins; month:
 *   status 1, +20 coins; no card: status 2; already today: status 3). Tasks: 1 sign in today, 2 play a round today,
 *   3 someone entered my invite code (once); status 0 not done, 1 reward ready, 2 received.
 * Invite codes: another user's code works once per user (+10 coins to each); own code 30081, unknown 30082, twice 30083.
 * account/version?id=N: status 1 when N < the minimum version a test set with setMinVersion, else 0.
 * Rank (user/billboard PAY_|GRAB_ + DAY|WEEK|ALL): yuan paid or dolls won since the start of today / Monday / ever.
 * WeChat: GET /sns/oauth2/access_token?code= -> openid "wx"+sha1(code)[0..16] (same code, same openid);
 *   GET /sns/userinfo?access_token&openid -> its profile. Upload: `upload` signs a key; a multipart POST to / with
 *   those fields and the file stores it and answers its pictureId; GET /img/<key> serves it (any other /img/ name a
 *   1x1 PNG). Sockets: /socket/message?token=<SESSION> (room) and /socket/grab_message?token=<SESSION> (catch news).
 */

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import standin.server.State.*;

import static standin.server.State.m;

public final class GameServer {
    static final Gson GSON = new Gson();
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    static final Object NOT_FOUND = m("state", "404", "msg", "接口不存在");
    private static final Logger QUIET = Logger.getLogger(MockWebServer.class.getName());   // no line per request
    static { QUIET.setLevel(Level.WARNING); }
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

    private final MockWebServer web = new MockWebServer();
    private final State st = new State();

    private GameServer() { }

    /** Starts the stand-in on a free port of 127.0.0.1. */
    public static GameServer start() throws IOException {
        GameServer g = new GameServer();
        g.web.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) { return g.serve(r); }
        });
        g.web.start(InetAddress.getByName("127.0.0.1"), 0);
        g.st.host = "127.0.0.1:" + g.web.getPort();
        return g;
    }

    /** "127.0.0.1:PORT", the value for the app's host setting. */
    public String host() { return st.host; }

    public void shutdown() {
        try { web.shutdown(); } catch (IOException e) { throw new IllegalStateException(e); }
    }

    /** Logs the user with this open id in (creating it the first time) as the app would; returns the SESSION value. */
    public String login(String openid) {
        synchronized (st) { Req r = new Req(); st.signIn(r, openid, null, null); return r.session; }
    }

    /** The LoginEntity JSON of the session's user, as its login answered it (for the app's stored "user"). */
    public String userJson(String session) {
        synchronized (st) { User u = user(session); return GSON.toJson(st.login(u, session.equals(u.firstSession))); }
    }

    /** The reply JSON of POST /{path} as the session's user; params are name, value pairs ("body" = a JSON body). */
    public String call(String session, String path, String... params) {
        synchronized (st) {
            Req r = new Req();
            r.token = session; r.u = st.sessions.get(session);
            for (int i = 0; i < params.length; i += 2) {
                if (params[i].equals("body")) r.json = JsonParser.parseString(params[i + 1]).getAsJsonObject();
                else r.p.put(params[i], params[i + 1]);
            }
            Object body = reply(path, r);
            return GSON.toJson(body == null ? NOT_FOUND : body);
        }
    }

    /** The session's user's balance, in tenths of a coin. */
    public int coins(String session) { synchronized (st) { return user(session).balance; } }

    /** Versions below this one are told to update (account/version status 1). */
    public void setMinVersion(int version) { synchronized (st) { st.minVersion = version; } }

    /** The payment provider's notice: pays the session's user's latest unpaid payment; false when there is none. */
    public boolean completePayment(String session) { synchronized (st) { return st.complete(user(session)); } }

    private User user(String session) {
        User u = st.sessions.get(session);
        if (u == null) throw new IllegalArgumentException("unknown session " + session);
        return u;
    }

    /** The reply body of POST /{path}, or null for an unknown path. */
    private Object reply(String path, Req r) {
        try {
            return Api.handle(st, path, r);
        } catch (Fail f) {
            return m("state", f.state, "msg", f.getMessage());
        }
    }

    private MockResponse serve(RecordedRequest q) {
        HttpUrl url = q.getRequestUrl();
        String path = url.encodedPath().substring(1);
        synchronized (st) {
            if ("GET".equals(q.getMethod())) {
                if (path.startsWith("img/")) {
                    Pic p = st.pics.get(path.substring(4));
                    return new MockResponse().setHeader("Content-Type", "image/png").setBody(
                            new okio.Buffer().write(p != null && p.data != null ? p.data : PNG));
                }
                if (path.startsWith("page/")) return new MockResponse().setHeader("Content-Type", "text/html;charset=UTF-8")
                        .setBody("<html><body><h3>" + path.substring(5) + "</h3></body></html>");
                if (path.equals("sns/oauth2/access_token")) return json(200, wxToken(url.queryParameter("code")));
                if (path.equals("sns/userinfo")) return json(200, wxInfo(url.queryParameter("access_token"), url.queryParameter("openid")));
                if (path.equals("socket/message") || path.equals("socket/grab_message")) {
                    User u = st.sessions.get(url.queryParameter("token"));
                    if (u == null) return json(401, m("state", "10001", "msg", "用户未登录,请先登录"));
                    return new MockResponse().withWebSocketUpgrade(new Sock(path.equals("socket/message") ? st.room : st.news, u));
                }
                return json(404, NOT_FOUND);
            }
            Req r = parse(q, url);
            if (path.isEmpty()) return storage(r);
            Object body = reply(path, r);
            MockResponse res = body == null ? json(404, NOT_FOUND) : json(200, body);
            if (r.session != null) res.addHeader("Set-Cookie", "SESSION=" + r.session + "; Path=/" + (r.session.isEmpty() ? "; Max-Age=0" : ""));
            return res;
        }
    }

    private static MockResponse json(int code, Object body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json;charset=UTF-8").setBody(GSON.toJson(body));
    }

    private Req parse(RecordedRequest q, HttpUrl url) {
        Req r = new Req();
        for (String n : url.queryParameterNames()) r.p.put(n, url.queryParameter(n));
        String cookie = q.getHeader("Cookie");
        if (cookie != null) for (String c : cookie.split(";\\s*")) if (c.startsWith("SESSION=")) r.token = c.substring(8);
        r.u = r.token == null ? null : st.sessions.get(r.token);
        String ct = q.getHeader("Content-Type") == null ? "" : q.getHeader("Content-Type");
        byte[] body = q.getBody().readByteArray();
        try {
            if (ct.startsWith("application/x-www-form-urlencoded")) {
                for (String kv : new String(body, StandardCharsets.UTF_8).split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) r.p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            } else if (ct.startsWith("multipart/")) {
                String b = "--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
                for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(b))) {
                    int h = part.indexOf("\r\n\r\n");
                    Matcher n = NAME.matcher(h < 0 ? "" : part.substring(0, h));
                    if (!n.find()) continue;
                    String data = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                    byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
                    if (part.substring(0, h).contains("filename=")) r.file = bytes;
                    else r.p.put(n.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            } else if (body.length > 0) {
                r.json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (RuntimeException | IOException e) {
            r.json = null;   // a body that is not JSON: the endpoint sees no body
        }
        return r;
    }

    /** The storage upload: the fields `upload` signed, and the file. */
    private MockResponse storage(Req r) {
        Pic p = r.s("key") == null ? null : st.pics.get(r.s("key"));
        if (p == null || !p.sig.equals(r.s("Signature")) || r.file == null) return json(403, m("Code", "AccessDenied", "Message", "签名无效"));
        if (p.data == null) p.id = ++st.seq;
        p.data = r.file;
        return json(200, m("pictureId", p.id));
    }

    private Object wxToken(String code) {
        // Any non-empty code is accepted as often as it is sent and always gives the same openid,
        // unlike WeChat, where an authorization code works only once and soon expires.
        if (code == null || code.isEmpty()) return m("errcode", 40029, "errmsg", "invalid code");
        String openid = "wx" + State.hex(code).substring(0, 16), token = "AT" + State.hex("token" + code);
        st.tokens.put(token, openid);
        return m("access_token", token, "expires_in", 7200, "refresh_token", "RT" + State.hex("refresh" + code),
                "openid", openid, "scope", "snsapi_userinfo");
    }

    private Object wxInfo(String token, String openid) {
        if (token == null || openid == null || !openid.equals(st.tokens.get(token))) return m("errcode", 40001, "errmsg", "invalid credential");
        return m("openid", openid, "nickname", "微信用户" + openid.substring(openid.length() - 4), "sex", 1, "province", "广东",
                "city", "深圳", "country", "中国", "headimgurl", st.img("wx" + openid), "privilege", new Object[0]);
    }
}
