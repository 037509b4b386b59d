// Stand-in of the game server for tests and the start command: the REST endpoints, each reply computed from the
// state and the request (rules at the top of GameServer.java). Not the real server.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.*;
import standin.server.State.*;

import static standin.server.State.*;

final class Api {
    private Api() { }

    static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("account/wx_login", "account/qq_login",
            "account/loginTest", "account/version", "carousel/list", "goods/category_list", "goods/goods_list",
            "goods/search_goods", "goods/get_goods", "address/selector", "user/userLevelPresent"));

    /** The reply body of POST /{path}; throws Fail for a refused request, null for an unknown path. */
    static Object handle(State st, String path, Req r) {
        User u = r.u;
        if (u == null && !PUBLIC.contains(path)) throw new Fail("10001", "用户未登录,请先登录");
        switch (path) {
            // ---- account
            case "account/wx_login": case "account/qq_login": {
                User n = st.signIn(r, r.s("code"), r.s("nickname"), r.s("picture"));
                return ok(st.login(n, r.session.equals(n.firstSession)));
            }
            case "account/loginTest": {
                User n = st.signIn(r, "test", "测试用户", null);
                return ok(st.login(n, r.session.equals(n.firstSession)));
            }
            case "account/get": return ok(st.login(u, false));
            case "account/logout":
                st.sessions.remove(r.token);
                r.session = "";
                return ok("");
            case "account/activeRecord": return ok(now());
            case "account/version": return ok(m("status", r.i("id") < st.minVersion ? 1 : 0));
            // ---- catalogue
            case "carousel/list":
                return ok(Arrays.asList(m("picture", pic(st.img("banner1")), "message", "邀请好友", "url", ""),
                        m("picture", pic(st.img("banner2")), "message", "新手指南", "url", "http://" + st.host + "/page/guide.html")));
            case "goods/category_list": {
                List<Object> r2 = new ArrayList<>();
                for (int i = 1; i < CATS.length; i++) r2.add(m("id", i, "category_name", CATS[i]));
                return ok(m("data", r2));
            }
            case "goods/goods_list": case "goods/search_goods": {
                int cat = path.equals("goods/goods_list") ? r.i("id") : 0;
                String name = r.s("doll_name") == null ? "" : r.s("doll_name").trim();
                List<Object> list = new ArrayList<>();
                for (Sku s : st.skus) if ((cat == 0 || s.cat == cat) && s.name.contains(name)) list.add(st.sku(s));
                return ok(m("data", list));
            }
            case "goods/get_goods": {
                Sku s = st.goods(r.i("id"));
                List<Object[]> recs = new ArrayList<>();
                for (User x : st.users.values()) for (Rec c : x.recs) if (c.ok && c.s == s) recs.add(new Object[]{c.t, x});
                recs.sort((a, b) -> Long.compare((Long) b[0], (Long) a[0]));
                List<Object> out = new ArrayList<>();
                for (Object[] c : recs.subList(0, Math.min(10, recs.size()))) out.add(m("user", st.mini((User) c[1]), "createTime", c[0]));
                return ok(m("id", s.id, "price", s.price, "doll_name", s.name, "gif", s.gif ? pic(st.img("gif" + s.id)) : null,
                        "player", s.holder == null ? null : st.mini(s.holder), "records", out));
            }
            case "address/selector": return ok(st.regions());
            // ---- room
            case "socket/joinRoom": case "socket/exitRoom": {
                Sku s = st.machine(r.i("room"));
                if (path.endsWith("exitRoom")) st.release(s, u);
                return ok(s.mid);
            }
            case "user/get_onlookers": {
                List<Object> list = new ArrayList<>();
                Set<User> seen = new HashSet<>();
                for (Sock k : st.room) if (seen.add(k.u)) list.add(st.mini(k.u));
                return m("data", list);
            }
            case "grab/start": {
                Sku s = st.machine(r.i("machine_id"));
                if (s.broken) throw new Fail("30003", "娃娃机维护中");
                if (s.cat == 1 && st.level(u).equals("REGISTER_USER")) throw new Fail("30008", "会员专区,请充值后进入");
                if (s.round != null || s.holder != null && s.holder != u) return m("state", "0", "msg", "娃娃机正在被使用", "ready", false);
                if (u.balance < s.price) throw new Fail("30004", "余额不足,请充值");
                st.coins(u, -s.price, "GRAB_DOLL", s);
                s.round = new Round(); s.round.u = u; s.holder = u;
                st.occupancy(s);
                return m("state", "0", "msg", "开始游戏", "ready", true);
            }
            case "grab/move": {
                Sku s = st.machine(r.i("machine_id"));
                Round rd = s.round;
                if (rd == null || rd.u != u) throw new Fail("30006", "您当前不在游戏中");
                rd.x += gi(r.json, "timeX"); rd.y += gi(r.json, "timeY");
                Map<String, Object> at = m("x", rd.x, "y", rd.y);
                if (gi(r.json, "claw") == 1) st.catchDoll(s);
                return ok(at);
            }
            case "grab/endPlay": {
                Sku s = st.machine(r.i("machine_id"));
                if (s.round != null && s.round.u == u) throw new Fail("30009", "本局还未结束");
                st.release(s, u);
                return m("state", "0", "msg", "成功");
            }
            case "grab/talk": {
                Sku s = st.machine(r.i("machine_id"));
                String text = r.s("content");
                if (text == null || text.trim().isEmpty()) throw new Fail("30007", "内容不能为空");
                st.send(st.room, null, m("type", 2, "machine_id", s.mid, "content", text, "user", st.mini(u)));
                return ok(text);
            }
            // ---- my dolls, records, orders
            case "user/checkDolls": {
                List<Object> list = new ArrayList<>();
                for (int i = u.dolls.size() - 1; i >= 0; i--) if (!u.dolls.get(i).gone) list.add(st.doll(u.dolls.get(i)));
                return ok(list);
            }
            case "user/checkGrabRecords": {
                List<Object> list = new ArrayList<>();
                for (int i = u.recs.size() - 1; i >= 0; i--) {
                    Rec c = u.recs.get(i);
                    list.add(m("dollDeviceEntity", st.device(c.s), "mGoods", st.sku(c.s), "createTime", c.t, "success", c.ok));
                }
                return ok(list);
            }
            case "user/checkOrders": {
                List<Object> list = new ArrayList<>();
                for (Order o : u.orders) list.add(st.order(o));
                return ok(list);
            }
            case "user/checkBills": {
                List<Object> list = new ArrayList<>();
                for (int i = u.bills.size() - 1; i >= 0; i--) {
                    Object[] b = u.bills.get(i);
                    list.add(m("billType", b[0], "money", b[1], "deviceEntity", st.device((Sku) b[2]), "createTime", b[3]));
                }
                return ok(list);
            }
            case "user/getOrderTransport3": {
                int k = st.postage(u, st.pick(u, r.json));
                if (k == 30016) st.refuse(k);
                if (k == 35515) throw new Fail("35515", "金币不足,需支付邮费12元");
                return ok(m("status", k, "postage", k == 2 ? POSTAGE_COINS : 0));
            }
            case "user/generateOrder3": case "pay/aliPayOrder": case "pay/wxPayOrder": {
                Addr a = st.address(u, r.i("addressId"));
                List<Doll> ds = st.pick(u, r.json);
                int k = st.postage(u, ds);
                st.refuse(k);
                if (path.startsWith("pay/")) {
                    Pay p = st.pay(u, POSTAGE_FEN, 0, "POSTAGE", ds, a);
                    return ok(path.equals("pay/wxPayOrder") ? st.wxPay(p) : aliOrder(p));
                }
                if (k == 35515) throw new Fail("35515", "金币不足,需支付邮费12元");
                if (k == 2) st.coins(u, -POSTAGE_COINS, "POSTAGE", null);
                st.ship(u, ds, a);
                return ok(u.orders.get(0).id);
            }
            case "user/changeDollList": {
                List<Object> list = new ArrayList<>();
                for (Sku s : st.skus) if (s.change > 0) list.add(m("id", s.id, "name", s.name, "doll_name", s.name,
                        "picture", pic(st.img("goods" + s.id)), "change_number", s.change, "goods", st.sku(s)));
                return data(list);
            }
            case "user/generateChange": {
                Sku s = st.goods(r.i("goodsId"));
                List<Doll> ds = st.pick(u, r.json);
                if (s.change == 0) throw new Fail("30031", "该娃娃不能兑换");
                int n = 0;
                if (ds != null) for (Doll d : ds) if (d.s.price >= 190) n++;
                if (n < s.change) throw new Fail("30032", "需要" + s.change + "个19币及以上的娃娃");
                for (Doll d : ds) d.gone = true;
                return data(String.valueOf(st.give(u, s).id));
            }
            case "user/userWealList": {
                List<Object> list = new ArrayList<>();
                for (Sku s : st.skus) if (s.gift) list.add(st.sku(s));
                return data(list);
            }
            case "user/receiveUserWeal": {
                Sku s = st.goods(r.i("goodsId"));
                if (!s.gift) throw new Fail("30051", "该礼物不存在");
                if (u.gift) throw new Fail("30052", "新手奖励已领取");
                u.gift = true;
                return data(String.valueOf(st.give(u, s).id));
            }
            // ---- addresses
            case "address/list": {
                List<Object> list = new ArrayList<>();
                for (Addr a : u.addrs) list.add(st.addr(a, list.isEmpty()));
                return ok(list);
            }
            case "address/saveOrUpdate": {
                JsonObject j = r.json == null ? new JsonObject() : r.json;
                String name = str(j, "name"), phone = str(j, "phone"), county = str(j, "countyId"), detail = str(j, "detailAddress");
                if (name.isEmpty() || phone.isEmpty() || county.isEmpty() || detail.isEmpty()) throw new Fail("30020", "请补全信息重试");
                if (!phone.matches("1\\d{10}")) throw new Fail("30021", "请输入正确手机号");
                String[] g = null;
                for (String[] x : REGIONS) if (x[4].equals(county)) g = x;
                if (g == null) throw new Fail("30022", "地区不存在");
                Addr a;
                if (gi(j, "id") != 0) a = st.address(u, gi(j, "id"));
                else { a = new Addr(); a.id = ++st.seq; u.addrs.add(a); }
                a.name = name; a.phone = phone; a.detail = detail; a.region = g;
                return ok(a.id);
            }
            case "address/remove": {
                Addr a = st.address(u, r.i("id"));
                u.addrs.remove(a);
                return ok(a.id);
            }
            case "address/sort": {
                JsonArray ids = r.json == null || !r.json.has("ids") ? new JsonArray() : r.json.getAsJsonArray("ids");
                List<Addr> front = new ArrayList<>();
                for (JsonElement e : ids) {
                    Addr a = st.address(u, e.getAsInt());
                    if (!front.contains(a)) front.add(a);
                }
                u.addrs.removeAll(front);
                u.addrs.addAll(0, front);
                return ok(ids.size());
            }
            // ---- profile, upload, level, rank
            case "user/updateInfo": {
                String nick = r.s("nickname");
                if (nick != null && nick.trim().isEmpty()) throw new Fail("30061", "昵称不能为空");
                if (r.s("picture_id") != null) {
                    Pic p = null;
                    for (Pic x : st.pics.values()) if (x.id == r.i("picture_id") && x.u == u && x.data != null) p = x;
                    if (p == null) throw new Fail("30062", "图片不存在");
                    u.avatar = "http://" + st.host + "/img/" + p.key;
                }
                if (nick != null) u.nickname = nick.trim();
                return ok(st.login(u, false));
            }
            case "upload": {
                String type = r.s("type") == null ? "" : r.s("type");
                Pic p = new Pic();
                p.u = u; p.key = "avatar/" + u.id + "/" + (++st.seq) + "." + type.substring(type.indexOf('/') + 1);
                String policy = Base64.getEncoder().encodeToString(GameServer.GSON.toJson(m("key", p.key, "type", type)).getBytes());
                p.sig = hex("standin" + policy);
                st.pics.put(p.key, p);
                String cb = Base64.getEncoder().encodeToString(("callbackUrl=http://" + st.host + "/&key=" + p.key).getBytes());
                return ok(m("OSSAccessKeyId", "standin", "signature", p.sig, "callback", cb, "key", p.key, "policy", policy));
            }
            case "user/userLevel": {
                int n = st.freeCount(u);
                return ok(m("userLevel", st.level(u), "userTransport", n == 1 ? "会员娃娃全部包邮" : "满" + n + "个娃娃包邮"));
            }
            case "user/userLevelPresent":
                return ok("<p>注册用户: 满3个娃娃包邮</p><p>充值用户: 满2个娃娃包邮</p><p>会员(周卡/月卡或累计充值100元): 1个即包邮, 每日领金币, 进入会员专区</p>");
            case "user/getVipCard": return ok(st.card(u));
            case "user/billboard": return st.rank(u, String.valueOf(r.s("billboard")));
            // ---- coins: VIP, sign-in, tasks, invite, recharge
            case "user/receive": {
                String card = st.card(u);
                if (card.isEmpty()) return ok(m("status", 2));
                if (day(u.vipReceive) == day(now())) return ok(m("status", 3));
                u.vipReceive = now();
                boolean week = card.equals("week");
                st.coins(u, week ? 100 : 200, week ? "WEEK_VIP_REWARD" : "MONTH_VIP_REWARD", null);
                return ok(m("status", week ? 0 : 1));
            }
            case "user/sign_in":
                if (u.signDay == day(now())) throw new Fail("30041", "今天已经签到过了");
                u.signDay = day(now());
                st.coins(u, SIGN_IN, "SIGN_IN_REWARD", null);
                return ok(SIGN_IN);
            case "task/taskList": return ok(st.tasks(u));
            case "task/taskReceive": {
                int id = r.i("taskId");
                for (Object t : st.tasks(u)) {
                    Map<?, ?> task = (Map<?, ?>) t;
                    if (!task.get("id").equals(id)) continue;
                    if (task.get("status").equals(0)) throw new Fail("30042", "任务未完成");
                    if (task.get("status").equals(2)) throw new Fail("30043", "奖励已领取");
                    u.taken.add(key(id));
                    st.coins(u, (Integer) task.get("reward"), "TASK_REWARD", null);
                    return ok(m("reward", task.get("reward")));
                }
                throw new Fail("30044", "任务不存在");
            }
            case "user/active_invitation_code": {
                String code = r.s("code") == null ? "" : r.s("code").trim();
                User owner = null;
                for (User x : st.users.values()) if (x.code.equalsIgnoreCase(code)) owner = x;
                if (code.isEmpty()) throw new Fail("30080", "请输入邀请码");
                if (owner == u) throw new Fail("30081", "不能填写自己的邀请码");
                if (owner == null) throw new Fail("30082", "邀请码不存在");
                if (u.usedCode) throw new Fail("30083", "您已经填写过邀请码");
                u.usedCode = true; owner.invites++;
                st.coins(u, INVITE, "INVITATION_REWARD", null);
                st.coins(owner, INVITE, "INVITATION_REWARD", null);
                return ok(INVITE);
            }
            case "user/feedback": {
                String msg = r.s("message");
                if (msg == null || msg.trim().isEmpty()) throw new Fail("30060", "请填写反馈信息");
                st.feedback.add(new Object[]{u.id, msg, r.s("phone"), now()});
                return ok(st.feedback.size());
            }
            case "recharge/list3": {
                List<Object> list = new ArrayList<>();
                for (Object[] k : PACKS) if (!k[0].equals("新手礼包") || r.i("newUser") == 1 && st.paid(u, 0) == 0)
                    list.add(m("price", k[1], "coins", k[2], "message", k[0], "picture", pic(st.img("pack" + k[1]))));
                return ok(list);
            }
            case "user/ali_pay": case "pay/wx_pay1": {
                boolean ali = path.equals("user/ali_pay");
                String type = r.s("billType") == null ? "" : r.s("billType");
                String want = type.contains("WEEK_VIP") ? "周卡" : type.contains("MONTH_VIP") ? "月卡" : null;
                long price;
                try { price = Long.parseLong(r.s("price")); } catch (RuntimeException e) { throw new Fail("30000", "参数错误:price"); }
                for (Object[] k : PACKS) {
                    boolean card = k[0].equals("周卡") || k[0].equals("月卡");
                    if (want != null ? !k[0].equals(want) : card || !k[1].equals(price)) continue;
                    if (k[0].equals("新手礼包") && st.paid(u, 0) > 0) continue;
                    Pay p = st.pay(u, (Long) k[1], (Integer) k[2], want != null ? type : ali ? "RECHARGE_ALI" : "RECHARGE", null, null);
                    return ok(ali ? aliOrder(p) : st.wxPay(p));
                }
                throw new Fail("30030", "充值金额不存在");
            }
            default: return null;
        }
    }

    /** A BaseModel reply. */
    static Object data(Object d) { return m("state", "0", "msg", "成功", "data", d); }

    static String str(JsonObject j, String k) {
        JsonElement e = j.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }
}
