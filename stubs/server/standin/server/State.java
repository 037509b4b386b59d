// Stand-in of the game server for tests and the start command: its in-memory state, the seed catalogue and the
// replies every endpoint computes from them (rules at the top of GameServer.java). Not the real server.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

final class State {
    static final long DAY = 86400000L;
    static final int POSTAGE_COINS = 120, POSTAGE_FEN = 1200, SIGNUP = 500, SIGN_IN = 50, INVITE = 100;

    /** A refused request: its state and Chinese message become the reply. */
    static final class Fail extends RuntimeException {
        final String state;
        Fail(String state, String msg) { super(msg); this.state = state; }
    }

    static final class User {
        int id, balance, wins, misses, invites;
        String openid, nickname, avatar, code, firstSession;
        long vipReceive, weekUntil, monthUntil, signDay = -1;
        boolean usedCode, gift;
        final Set<String> taken = new HashSet<>();
        final List<Doll> dolls = new ArrayList<>();
        final List<Rec> recs = new ArrayList<>();
        final List<Object[]> bills = new ArrayList<>();   // {type, money, sku, time}
        final List<Addr> addrs = new ArrayList<>();
        final List<Order> orders = new ArrayList<>();
        final List<Pay> pays = new ArrayList<>();
    }
    /** One goods on its machine: goods id {@code id}, machine id {@code mid}; (x, y) is the doll's spot. */
    static final class Sku {
        final int id, mid, cat, price, x, y, change;
        final String name;
        final boolean single, gift, gif, broken;
        User holder;
        Round round;
        Sku(int id, int mid, int cat, String name, int price, int x, int y, int change, String flags) {
            this.id = id; this.mid = mid; this.cat = cat; this.name = name; this.price = price; this.x = x; this.y = y;
            this.change = change; single = !flags.contains("S"); gift = flags.contains("G"); gif = flags.contains("F");
            broken = flags.contains("E");
        }
    }
    static final class Round { User u; int x, y; }
    static final class Doll { int id; Sku s; long t; boolean order, gone; }
    static final class Rec { Sku s; long t; boolean ok; }
    static final class Addr { int id; String name, phone, detail; String[] region; }
    static final class Order { int id; List<Doll> dolls; long t; Addr a; }
    static final class Pay { String no; long price, t; int coins; String type; List<Doll> dolls; Addr a; boolean done; }
    static final class Pic { String key, sig; User u; byte[] data; int id; }

    /** An open socket of a logged-in user (room or catch-news list). */
    static final class Sock extends WebSocketListener {
        final List<Sock> list; final User u; WebSocket ws;
        Sock(List<Sock> list, User u) { this.list = list; this.u = u; }
        @Override public void onOpen(WebSocket w, Response r) { ws = w; list.add(this); }
        @Override public void onClosing(WebSocket w, int code, String why) { list.remove(this); w.close(1000, null); }
        @Override public void onClosed(WebSocket w, int code, String why) { list.remove(this); }
        @Override public void onFailure(WebSocket w, Throwable t, Response r) { list.remove(this); }
    }

    /** A request: query, form and multipart fields in {@code p}, a JSON body, an uploaded file, the session's user. */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        JsonObject json;
        byte[] file;
        User u;
        String token;     // the SESSION cookie the request came with
        String session;   // set when the reply must set (or, when empty, clear) the SESSION cookie
        String s(String k) { return p.get(k); }
        int i(String k) {
            try { return Integer.parseInt(p.get(k).trim()); } catch (RuntimeException e) { throw new Fail("30000", "参数错误:" + k); }
        }
    }

    String host;
    int minVersion, seq = 1000;
    final List<Sock> room = new CopyOnWriteArrayList<>(), news = new CopyOnWriteArrayList<>();
    final Map<String, User> sessions = new HashMap<>(), users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Pic> pics = new HashMap<>();
    final List<Object[]> feedback = new ArrayList<>();

    static final String[] CATS = {"", "会员专区", "毛绒公仔", "潮玩挂件"};
    // goods id, machine id, category, name, price (tenths of a coin), doll spot x, y, dolls asked to exchange
    // for it (0 = not offered), flags: S can't be mailed alone, G new-user gift, F has a gif, E machine out of order
    final List<Sku> skus = Arrays.asList(
            new Sku(1, 101, 2, "小熊公仔", 190, 0, 3, 0, "GF"),
            new Sku(2, 102, 2, "兔子抱枕", 290, 3, 0, 2, ""),
            new Sku(3, 103, 3, "恐龙挂件", 90, 3, 3, 0, "SG"),
            new Sku(4, 104, 1, "会员大熊", 490, 0, 6, 3, ""),
            new Sku(5, 105, 3, "招财猫", 190, 0, 3, 0, "E"));
    // county rows: province id, name, city id, name, county id, name
    static final String[][] REGIONS = {
            {"110000", "北京", "110100", "北京", "110101", "东城"}, {"110000", "北京", "110100", "北京", "110102", "西城"},
            {"440000", "广东", "440100", "广州", "440106", "天河"}, {"440000", "广东", "440100", "广州", "440104", "越秀"},
            {"440000", "广东", "440300", "深圳", "440304", "福田"}, {"440000", "广东", "440300", "深圳", "440305", "南山"}};
    // recharge packages: message, price (fen), coins (tenths of a coin)
    static final Object[][] PACKS = {{"周卡", 1800L, 1800}, {"月卡", 6800L, 6800}, {"新手礼包", 600L, 1200},
            {"充值", 1000L, 1000}, {"充值", 3000L, 3300}, {"充值", 9800L, 11000}};
    // tasks: id, name, reward; 1 and 2 are daily, 3 is once
    static final Object[][] TASKS = {{1, "每日签到", 50}, {2, "抓一次娃娃", 30}, {3, "邀请一位好友", 100}};

    // ---------------------------------------------------------------- reply shapes

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }
    static Map<String, Object> ok(Object result) { return m("state", "0", "msg", "成功", "result", result); }
    String img(String name) { return "http://" + host + "/img/" + name + ".png"; }
    static Map<String, Object> pic(String url) { return url == null ? null : m("url", url); }
    Map<String, Object> mini(User u) { return m("id", u.id, "nickname", u.nickname, "avatar_picture", pic(u.avatar)); }
    Map<String, Object> user(User u) {
        Map<String, Object> r = mini(u);
        r.putAll(m("balance", u.balance, "success_counter", u.wins, "inviteCode", u.code, "vip_receive", u.vipReceive));
        return r;
    }
    Map<String, Object> login(User u, boolean fresh) { return m("user", user(u), "newUser", fresh, "cur_time", now()); }
    Map<String, Object> sku(Sku s) {
        String cam = "http://" + host + "/live/" + s.mid;
        return m("id", s.id, "doll_name", s.name, "price", s.price, "picture", pic(img("goods" + s.id)),
                "grab_doll_machine", m("id", s.mid, "status", s.broken ? "error" : s.holder != null ? "busy" : "idle",
                        "cameraEntityList", Arrays.asList(m("towardTypeEnum", "FRONT_SIDE", "url", cam + "/front.flv"),
                                m("towardTypeEnum", "BESIDE", "url", cam + "/beside.flv"))),
                "category", m("id", s.cat, "category_name", CATS[s.cat]));
    }
    Map<String, Object> device(Sku s) { return s == null ? null : m("id", s.mid, "dollName", s.name, "picture", pic(img("goods" + s.id))); }
    Map<String, Object> doll(Doll d) {
        return m("id", d.id, "name", d.s.name, "doll_name", d.s.name, "createTime", d.t, "picture", pic(img("goods" + d.s.id)),
                "in_invalid", !d.order && now() - d.t > 30 * DAY, "inOrder", d.order, "goods", sku(d.s), "dollDeviceEntity", device(d.s));
    }
    Map<String, Object> addr(Addr a, boolean first) {
        String[] g = a.region;
        return m("id", a.id, "name", a.name, "phone", a.phone, "countyId", g[4], "detailAddress", a.detail, "defaultAddress", first,
                "county", m("id", Integer.valueOf(g[4]), "name", g[5], "city", m("id", Integer.valueOf(g[2]), "name", g[3],
                        "province", m("id", Integer.valueOf(g[0]), "name", g[1]))));
    }
    Map<String, Object> order(Order o) {
        List<Object> ds = new ArrayList<>();
        for (Doll d : o.dolls) ds.add(doll(d));
        return m("id", o.id, "dolls", ds, "create_time", o.t, "tracking_no", "", "address", addr(o.a, false));
    }

    // ---------------------------------------------------------------- helpers

    static long now() { return System.currentTimeMillis(); }
    static LocalDate date(long t) { return Instant.ofEpochMilli(t).atZone(ZoneId.systemDefault()).toLocalDate(); }
    static long day(long t) { return date(t).toEpochDay(); }
    static String hex(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }
    static int gi(JsonObject j, String k) { JsonElement e = j == null ? null : j.get(k); return e == null || e.isJsonNull() ? 0 : e.getAsInt(); }

    Sku machine(int mid) {
        for (Sku s : skus) if (s.mid == mid) return s;
        throw new Fail("30001", "娃娃机不存在");
    }
    Sku goods(int id) {
        for (Sku s : skus) if (s.id == id) return s;
        throw new Fail("30002", "商品不存在");
    }
    void bill(User u, String type, int money, Sku s) { u.bills.add(new Object[]{type, money, s, now()}); }
    void coins(User u, int delta, String type, Sku s) { u.balance += delta; bill(u, type, delta, s); }
    Doll give(User u, Sku s) {
        Doll d = new Doll(); d.id = ++seq; d.s = s; d.t = now(); u.dolls.add(d);
        return d;
    }
    String card(User u) { return u.monthUntil > now() ? "month" : u.weekUntil > now() ? "week" : ""; }
    long paid(User u, long since) {
        long sum = 0;
        for (Pay p : u.pays) if (p.done && p.dolls == null && p.t >= since) sum += p.price;
        return sum;
    }
    String level(User u) {
        long paid = paid(u, 0);
        return !card(u).isEmpty() || paid >= 10000 ? "HIGH_USER" : paid > 0 ? "MIDDLE_USER" : "REGISTER_USER";
    }
    int freeCount(User u) { String l = level(u); return l.equals("HIGH_USER") ? 1 : l.equals("MIDDLE_USER") ? 2 : 3; }

    User signIn(Req r, String openid, String nickname, String picture) {
        if (openid == null || openid.isEmpty()) throw new Fail("10002", "登录信息不完整");
        User u = users.get(openid);
        r.session = hex(UUID.randomUUID().toString()).substring(0, 32);
        if (u == null) {
            u = new User(); u.id = ++seq; u.openid = openid; u.code = "YQ" + u.id; u.firstSession = r.session;
            u.nickname = nickname == null || nickname.isEmpty() ? "玩家" + u.id : nickname;
            u.avatar = picture == null || picture.isEmpty() ? img("avatar" + u.id) : picture;
            users.put(openid, u);
            coins(u, SIGNUP, "FREE_SIGNUP", null);
        }
        sessions.put(r.session, u);
        return u;
    }

    void send(List<Sock> to, User only, Object frame) {
        String text = GameServer.GSON.toJson(frame);
        for (Sock k : to) if (only == null || k.u == only) k.ws.send(text);
    }
    void occupancy(Sku s) {
        send(room, null, m("type", 1, "machine_id", s.mid, "status", s.holder != null ? "busy" : "idle",
                "player", s.holder == null ? null : mini(s.holder)));
    }
    void release(Sku s, User u) {
        if (s.holder == u && s.round == null) { s.holder = null; occupancy(s); }
    }

    /** The catch: the claw wins when the sum of the round's moves ends on the machine's doll spot. */
    void catchDoll(Sku s) {
        Round rd = s.round; User u = rd.u; s.round = null;
        Rec rec = new Rec(); rec.s = s; rec.t = now(); rec.ok = rd.x == s.x && rd.y == s.y; u.recs.add(rec);
        List<Object> won = new ArrayList<>();
        int comfort = 0;
        if (rec.ok) {
            won.add(doll(give(u, s)));
            u.wins++; u.misses = 0;
            send(news, null, m("type", 3, "machine_id", s.mid, "nickname", u.nickname, "avatar", u.avatar, "doll_name", s.name));
        } else if (++u.misses % 3 == 0) {
            comfort = 1;
            coins(u, s.price, "GRAB_DOLL", s);
        }
        send(room, u, m("type", 0, "machine_id", s.mid, "status", won.size(), "comfort", comfort, "dollList", won));
    }

    /** Dolls named by a {"ids":[...]} body; null when one is not the user's to ship (gone, in an order, expired). */
    List<Doll> pick(User u, JsonObject j) {
        List<Doll> r = new ArrayList<>();
        if (j == null || !j.has("ids")) return null;
        for (JsonElement e : j.getAsJsonArray("ids")) {
            Doll f = null;
            for (Doll d : u.dolls) if (d.id == e.getAsInt() && !d.gone && !d.order && now() - d.t <= 30 * DAY) f = d;
            if (f == null || r.contains(f)) return null;
            r.add(f);
        }
        return r.isEmpty() ? null : r;
    }
    /** The postage rule: 0 refused, 30016 can't go alone, 1 free, 2 postage from coins, 35515 postage to pay. */
    int postage(User u, List<Doll> ds) {
        if (ds == null) return 0;
        boolean alone = true;
        for (Doll d : ds) alone &= !d.s.single;
        return alone ? 30016 : ds.size() >= freeCount(u) ? 1 : u.balance >= POSTAGE_COINS ? 2 : 35515;
    }
    void refuse(int k) {
        if (k == 0) throw new Fail("30018", "不满足配送条件");
        if (k == 30016) throw new Fail("30016", "该物品不能单独邮寄");
    }
    Addr address(User u, int id) {
        for (Addr a : u.addrs) if (a.id == id) return a;
        throw new Fail("30017", "地址不存在");
    }
    void ship(User u, List<Doll> ds, Addr a) {
        Order o = new Order(); o.id = ++seq; o.dolls = ds; o.t = now(); o.a = a;
        for (Doll d : ds) d.order = true;
        u.orders.add(0, o);
    }
    Pay pay(User u, long price, int coins, String type, List<Doll> ds, Addr a) {
        Pay p = new Pay(); p.no = "P" + (++seq); p.price = price; p.coins = coins; p.type = type; p.dolls = ds; p.a = a;
        u.pays.add(p);
        return p;
    }
    Map<String, Object> wxPay(Pay p) {
        // The sign here is a SHA-1 of the payment number and time with a fixed partner id, not
        // WeChat Pay's signature over the sorted parameters with a merchant key, so only code that
        // does not check it will accept these parameters.
        String ts = String.valueOf(now() / 1000);
        return m("partnerid", "standin", "prepayid", "wx" + p.no, "package", "Sign=WXPay", "noncestr", hex(p.no).substring(0, 16),
                "timestamp", ts, "sign", hex(p.no + ts).toUpperCase());
    }
    /**
     * Unlike an Alipay order string, this one carries only three fields and no app id, method or
     * signature.
     */
    static String aliOrder(Pay p) { return "out_trade_no=" + p.no + "&total_amount=" + p.price / 100.0 + "&subject=" + p.type; }
    /** The payment provider's notice: completes the user's latest unpaid payment. */
    boolean complete(User u) {
        for (int i = u.pays.size() - 1; i >= 0; i--) {
            Pay p = u.pays.get(i);
            if (p.done) continue;
            p.done = true; p.t = now();
            if (p.dolls != null) { ship(u, p.dolls, p.a); bill(u, "POSTAGE", POSTAGE_COINS, null); return true; }
            coins(u, p.coins, p.type, null);
            if (p.type.contains("WEEK")) u.weekUntil = Math.max(now(), u.weekUntil) + 7 * DAY;
            if (p.type.contains("MONTH")) u.monthUntil = Math.max(now(), u.monthUntil) + 30 * DAY;
            return true;
        }
        return false;
    }
    List<Object> tasks(User u) {
        List<Object> r = new ArrayList<>();
        long today = day(now());
        boolean played = false;
        for (Rec c : u.recs) played |= day(c.t) == today;
        for (Object[] t : TASKS) {
            int id = (Integer) t[0];
            boolean done = id == 1 ? u.signDay == today : id == 2 ? played : u.invites > 0;
            r.add(m("id", id, "name", t[1], "reward", t[2], "status", u.taken.contains(key(id)) ? 2 : done ? 1 : 0));
        }
        return r;
    }
    static String key(int task) { return task == 3 ? "3" : task + "@" + day(now()); }

    Map<String, Object> rank(User me, String board) {
        long since = board.endsWith("_DAY") ? date(now()).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
                : board.endsWith("_WEEK") ? date(now()).with(DayOfWeek.MONDAY).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
                : board.endsWith("_ALL") ? 0 : -1;
        if (since < 0 || !(board.startsWith("PAY_") || board.startsWith("GRAB_"))) throw new Fail("30070", "榜单不存在");
        List<Object[]> rows = new ArrayList<>();
        for (User u : users.values()) {
            int n = 0;
            if (board.startsWith("PAY_")) n = (int) (paid(u, since) / 100);
            else for (Rec c : u.recs) if (c.ok && c.t >= since) n++;
            if (n > 0) rows.add(new Object[]{u, n});
        }
        rows.sort((a, b) -> (Integer) b[1] - (Integer) a[1]);
        List<Object> list = new ArrayList<>();
        int rank = 0, mine = 0;
        for (Object[] row : rows.subList(0, Math.min(100, rows.size()))) {
            User u = (User) row[0];
            list.add(m("nickname", u.nickname, "icon", u.avatar, "param", row[1]));
            if (u == me) { rank = list.size(); mine = (Integer) row[1]; }
        }
        return m("list", list, "user", m("rank", rank, "nickname", me.nickname, "icon", me.avatar, "param", mine));
    }

    @SuppressWarnings("unchecked")
    List<Object> regions() {
        List<Object> ps = new ArrayList<>();
        Map<String, Map<String, Object>> seen = new HashMap<>();
        for (String[] g : REGIONS) {
            Map<String, Object> p = seen.get(g[0]), c = seen.get(g[2]);
            if (p == null) { seen.put(g[0], p = m("areaId", g[0], "areaName", g[1], "cities", new ArrayList<>())); ps.add(p); }
            if (c == null) {
                seen.put(g[2], c = m("areaId", g[2], "areaName", g[3], "provinceId", g[0], "counties", new ArrayList<>()));
                ((List<Object>) p.get("cities")).add(c);
            }
            ((List<Object>) c.get("counties")).add(m("areaId", g[4], "areaName", g[5], "cityId", g[2]));
        }
        return ps;
    }
}
