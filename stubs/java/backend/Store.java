// Stands in for the app's backend server (which cannot be had): its state, seeded from /backend/seed.json, and every endpoint.
package backend;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Store {
    static class Err extends RuntimeException {
        final int code;
        final Object result;

        Err(int code, String message, Object result) {
            super(message);
            this.code = code;
            this.result = result;
        }
    }

    private static Err err(String message) {
        return new Err(1, message, null);
    }

    static class G { String name = "", qu = "", dan = ""; }

    static class U {
        String uid = "", phone = "", password = "", nickname = "", url = "", sex = "", summary = "", birthday = "",
                province = "", city = "", active = "", openid = "", type = "";
        List<G> games = new ArrayList<>();
        List<String> hei = new ArrayList<>(), follows = new ArrayList<>();
    }

    static class Game { String name, url; List<String> qu, dan; }

    static class Room { String roomid = "", name = "", descriptionname = "", game = "", qu = "", owner = "", time = "", time_length = ""; int max; List<String> members = new ArrayList<>(); }

    static class Notice { String mid = "", uid = "", content = "", time_str = ""; }

    static class Post { String bid, content, time_str; List<String> urls; }

    static class Blog { String proflie_url = "", url = ""; List<Post> rst = new ArrayList<>(); }

    static class Seed {
        List<U> users;
        List<Game> games;
        List<Room> rooms;
        Map<String, List<Notice>> notices;
        Map<String, Blog> posts;
        Map<String, List<String>> disturb;
        List<Map<String, String>> log = new ArrayList<>(); // addresses, article views, reports
    }

    private Seed s;
    private int next;

    Store() {
        reset();
    }

    synchronized void reset() {
        s = new Gson().fromJson(new InputStreamReader(Store.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8), Seed.class);
        next = 3000;
    }

    synchronized List<Map<String, String>> log() {
        return new ArrayList<>(s.log);
    }

    /* paths are those of com.lorleno.app.Constant */
    synchronized Object call(String path, Map<String, String> p) {
        U me = find(p.containsKey("other_uid") ? p.get("other_uid") : p.get("uid")); // checked by need(me)
        switch (path) {
            case "/khuser/login.json": {
                for (U u : s.users) {
                    if (!u.phone.isEmpty() && u.phone.equals(p.get("phone")) && u.password.equals(p.get("password"))) return signIn(u);
                }
                throw new Err(201, "手机号或密码错误", null);
            }
            case "/khuser/thirdUser.json": {
                if (blank(p.get("openid"))) throw err("缺少openid");
                for (U u : s.users) {
                    if (u.openid.equals(p.get("openid")) && u.type.equals(str(p.get("type")))) return signIn(u);
                }
                U u = new U();
                u.uid = id();
                u.openid = p.get("openid");
                u.type = str(p.get("type"));
                u.password = BackendServer.md5(u.openid + u.type);
                u.nickname = str(p.get("nickname"));
                u.url = str(p.get("faceurl"));
                u.sex = sex(p.get("sex"));
                s.users.add(u);
                return signIn(u);
            }
            case "/khuser/moreinfo.json": {
                U u = need(me);
                u.nickname = p.get("nickname");
                u.sex = sex(p.get("sex"));
                return userBean(u, u);
            }
            case "/khgame/getAllGameInfo.json":
                return s.games;
            case "/khuser/add_game_info.json": {
                U u = need(me);
                Game game = game(p.get("game"));
                G g = null;
                for (G x : u.games) if (x.name.equals(game.name)) g = x;
                if (g == null) u.games.add(g = new G());
                g.name = game.name;
                g.qu = p.get("qu");
                g.dan = p.get("dan");
                if (!"1".equals(p.get("type"))) return userBean(u, u);
                List<Object> list = new ArrayList<>();
                for (G x : u.games) list.add(m("name", x.name, "url", game(x.name).url, "qu", Arrays.asList(x.qu), "dan", Arrays.asList(x.dan)));
                return list;
            }
            case "/khuser/add_addr_info.json":
            case "/khblog/get_article.json":
            case "/khuser/report.json": {
                need(me);
                Map<String, String> rec = new LinkedHashMap<>(p);
                rec.put("path", path);
                s.log.add(rec);
                return "";
            }
            case "/khhome/newhome.json": {
                need(me);
                List<Object> users = users(me, p), rooms = rooms(p, null), mixed = new ArrayList<>();
                for (int i = 0; i < Math.max(users.size(), rooms.size()); i++) {
                    if (i < users.size()) mixed.add(users.get(i));
                    if (i < rooms.size()) mixed.add(rooms.get(i));
                }
                return page(mixed, p.get("page"), num(p.get("num"), 10));
            }
            case "/khhome/home.json":
            case "/khhome/search1.json":
                return page(users(need(me), p), p.get("page"), num(p.get("num"), 10));
            case "/khhome/search.json": {
                // HomeFilterPresenter sends search_type=user (filters sex, game, qu, dan) or
                // search_type=room (filters user = people count like people_num, game, qu); uid, page.
                need(me);
                if (!"room".equals(p.get("search_type"))) return page(users(me, p), p.get("page"), 10);
                p.put("people_num", p.get("user"));
                return page(rooms(p, null), p.get("page"), 10);
            }
            case "/khchat/sai_chatgroup1.json":
            case "/khchat/get_all_chatgroup.json":
                // filters: people_num (room size, digits), game, qu, time_length (hours, as the room gives it)
                need(me);
                return page(rooms(p, "url"), p.get("page"), num(p.get("num"), 10));
            case "/search/global_search.json":
            case "/search/vertical_search.json": {
                need(me);
                String k = str(p.get("keywords"));
                boolean global = "1".equals(p.get("type")); // 搜索类型: 1 全站, 2 垂直
                List<Object> list = new ArrayList<>();
                for (Room r : s.rooms) {
                    if (r.name.contains(k) || global && (r.descriptionname.contains(k) || r.game.contains(k))) list.add(room(r, "url"));
                }
                return page(list, p.get("page"), 10);
            }
            case "/khchat/get_chatgroup_detail.json": {
                Room r = room(p.get("groupid"));
                need(me);
                return m("roomid", r.roomid, "name", r.name, "game", r.game, "qu", r.qu, "game_url", gameUrl(r.game),
                        "fangZhu_url", user(r.owner).url, "people_num", "" + r.members.size(), "num", "" + r.max,
                        "is_room_member", r.members.contains(me.uid) ? "1" : "0", "isFangZhu", r.owner.equals(me.uid) ? "0" : "1",
                        "users", members(r));
            }
            case "/khchat/get_chatgroup_members.json":
                return members(room(p.get("groupid")));
            case "/khchat/add_chatgroup_members.json": {
                need(me);
                Room r = room(p.get("groupid"));
                List<String> add = new ArrayList<>();
                for (String id : ids(p.get("uids"))) {
                    if (!r.members.contains(user(id).uid) && !add.contains(id)) add.add(id);
                }
                if (r.members.size() + add.size() > r.max) throw err("房间人数已满");
                for (String id : add) {
                    r.members.add(id);
                    notice(r.owner, id, "加入了房间「" + r.name + "」");
                }
                return members(r);
            }
            case "/khchat/delete_chatgroup_members.json": {
                need(me);
                Room r = room(p.get("groupid"));
                if (!r.members.contains(me.uid)) throw err("你不在该房间");
                if (r.owner.equals(me.uid)) {
                    s.rooms.remove(r);
                    for (String id : r.members) if (!id.equals(me.uid)) notice(id, me.uid, "解散了房间「" + r.name + "」");
                } else {
                    r.members.remove(me.uid);
                    notice(r.owner, me.uid, "退出了房间「" + r.name + "」");
                }
                return "";
            }
            case "/khchat/ti_chatgroup_members.json": {
                Room r = room(p.get("groupid"));
                if (!r.owner.equals(need(me).uid)) throw err("只有房主可以移除成员");
                for (String id : ids(p.get("tid"))) if (!id.equals(r.owner)) r.members.remove(id);
                return members(r);
            }
            case "/khchat/create_chatgroup.json": {
                // uids: optional comma list of invited members; game and qu are the owner's first game's
                need(me);
                Room r = new Room();
                r.roomid = id();
                r.name = str(p.get("name"));
                r.owner = me.uid;
                if (!me.games.isEmpty()) {
                    r.game = me.games.get(0).name;
                    r.qu = me.games.get(0).qu;
                }
                r.max = 5;
                r.time = now();
                r.members.add(me.uid);
                for (String id : ids(p.get("uids"))) if (!r.members.contains(user(id).uid)) r.members.add(id);
                if (r.members.size() > r.max) throw err("房间人数已满");
                s.rooms.add(0, r);
                return m("roomid", r.roomid);
            }
            case "/khchat/get_user_chatgroup_list.json": {
                need(me);
                List<Object> create = new ArrayList<>(), join = new ArrayList<>();
                for (Room r : s.rooms) {
                    if (r.members.contains(me.uid)) (r.owner.equals(me.uid) ? create : join).add(
                            m("roomid", r.roomid, "name", r.name, "descriptionname", r.descriptionname, "num", "" + r.members.size(), "max", "" + r.max));
                }
                return m("create", create, "join", join);
            }
            case "/khuser/get_friend_user_list.json":
                return contacts(need(me), 3);
            case "/khuser/get_follow_user_list.json":
                return contacts(need(me), 1);
            case "/khuser/get_fans_user_list.json":
                return page(contacts(need(me), 2), p.get("page"), 10);
            case "/khchat/get_chat_group_notice.json": {
                List<Object> list = new ArrayList<>();
                for (Notice n : notices(need(me).uid)) {
                    U a = find(n.uid);
                    list.add(m("mid", n.mid, "uid", n.uid, "name", a == null ? "房间通知" : a.nickname, "content", n.content,
                            "time_str", n.time_str, "url", a == null ? "" : a.url));
                }
                return page(list, p.get("page"), 10);
            }
            case "/khchat/del_chat_group_notice.json": {
                List<Notice> list = notices(need(me).uid);
                for (Notice n : list) {
                    if (n.mid.equals(p.get("mid"))) {
                        list.remove(n);
                        return "";
                    }
                }
                throw err("通知不存在");
            }
            case "/khchat/del_all_chat_group_notice.json":
                notices(need(me).uid).clear();
                return "";
            case "/khchat/get_chat_log.json": {
                List<Notice> list = notices(need(me).uid);
                return list.isEmpty() ? "" : list.get(0).content;
            }
            case "/khuser/msg_unread_num.json": {
                need(me);
                int n = 0;
                for (U u : s.users) if (u.follows.contains(me.uid) && !me.follows.contains(u.uid)) n++;
                return "" + n;
            }
            case "/khuser/add_hei.json":
            case "/khuser/del_hei.json": {
                need(me);
                String hei = user(p.get("hei_uid")).uid;
                me.hei.remove(hei);
                if (path.contains("add_hei")) me.hei.add(hei);
                return "";
            }
            case "/khchat/get_single_info.json":
            case "/khuser/persional_data.json":
                return userBean(user(p.get("showuid")), need(me));
            case "/khchat/get_user_troupble.json":
                return disturb(need(me).uid).contains(p.get("groupid")) ? "1" : "0";
            case "/khchat/update_user_trouble_chatgroup.json": {
                List<String> list = disturb(need(me).uid);
                list.remove(room(p.get("groupid")).roomid);
                if ("1".equals(p.get("status"))) list.add(p.get("groupid"));
                return "";
            }
            case "/khblog/blog_list_for_me.json": {
                need(me);
                Blog b = s.posts.containsKey(me.uid) ? s.posts.get(me.uid) : new Blog();
                Map<String, Object> r = m("proflie_url", b.proflie_url, "url", b.url);
                r.putAll(page(new ArrayList<Object>(b.rst), p.get("page"), 10));
                return r;
            }
            default:
                throw new Err(404, "接口不存在", null);
        }
    }

    private Object signIn(U u) {
        u.active = now();
        Object bean = userBean(u, u);
        if (u.nickname.isEmpty()) throw new Err(203, "请完善个人资料", bean);
        if (u.games.isEmpty()) throw new Err(204, "请添加游戏信息", bean);
        return bean;
    }

    private Map<String, Object> userBean(U u, U viewer) {
        List<Object> games = new ArrayList<>();
        for (G g : u.games) games.add(m("name", g.name, "url", gameUrl(g.name), "qu", g.qu, "dan", g.dan));
        return m("uid", u.uid, "nickname", u.nickname, "url", u.url, "birthday", u.birthday, "province", u.province,
                "city", u.city, "huanXinuid", u.uid, "huanXinPassword", u.password, "summary", u.summary, "sid", u.uid,
                "sex", u.sex, "isHei", viewer.hei.contains(u.uid) ? "0" : "1", "games", games);
    }

    /** Other users with a nickname matching every given filter of sex, game, qu, dan; rows of HomeBean / ItemUserBean. */
    private List<Object> users(U me, Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        for (U u : s.users) {
            if (u == me || u.nickname.isEmpty() || ("1".equals(p.get("sex")) || "2".equals(p.get("sex"))) && !u.sex.equals(p.get("sex"))) continue;
            boolean ok = blank(p.get("game")) && blank(p.get("qu")) && blank(p.get("dan"));
            List<Object> games = new ArrayList<>();
            for (G g : u.games) {
                ok |= is(p.get("game"), g.name) && is(p.get("qu"), g.qu) && is(p.get("dan"), g.dan);
                games.add(m("name", g.name, "url", gameUrl(g.name)));
            }
            if (ok) list.add(m("datatype", "0", "uid", u.uid, "nickname", u.nickname, "summary", u.summary, "url", u.url,
                    "sex", u.sex.matches("\\d+") ? Integer.parseInt(u.sex) : 0, "showtime", u.active, "games", games));
        }
        return list;
    }

    /** Rooms matching people_num, game, qu, time_length; member avatars under "url" (RoomBean) or "urls" (HomeBean). */
    private List<Object> rooms(Map<String, String> p, String avatars) {
        List<Object> list = new ArrayList<>();
        for (Room r : s.rooms) {
            if ((blank(p.get("people_num")) || p.get("people_num").replaceAll("\\D", "").equals("" + r.max))
                    && is(p.get("game"), r.game) && is(p.get("qu"), r.qu) && is(p.get("time_length"), r.time_length)) {
                list.add(room(r, avatars));
            }
        }
        return list;
    }

    private Map<String, Object> room(Room r, String avatars) {
        List<String> urls = new ArrayList<>();
        for (String id : r.members) urls.add(user(id).url);
        Map<String, Object> m = m("roomid", r.roomid, "name", r.name, "num", "" + r.members.size(), "max", "" + r.max,
                "descriptionname", r.descriptionname, "time", r.time, "gameurl", gameUrl(r.game), avatars == null ? "urls" : avatars, urls);
        if (avatars == null) m.put("datatype", "1");
        return m;
    }

    private List<Object> members(Room r) {
        List<Object> list = new ArrayList<>();
        for (String id : r.members) list.add(m("uid", id, "nickname", user(id).nickname, "url", user(id).url));
        return list;
    }

    /** which: 1 follows, 2 fans, 3 friends (mutual follows). */
    private List<Object> contacts(U me, int which) {
        List<Object> list = new ArrayList<>();
        for (U u : s.users) {
            int w = (me.follows.contains(u.uid) ? 1 : 0) | (u.follows.contains(me.uid) ? 2 : 0);
            if (u != me && (w & which) == which) list.add(m("uid", u.uid, "nickname", u.nickname, "url", u.url, "summary", u.summary));
        }
        return list;
    }

    /** Newest first (as in the seed; new ones go in front). */
    private List<Notice> notices(String uid) {
        if (!s.notices.containsKey(uid)) s.notices.put(uid, new ArrayList<Notice>());
        return s.notices.get(uid);
    }

    private void notice(String to, String from, String text) {
        Notice n = new Notice();
        n.mid = id();
        n.uid = from;
        n.content = user(from).nickname + " " + text;
        n.time_str = now();
        notices(to).add(0, n);
    }

    private List<String> disturb(String uid) {
        if (!s.disturb.containsKey(uid)) s.disturb.put(uid, new ArrayList<String>());
        return s.disturb.get(uid);
    }

    static Map<String, Object> page(List<Object> all, String page, int size) {
        int count = Math.max(1, (all.size() + size - 1) / size), from = Math.min(all.size(), (num(page, 1) - 1) * size);
        return m("pageCount", "" + count, "rst", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    private U find(String uid) {
        for (U u : s.users) if (u.uid.equals(uid)) return u;
        return null;
    }

    private static U need(U me) {
        if (me == null) throw err("用户不存在");
        return me;
    }

    private U user(String uid) {
        return need(find(uid));
    }

    private Room room(String id) {
        for (Room r : s.rooms) if (r.roomid.equals(id)) return r;
        throw err("房间不存在");
    }

    private Game game(String name) {
        for (Game g : s.games) if (g.name.equals(name)) return g;
        throw err("游戏不存在");
    }

    private String gameUrl(String name) {
        for (Game g : s.games) if (g.name.equals(name)) return g.url;
        return "";
    }

    private String id() {
        return "" + (++next);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static List<String> ids(String list) {
        List<String> ids = new ArrayList<>();
        for (String id : str(list).split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
        return ids;
    }

    private static boolean blank(String v) {
        return v == null || v.isEmpty() || v.equals("不限") || v.equals("全部");
    }

    /** true when the filter is blank or equals the value. */
    private static boolean is(String filter, String value) {
        return blank(filter) || filter.equals(value);
    }

    private static String str(String v) {
        return v == null ? "" : v;
    }

    private static String sex(String v) {
        return "男".equals(v) || "1".equals(v) ? "1" : "女".equals(v) || "2".equals(v) ? "2" : "";
    }

    static int num(String v, int def) {
        try {
            return Math.max(1, Integer.parseInt(v));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String now() {
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date());
    }
}
