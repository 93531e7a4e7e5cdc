// Stand-in for the app's backend: all state in memory and the work behind every endpoint of
// interactor/BangRestApi, MeRestApi and DiscoverRestApi, answering JSON shaped like the app's
// entity classes (JSON names = Java field names). Callers hold the Store's lock (StandInServer).
package backend;

import static backend.StandInServer.error;

import backend.Model.Activity;
import backend.Model.Ad;
import backend.Model.Bang;
import backend.Model.Enrol;
import backend.Model.Option;
import backend.Model.Post;
import backend.Model.Proposal;
import backend.Model.Reply;
import backend.Model.Report;
import backend.Model.Special;
import backend.Model.Topic;
import backend.Model.User;
import backend.Model.Vote;
import backend.StandInServer.Part;
import backend.StandInServer.Req;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Function;
import java.util.function.ToLongFunction;

final class Store {

    /** The one wire format for Dates, shared with the app's common.DateSerializer/DateDeserializer. */
    static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, Bang> bangs = new LinkedHashMap<>();
    final Map<Long, Topic> topics = new LinkedHashMap<>();
    final Map<Long, Post> posts = new LinkedHashMap<>();
    final Map<Long, Reply> replies = new LinkedHashMap<>();
    final List<Vote> votes = new ArrayList<>();
    final List<Report> reports = new ArrayList<>();
    final Map<Long, Ad> ads = new LinkedHashMap<>();
    final Map<Long, Special> specials = new LinkedHashMap<>();
    final Map<Long, Proposal> proposals = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Long> seq = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    long next(String kind) {
        long n = seq.getOrDefault(kind, 0L) + 1;
        seq.put(kind, n);
        return n;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    // ================================================================ accounts

    Object vrfcode(Req r) {
        String tel = trim(str(r.json(), "tel"));
        if (tel == null) {
            throw error(400, "请输入手机号", "tel is required");
        }
        return map("result", userByTel(tel) != null ? "ok_registered" : "ok");
    }

    Object register(Req r) {
        JsonObject o = r.json();
        String type = trim(str(o, "regtype"));
        type = type == null ? "M" : type.toUpperCase(Locale.ROOT);
        if (!Arrays.asList("M", "W", "Q", "X").contains(type)) {
            throw error(400, "注册方式无效", "regtype must be M, W, Q or X");
        }
        String tel = trim(str(o, "tel"));
        String oauth = trim(str(o, "oauthid"));
        String password = str(o, "password");
        String nickname = trim(str(o, "nickname"));
        if (type.equals("M")) {
            if (tel == null) {
                throw error(400, "请输入手机号", "tel is required", 1000);
            }
            if (password == null || password.isEmpty()) {
                throw error(400, "请输入密码", "password is required", 1000);
            }
            if (userByTel(tel) != null) {
                throw error(400, "该手机号已注册", "tel already registered", 1001);
            }
        } else {
            if (oauth == null) {
                throw error(400, "缺少第三方账号", "oauthid is required", 1000);
            }
            if (userByOauth(oauth) != null) {
                throw error(400, "该账号已注册", "oauthid already registered", 1001);
            }
            if (tel != null && userByTel(tel) != null) {
                throw error(400, "该手机号已注册", "tel already registered", 1001);
            }
        }
        if (nickname != null && userByNickname(nickname) != null) {
            throw error(400, "该昵称已被使用", "nickname taken", 1002);
        }
        long gang = lng(o, "maingang", 0);
        if (gang <= 0) {
            throw error(400, "请选择行业帮", "maingang is required", 1000);
        }
        if (!bangs.containsKey(gang)) {
            throw error(400, "行业帮不存在", "no gang " + gang, 1000);
        }
        User u = addUser(type, tel, type.equals("M") ? null : oauth, password, nickname, gang, 'M');
        u.deviceid = str(o, "deviceid");
        return map("id", u.id, "token", newToken(u));
    }

    Object login(Req r) {
        JsonObject o = r.json();
        String type = trim(str(o, "regtype"));
        type = type == null ? "M" : type.toUpperCase(Locale.ROOT);
        User u;
        if (type.equals("M")) {
            String tel = trim(str(o, "tel"));
            if (tel == null) {
                throw error(400, "请输入手机号", "tel is required", 1000);
            }
            u = userByTel(tel);
            if (u == null) {
                throw error(400, "该手机号尚未注册", "no account for this tel", 1003);
            }
            if (u.password == null || !u.password.equals(str(o, "password"))) {
                throw error(400, "密码错误", "wrong password", 1004);
            }
        } else {
            String oauth = trim(str(o, "oauthid"));
            u = oauth == null ? null : userByOauth(oauth);
            if (u == null) {
                throw error(400, "该账号尚未注册", "no account for this oauthid", 1003);
            }
        }
        if (u.banned) {
            throw error(403, "该账号已被封禁", "banned", 1006);
        }
        String device = str(o, "deviceid");
        if (device != null) {
            u.deviceid = device;
        }
        return map("id", u.id, "token", newToken(u));
    }

    Object logout(Req r) {
        String t = r.token();
        if (t != null) {
            tokens.remove(t);
        }
        return null;
    }

    Object forgotPassword(Req r) {
        JsonObject o = r.json();
        String tel = trim(str(o, "tel"));
        String pwd = str(o, "newpswd");
        if (pwd == null) {
            pwd = str(o, "newpwd");
        }
        User u = tel == null ? null : userByTel(tel);
        if (u == null) {
            throw error(400, "该手机号尚未注册", "no account for this tel", 1003);
        }
        if (pwd == null || pwd.isEmpty()) {
            throw error(400, "请输入新密码", "newpswd is required", 1000);
        }
        u.password = pwd;
        return null;
    }

    Object changePassword(Req r) {
        User me = r.need();
        JsonObject o = r.json();
        String old = str(o, "old");
        String pwd = str(o, "new");
        if (me.password == null || !me.password.equals(old)) {
            throw error(400, "原密码错误", "old password does not match", 1005);
        }
        if (pwd == null || pwd.isEmpty()) {
            throw error(400, "请输入新密码", "new is required", 1000);
        }
        me.password = pwd;
        return null;
    }

    Object newTel(Req r) {
        User me = r.need();
        String tel = trim(str(r.json(), "newtel"));
        if (tel == null) {
            throw error(400, "请输入新手机号", "newtel is required", 1000);
        }
        User other = userByTel(tel);
        if (other != null && other != me) {
            throw error(400, "该手机号已被绑定", "tel already bound", 1001);
        }
        me.tel = tel;
        return null;
    }

    // ================================================================ me and users

    Object meInfo(Req r) {
        return userView(r.need(), r.me);
    }

    Object patchMe(Req r) {
        User me = r.need();
        JsonObject o = r.json();
        if (o.has("nickname")) {
            String nick = trim(str(o, "nickname"));
            if (nick == null) {
                throw error(400, "昵称不能为空", "nickname is empty", 1000);
            }
            User other = userByNickname(nick);
            if (other != null && other != me) {
                throw error(400, "该昵称已被使用", "nickname taken", 1002);
            }
            me.nickname = nick;
        }
        if (o.has("name")) {
            me.name = str(o, "name");
        }
        if (o.has("desc")) {
            me.desc = str(o, "desc");
        }
        if (o.has("edu")) {
            me.edu = str(o, "edu");
        }
        if (o.has("address")) {
            me.address = str(o, "address");
        }
        if (o.has("email")) {
            me.email = str(o, "email");
        }
        if (o.has("gender")) {
            String g = trim(str(o, "gender"));
            if (g == null || !Arrays.asList("M", "F", "U").contains(g.toUpperCase(Locale.ROOT))) {
                throw error(400, "性别无效", "gender must be M, F or U", 1000);
            }
            me.gender = g.toUpperCase(Locale.ROOT);
        }
        if (o.has("birthdate")) {
            String d = trim(str(o, "birthdate"));
            if (d == null) {
                me.birthdate = null;
            } else {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
                f.setLenient(false);
                try {
                    Date dob = f.parse(d);
                    if (dob.getTime() > now()) {
                        throw error(400, "生日不能晚于今天", "birthdate in the future", 1000);
                    }
                    me.birthdate = f.format(dob);
                } catch (ParseException e) {
                    throw error(400, "日期格式错误", "birthdate must be yyyy-MM-dd", 1000);
                }
            }
        }
        if (o.has("location")) {
            me.location = (int) lng(o, "location", 0);
        }
        if (o.has("hometown")) {
            me.hometown = (int) lng(o, "hometown", 0);
        }
        return userView(me, me);
    }

    Object uploadMe(Req r) {
        User me = r.need();
        Part img = r.part("img");
        Part cover = r.part("cover");
        if (img == null && cover == null) {
            throw error(400, "没有上传图片", "part img or cover is required", 1000);
        }
        if (img != null) {
            me.img = saveFile("avatar_" + me.id, img.data);
        }
        if (cover != null) {
            me.cover = saveFile("cover_" + me.id, cover.data);
        }
        return userView(me, me);
    }

    Object switchMainBang(Req r) {
        User me = r.need();
        Bang b = bang(lng(r.json(), "switchto", 0));
        me.maingang = b.id;
        me.roles.putIfAbsent(b.id, 'M');
        return null;
    }

    Object checkin(Req r) {
        User me = r.need();
        String action = str(r.json(), "action");
        if (action != null && !action.equals("checkin")) {
            throw error(400, "未知操作", "action must be checkin", 1000);
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (today.equals(me.lastCheckin)) {
            return map("msg", "今天已经签到过了，明天再来吧", "err_msg", null, "err_code", 0);
        }
        me.lastCheckin = today;
        me.credits += 5;
        me.exp += 5;
        return map("msg", "签到成功，积分+5", "err_msg", null, "err_code", 0);
    }

    Object userInfo(Req r) {
        return userView(user(r.id(0)), r.me);
    }

    Object followUser(Req r) {
        User me = r.need();
        User u = user(r.id(0));
        String action = str(r.json(), "action");
        if ("follow".equals(action)) {
            if (u == me) {
                throw error(400, "不能关注自己", "cannot follow yourself", 1000);
            }
            me.following.putIfAbsent(u.id, now());
        } else if ("unfollow".equals(action)) {
            me.following.remove(u.id);
        } else {
            throw error(400, "未知操作", "action must be follow or unfollow", 1000);
        }
        return null;
    }

    Object myFollowing(Req r) {
        User me = r.need();
        List<User> list = new ArrayList<>();
        for (Long id : me.following.keySet()) {
            list.add(users.get(id));
        }
        Collections.reverse(list);
        return page(r, list, u -> userView(u, me));
    }

    Object myFollowers(Req r) {
        User me = r.need();
        List<User> list = followers(me);
        list.sort(desc(u -> u.following.get(me.id)));
        return page(r, list, u -> userView(u, me));
    }

    Object myFriends(Req r) {
        User me = r.need();
        List<User> list = new ArrayList<>();
        for (Long id : me.following.keySet()) {
            User u = users.get(id);
            if (u.following.containsKey(me.id)) {
                list.add(u);
            }
        }
        Collections.reverse(list);
        return page(r, list, u -> userView(u, me));
    }

    Object myMarkedPosts(Req r) {
        User me = r.need();
        List<Post> list = new ArrayList<>();
        for (Post p : rev(posts.values())) {
            if (p.marks.contains(me.id) && postVisible(p, me)) {
                list.add(p);
            }
        }
        list.sort(desc(p -> p.pdate));
        return page(r, list, p -> postView(p, me));
    }

    Object myFollowedTopics(Req r) {
        User me = r.need();
        List<Topic> list = new ArrayList<>();
        for (Topic t : rev(topics.values())) {
            if (t.followers.contains(me.id) && topicVisible(t, me)) {
                list.add(t);
            }
        }
        list.sort(desc(t -> t.upd));
        return page(r, list, t -> topicView(t, me));
    }

    Object myTopics(Req r) {
        User me = r.need();
        List<Topic> list = new ArrayList<>();
        for (Topic t : rev(topics.values())) {
            if (t.user == me.id && !t.deleted) {
                list.add(t);
            }
        }
        list.sort(desc(t -> t.cdate));
        return page(r, list, t -> topicView(t, me));
    }

    Object myPosts(Req r) {
        User me = r.need();
        List<Post> list = new ArrayList<>();
        for (Post p : rev(posts.values())) {
            if (p.user == me.id && p.topic != 0 && postVisible(p, me)) {
                list.add(p);
            }
        }
        list.sort(desc(p -> p.pdate));
        return page(r, list, p -> postView(p, me));
    }

    /** MyRelative lists: created / involved / followed items of a user. */
    Object relatives(Req r, long uid, String type) {
        User me = r.me;
        boolean self = me != null && me.id == uid;
        Map<String, Object[]> items = new LinkedHashMap<>();    // key -> {relative view, time}
        if ("created".equals(type)) {
            for (Topic t : rev(topics.values())) {
                if (t.user == uid && topicVisible(t, me) && (self || !t.anonymous)) {
                    items.put("T" + t.id, new Object[]{relative(t), t.cdate});
                }
            }
            for (Post p : rev(posts.values())) {
                if (p.user == uid && p.topic == 0 && postVisible(p, me)) {
                    items.put("P" + p.id, new Object[]{relative(p), p.pdate});
                }
            }
        } else if ("involved".equals(type)) {
            for (Post p : rev(posts.values())) {
                if (p.user == uid && p.topic != 0 && postVisible(p, me)) {
                    involve(items, topics.get(p.topic), null, p.pdate);
                }
            }
            for (Reply x : replies.values()) {
                Post p = posts.get(x.post);
                if (x.user == uid && !x.deleted && postVisible(p, me)) {
                    involve(items, p.topic != 0 ? topics.get(p.topic) : null, p, x.rdate);
                }
            }
        } else if ("followed".equals(type)) {
            for (Topic t : rev(topics.values())) {
                if (t.followers.contains(uid) && topicVisible(t, me)) {
                    items.put("T" + t.id, new Object[]{relative(t), t.upd});
                }
            }
        } else {
            throw error(404, "内容不存在", "unknown type " + type);
        }
        List<Object[]> list = new ArrayList<>(items.values());
        list.sort(desc(a -> (Long) a[1]));
        return page(r, list, a -> a[0]);
    }

    private void involve(Map<String, Object[]> items, Topic t, Post p, long time) {
        String key = t != null ? "T" + t.id : "P" + p.id;
        Object[] old = items.get(key);
        if (old == null || (Long) old[1] < time) {
            items.put(key, new Object[]{t != null ? relative(t) : relative(p), time});
        }
    }

    Object userBlogs(Req r) {
        User u = user(r.id(0));
        List<Post> list = new ArrayList<>();
        for (Post p : rev(posts.values())) {
            if (p.user == u.id && "B".equals(p.type) && postVisible(p, r.me)) {
                list.add(p);
            }
        }
        list.sort(desc(p -> p.pdate));
        return cursorOrPage(r, list, p -> postView(p, r.me));
    }

    Object publishBlog(Req r) {
        User me = r.need();
        if (r.id(0) != me.id) {
            throw error(403, "只能在自己的博客发表", "not your blog", 1007);
        }
        JsonObject o = r.json();
        String subject = str(o, "subject");
        String text = str(o, "text");
        if (trim(subject) == null && trim(text) == null) {
            throw error(400, "内容不能为空", "subject or text is required", 1000);
        }
        Post p = addPost(me, me.maingang, 0, "B", subject, text);
        savePics(r.parts("file"), p);
        me.exp += 2;
        return postView(p, me);
    }

    // ================================================================ bangs and proposals

    Object bangList(Req r) {
        List<Bang> list = new ArrayList<>();
        for (Bang b : bangs.values()) {
            if (!b.banned) {
                list.add(b);
            }
        }
        return page(r, list, this::bangView);
    }

    Object bangInfo(Req r) {
        return bangView(bang(r.id(0)));
    }

    Object bangAction(Req r) {
        User me = r.need();
        Bang b = bang(r.id(0));
        String action = str(r.json(), "action");
        if ("join".equals(action)) {
            me.roles.putIfAbsent(b.id, 'M');
            me.followGangs.add(b.id);
        } else if ("follow".equals(action)) {
            me.followGangs.add(b.id);
        } else if ("unfollow".equals(action)) {
            me.followGangs.remove(b.id);
        } else if ("quit".equals(action)) {
            if (me.maingang == b.id) {
                throw error(400, "不能退出主帮", "cannot quit the main gang", 1000);
            }
            me.roles.remove(b.id);
            me.followGangs.remove(b.id);
        } else {
            throw error(400, "未知操作", "action must be join or follow", 1000);
        }
        return null;
    }

    Object proposals(Req r) {
        List<Proposal> list = new ArrayList<>(proposals.values());
        list.sort(Comparator.comparingInt((Proposal p) -> -p.voters.size()).thenComparingLong(p -> p.id));
        return page(r, list, p -> map("id", p.id, "upd", fmt(p.date), "name", p.name,
                "desc", p.voters.size() + "人想加入", "img", null, "createdate", day(p.date),
                "private", false, "banned", false));
    }

    Object proposalAction(Req r) {
        JsonObject o = r.json();
        String action = str(o, "action");
        String device = trim(str(o, "deviceid"));
        String voter = device != null ? device : r.me != null ? "u" + r.me.id : "anon" + next("anon");
        if ("propose".equals(action)) {
            String name = trim(str(o, "name"));
            if (name == null || name.length() < 2) {
                throw error(400, "不能少于2个字符", "name too short", 1000);
            }
            Proposal p = null;
            for (Proposal q : proposals.values()) {
                if (q.name.equals(name)) {
                    p = q;
                }
            }
            for (Bang b : bangs.values()) {
                if (b.name.equals(name)) {
                    throw error(400, "该行业帮已存在", "gang exists", 1001);
                }
            }
            if (p == null) {
                p = addProposal(name);
            }
            p.voters.add(voter);
            return map("propid", p.id);
        } else if ("vote".equals(action)) {
            Proposal p = proposals.get(lng(o, "voteid", 0));
            if (p == null) {
                throw error(404, "提名不存在", "no proposal", 404);
            }
            p.voters.add(voter);
            return map("propid", p.id);
        } else if ("contact".equals(action)) {
            Proposal p = proposals.get(lng(o, "propid", 0));
            if (p == null) {
                throw error(404, "提名不存在", "no proposal", 404);
            }
            p.contacts.add(new String[]{str(o, "email"), str(o, "tel")});
            return null;
        }
        throw error(400, "未知操作", "action must be propose, vote or contact", 1000);
    }

    // ================================================================ topics

    Object topicList(Req r) {
        Bang b = bang(r.id(0));
        User me = r.me;
        String type = r.q("type");
        boolean digest = r.qi("digest", 0) == 1;
        boolean hot = "hot".equals(r.q("by"));
        List<Topic> list = new ArrayList<>();
        for (Topic t : rev(topics.values())) {
            if (t.gang == b.id && listable(t, me) && (type == null ? true : type.equals(t.type))
                    && (!digest || t.digest)) {
                list.add(t);
            }
        }
        Comparator<Topic> c = Comparator.comparing((Topic t) -> !t.top);
        if (hot) {
            c = c.thenComparing(Comparator.comparingInt((Topic t) -> -npost(t)));
        }
        list.sort(c.thenComparing(desc(t -> t.upd)));
        return page(r, list, t -> topicView(t, me));
    }

    Object createTopic(Req r) {
        User me = r.need();
        Bang b = bang(r.id(0));
        JsonObject o = r.json();
        String type = trim(str(o, "type"));
        type = type == null ? "N" : type.toUpperCase(Locale.ROOT);
        if (!Arrays.asList("N", "H", "V").contains(type)) {
            throw error(400, "话题类型无效", "type must be N, H or V", 1000);
        }
        String subject = trim(str(o, "subject"));
        if (subject == null) {
            throw error(400, "标题不能为空", "subject is required", 1000);
        }
        List<String> options = new ArrayList<>();
        if (type.equals("V")) {
            List<JsonObject> opts = new ArrayList<>();
            if (o.has("vote_options") && o.get("vote_options").isJsonArray()) {
                for (JsonElement e : o.getAsJsonArray("vote_options")) {
                    if (e.isJsonObject() && trim(str(e.getAsJsonObject(), "text")) != null) {
                        opts.add(e.getAsJsonObject());
                    }
                }
            }
            opts.sort(Comparator.comparingLong(x -> lng(x, "index", 0)));
            for (JsonObject x : opts) {
                options.add(trim(str(x, "text")));
            }
            if (options.size() < 2) {
                throw error(400, "投票至少需要两个选项", "vote_options needs 2 or more options", 1000);
            }
        }
        Topic t = addTopic(me, b.id, type, subject, str(o, "desc"));
        for (String text : options) {
            addOption(t, text);
        }
        if (type.equals("H") && o.has("help_profile") && o.get("help_profile").isJsonObject()) {
            t.reward = (int) Math.max(0, lng(o.getAsJsonObject("help_profile"), "reward", 0));
        }
        String perm = trim(str(o, "read_permission"));
        t.readPermission = perm == null ? "A" : perm.substring(0, 1).toUpperCase(Locale.ROOT);
        if (o.has("friends") && o.get("friends").isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray("friends")) {
                t.friends.add(e.getAsLong());
            }
        }
        t.anonymous = bool(o, "anonymous");
        t.invisible = bool(o, "invisible");
        savePics(r.parts("file"), t);
        me.exp += 2;
        return topicView(t, me);
    }

    Object getTopic(Req r) {
        return topicView(visibleTopic(r.id(0), r.me), r.me);
    }

    Object topicAction(Req r) {
        User me = r.need();
        Topic t = visibleTopic(r.id(0), me);
        JsonObject o = r.json();
        String action = str(o, "action");
        if (action == null) {
            throw error(400, "未知操作", "action is required", 1000);
        }
        switch (action) {
            case "follow":
                t.followers.add(me.id);
                break;
            case "unfollow":
                t.followers.remove(me.id);
                break;
            case "top":
            case "canceltop":
            case "digest":
            case "canceldigest":
                if (!isAdmin(me, t.gang)) {
                    throw error(403, "没有权限", "only gang admins may do this", 1008);
                }
                if (action.endsWith("top")) {
                    t.top = action.equals("top");
                } else {
                    t.digest = action.equals("digest");
                }
                break;
            case "report":
                report("topic", t.id, me, str(o, "reason"));
                break;
            case "cancelhelp":
                if (!"H".equals(t.type)) {
                    throw error(400, "不是求助", "not a help topic", 1000);
                }
                if (t.user != me.id) {
                    throw error(403, "只有求助者可以取消求助", "not the owner", 1008);
                }
                t.closed = true;
                break;
            default:
                throw error(400, "未知操作", "unknown action " + action, 1000);
        }
        return null;
    }

    Object modifyTopic(Req r) {
        User me = r.need();
        Topic t = visibleTopic(r.id(0), me);
        if (t.user != me.id) {
            throw error(403, "只能修改自己的话题", "not the owner", 1008);
        }
        JsonObject o = r.json();
        if (o.has("desc")) {
            t.desc = str(o, "desc");
        }
        if (trim(str(o, "subject")) != null) {
            t.subject = trim(str(o, "subject"));
        }
        t.upd = now();
        return topicView(t, me);
    }

    Object deleteTopic(Req r) {
        User me = r.need();
        Topic t = visibleTopic(r.id(0), me);
        if (t.user != me.id && !isAdmin(me, t.gang)) {
            throw error(403, "只能删除自己的话题", "not the owner", 1008);
        }
        t.deleted = true;
        return null;
    }

    // ================================================================ posts and replies

    Object postList(Req r) {
        Topic t = visibleTopic(r.id(0), r.me);
        List<Post> list = new ArrayList<>();
        for (Post p : rev(posts.values())) {
            if (p.topic == t.id && !p.deleted) {
                list.add(p);
            }
        }
        list.sort(desc(p -> p.pdate));
        // A long post comes in a topic's list as its first 140 characters, "sliced"; GET /post/{id} has it all.
        return cursorOrPage(r, list, p -> {
            Map<String, Object> v = postView(p, r.me);
            v.put("text", v.get("slice"));
            return v;
        });
    }

    Object createPost(Req r) {
        User me = r.need();
        Topic t = visibleTopic(r.id(0), me);
        JsonObject o = r.json();
        String subject = str(o, "subject");
        String text = str(o, "text");
        if (trim(text) == null && trim(subject) == null) {
            throw error(400, "内容不能为空", "text is required", 1000);
        }
        Post p = addPost(me, t.gang, t.id, trim(str(o, "type")), subject, text);
        savePics(r.parts("file"), p);
        t.upd = p.pdate;
        me.exp += 1;
        return postView(p, me);
    }

    Object getPost(Req r) {
        Map<String, Object> v = postView(visiblePost(r.id(0), r.me), r.me);
        v.put("sliced", false);
        return v;
    }

    Object postAction(Req r) {
        User me = r.need();
        Post p = visiblePost(r.id(0), me);
        JsonObject o = r.json();
        String action = str(o, "action");
        if (action == null) {
            throw error(400, "未知操作", "action is required", 1000);
        }
        switch (action) {
            case "like":
                p.likes.add(me.id);
                break;
            case "cancellike":
                p.likes.remove(me.id);
                break;
            case "mark":
                p.marks.add(me.id);
                break;
            case "unmark":
            case "cancelmark":
                p.marks.remove(me.id);
                break;
            case "report":
                report("post", p.id, me, str(o, "reason"));
                break;
            case "top":
            case "canceltop":
                if (!isAdmin(me, p.gang)) {
                    throw error(403, "没有权限", "only gang admins may do this", 1008);
                }
                p.top = action.equals("top");
                break;
            case "choose": {
                Topic t = p.topic == 0 ? null : topics.get(p.topic);
                if (t == null || !"H".equals(t.type)) {
                    throw error(400, "不是求助的回答", "post is not in a help topic", 1000);
                }
                if (t.user != me.id) {
                    throw error(403, "只有求助者可以选择最佳答案", "not the topic owner", 1008);
                }
                if (t.chosenPost != 0) {
                    throw error(400, "已经选择过最佳答案", "already chosen", 1000);
                }
                t.chosenPost = p.id;
                t.closed = true;
                User answerer = users.get(p.user);
                if (answerer != me && t.reward > 0) {
                    me.credits = Math.max(0, me.credits - t.reward);
                    answerer.credits += t.reward;
                }
                break;
            }
            default:
                throw error(400, "未知操作", "unknown action " + action, 1000);
        }
        return null;
    }

    Object modifyPost(Req r) {
        User me = r.need();
        Post p = visiblePost(r.id(0), me);
        if (p.user != me.id) {
            throw error(403, "只能修改自己的帖子", "not the owner", 1008);
        }
        JsonObject o = r.json();
        if (o.has("text")) {
            p.text = str(o, "text");
        }
        if (o.has("subject")) {
            p.subject = str(o, "subject");
        }
        p.mdate = p.upd = now();
        return postView(p, me);
    }

    Object deletePost(Req r) {
        User me = r.need();
        Post p = visiblePost(r.id(0), me);
        Topic t = p.topic == 0 ? null : topics.get(p.topic);
        if (p.user != me.id && (t == null || t.user != me.id) && !isAdmin(me, p.gang)) {
            throw error(403, "只能删除自己的帖子", "not the owner", 1008);
        }
        p.deleted = true;
        return null;
    }

    Object replyList(Req r) {
        Post p = visiblePost(r.id(0), r.me);
        List<Reply> list = repliesOf(p);
        if (r.has("after")) {
            long after = r.ql("after", 0);
            List<Reply> newer = new ArrayList<>();
            for (Reply x : list) {
                if (Math.floorDiv(x.rdate, 1000) >= after) {
                    newer.add(x);
                }
            }
            int n = Math.max(1, r.qi("n", 20));
            List<Object> results = new ArrayList<>();
            for (Reply x : newer.subList(0, Math.min(n, newer.size()))) {
                results.add(replyView(x, r.me));
            }
            return map("count", newer.size(), "next", null, "previous", null, "results", results);
        }
        return page(r, list, x -> replyView(x, r.me));
    }

    Object createReply(Req r) {
        User me = r.need();
        Post p = visiblePost(r.id(0), me);
        String text = str(r.json(), "text");
        if (trim(text) == null) {
            throw error(400, "评论内容不能为空", "text is required", 1000);
        }
        Reply x = addReply(me, p, text);
        return replyView(x, me);
    }

    Object modifyReply(Req r) {
        User me = r.need();
        Reply x = reply(r.id(0));
        if (x.user != me.id) {
            throw error(403, "只能修改自己的评论", "not the owner", 1008);
        }
        String text = str(r.json(), "text");
        if (trim(text) == null) {
            throw error(400, "评论内容不能为空", "text is required", 1000);
        }
        x.text = text;
        x.mdate = now();
        return replyView(x, me);
    }

    Object deleteReply(Req r) {
        User me = r.need();
        Reply x = reply(r.id(0));
        Post p = posts.get(x.post);
        if (x.user != me.id && p.user != me.id && !isAdmin(me, p.gang)) {
            throw error(403, "只能删除自己的评论", "not the owner", 1008);
        }
        x.deleted = true;
        return null;
    }

    // ================================================================ polls

    Object vote(Req r) {
        User me = r.need();
        Topic t = visibleTopic(r.id(0), me);
        if (!"V".equals(t.type)) {
            throw error(400, "不是投票", "not a vote topic", 1000);
        }
        JsonObject o = r.json();
        int index = (int) lng(o, "vote", 0);
        if (index < 1 || index > t.options.size()) {
            throw error(400, "投票选项无效", "vote must be 1.." + t.options.size(), 1000);
        }
        if (votedIndex(t, me) > 0) {
            throw error(400, "您已经投过票了", "already voted", 1009);
        }
        Vote v = new Vote();
        v.id = next("vote");
        v.topic = t.id;
        v.user = me.id;
        v.index = index;
        v.text = str(o, "text");
        v.date = now();
        votes.add(v);
        return voteView(v, me);
    }

    Object voteRecords(Req r) {
        Topic t = visibleTopic(r.id(0), r.me);
        int option = r.qi("option", 0);
        List<Vote> list = new ArrayList<>();
        for (Vote v : rev(votes)) {
            if (v.topic == t.id && (option <= 0 || v.index == option)) {
                list.add(v);
            }
        }
        list.sort(desc(v -> v.date));
        return page(r, list, v -> voteView(v, r.me));
    }

    Object votedUsers(Req r) {
        Topic t = visibleTopic(r.id(0), r.me);
        int n = Math.max(1, r.qi("n", 20));
        List<Object> sections = new ArrayList<>();
        for (Option opt : t.options) {
            List<Vote> list = new ArrayList<>();
            for (Vote v : rev(votes)) {
                if (v.topic == t.id && v.index == opt.index) {
                    list.add(v);
                }
            }
            if (list.isEmpty()) {
                continue;
            }
            list.sort(desc(v -> v.date));
            List<Object> us = new ArrayList<>();
            for (Vote v : list.subList(0, Math.min(n, list.size()))) {
                us.add(userView(users.get(v.user), r.me));
            }
            sections.add(map("index", opt.index, "users", us));
        }
        return map("count", sections.size(), "next", null, "previous", null, "results", sections);
    }

    // ================================================================ activities

    Object activityList(Req r) {
        Bang b = bang(r.id(0));
        int loc = r.qi("location", 0);
        boolean hot = "hot".equals(r.q("by"));
        List<Post> list = new ArrayList<>();
        for (Post p : rev(posts.values())) {
            if (p.gang == b.id && "E".equals(p.type) && !p.deleted && (loc == 0 || sameCity(p.act.city, loc))) {
                list.add(p);
            }
        }
        Comparator<Post> c = desc(p -> p.pdate);
        if (hot) {
            c = Comparator.comparingInt((Post p) -> -p.act.enrols.size()).thenComparing(c);
        }
        list.sort(c);
        return page(r, list, p -> postView(p, r.me));
    }

    private static boolean sameCity(int city, int loc) {
        return city == loc || (loc % 10000 == 0 && city / 10000 == loc / 10000);
    }

    Object createActivity(Req r) {
        User me = r.need();
        Bang b = bang(r.id(0));
        JsonObject o = r.json();
        String subject = trim(str(o, "subject"));
        if (subject == null) {
            throw error(400, "标题不能为空", "subject is required", 1000);
        }
        if (!o.has("activity") || !o.get("activity").isJsonObject()) {
            throw error(400, "缺少活动信息", "activity is required", 1000);
        }
        JsonObject a = o.getAsJsonObject("activity");
        long start = date(a, "start");
        long end = date(a, "end");
        if (start != 0 && end != 0 && end < start) {
            throw error(400, "结束时间不能早于开始时间", "end before start", 1000);
        }
        Post p = addPost(me, b.id, 0, "E", subject, str(o, "text"));
        Activity act = newActivity(p, start, end, date(a, "deadline"));
        act.city = (int) lng(a, "city", 0);
        act.address = str(a, "address");
        act.longitude = dbl(a, "longitude");
        act.latitude = dbl(a, "latitude");
        act.limit = (int) Math.max(0, lng(a, "limit", 0));
        act.needname = bool(a, "needname");
        act.needtel = bool(a, "needtel");
        act.needposition = bool(a, "needposition");
        act.needcompany = bool(a, "needcompany");
        savePics(r.parts("file"), p);
        me.exp += 2;
        return postView(p, me);
    }

    Object getActivity(Req r) {
        return postView(activityPost(r.id(0), r.me), r.me);
    }

    Object enrolments(Req r) {
        Post p = activityPost(r.id(0), r.me);
        User me = r.me;
        Integer friend = r.has("friend") ? r.qi("friend", 0) : null;
        boolean verbose = r.qi("verbose", 0) == 1 && me != null && me.id == p.user;
        List<Enrol> list = new ArrayList<>();
        for (Enrol e : p.act.enrols.values()) {
            if (friend != null && me != null && e.user == me.id) {
                continue;   // the viewer's lists leave out the viewer, whom the app puts first itself
            }
            boolean isFriend = me != null && friends(me, users.get(e.user));
            if (friend == null || (friend == 1) == isFriend) {
                list.add(e);
            }
        }
        return page(r, list, e -> {
            Map<String, Object> m = map("user", userView(users.get(e.user), me));
            if (verbose) {
                m.put("name", e.name);
                m.put("tel", e.tel);
                m.put("position", e.position);
                m.put("company", e.company);
            }
            m.put("date", fmt(e.date));
            return m;
        });
    }

    Object enroll(Req r) {
        User me = r.need();
        Post p = activityPost(r.id(0), me);
        Activity a = p.act;
        JsonObject o = r.json();
        if (a.deadline != 0 && now() > a.deadline) {
            throw error(400, "报名已截止", "deadline passed", 1010);
        }
        if (a.enrols.containsKey(me.id)) {
            throw error(400, "您已经报名了", "already enrolled", 1011);
        }
        if (a.limit > 0 && a.enrols.size() >= a.limit) {
            throw error(400, "报名人数已满", "activity is full", 1012);
        }
        Enrol e = new Enrol();
        e.user = me.id;
        e.name = require(a.needname, o, "name", "请填写姓名");
        e.tel = require(a.needtel, o, "tel", "请填写电话");
        e.position = require(a.needposition, o, "position", "请填写职位");
        e.company = require(a.needcompany, o, "company", "请填写公司");
        e.date = now();
        a.enrols.put(me.id, e);
        return null;
    }

    private static String require(boolean needed, JsonObject o, String key, String msg) {
        String v = trim(str(o, key));
        if (needed && v == null) {
            throw error(400, msg, key + " is required", 1000);
        }
        return v;
    }

    Object unEnroll(Req r) {
        User me = r.need();
        Post p = activityPost(r.id(0), me);
        if (p.act.enrols.remove(me.id) == null) {
            throw error(400, "您还没有报名", "not enrolled", 1013);
        }
        return null;
    }

    Object bangBlogs(Req r) {
        Bang b = bang(r.id(0));
        List<Post> list = new ArrayList<>();
        for (Post p : rev(posts.values())) {
            if (p.gang == b.id && "B".equals(p.type) && !p.deleted) {
                list.add(p);
            }
        }
        Comparator<Post> c = desc(p -> p.pdate);
        if ("hot".equals(r.q("by"))) {
            c = Comparator.comparingInt((Post p) -> -(p.likes.size() + repliesOf(p).size())).thenComparing(c);
        }
        list.sort(c);
        return cursorOrPage(r, list, p -> postView(p, r.me));
    }

    // ================================================================ discover

    Object ads(Req r) {
        Bang b = bang(r.id(0));
        List<Ad> list = new ArrayList<>();
        for (Ad a : ads.values()) {
            if (a.gang == b.id) {
                list.add(a);
            }
        }
        return page(r, list, a -> map("id", a.id, "pic", a.pic, "text", a.text, "type", a.type, "item", a.item, "url", a.url));
    }

    Object recommendedTopics(Req r) {
        return recommendedTopics(r, "N", "V");
    }

    Object recommendedHelps(Req r) {
        return recommendedTopics(r, "H", "H");
    }

    private Object recommendedTopics(Req r, String type1, String type2) {
        Bang b = bang(r.id(0));
        List<Topic> list = new ArrayList<>();
        for (Topic t : rev(topics.values())) {
            if (t.gang == b.id && (type1.equals(t.type) || type2.equals(t.type)) && listable(t, r.me)) {
                list.add(t);
            }
        }
        list.sort(Comparator.comparing((Topic t) -> t.closed)
                .thenComparingInt(t -> -(npost(t) + 2 * t.followers.size() + (t.digest ? 5 : 0)))
                .thenComparing(desc(t -> t.upd)));
        return top(r, list, 10, t -> topicView(t, r.me));
    }

    Object recommendedActivities(Req r) {
        Bang b = bang(r.id(0));
        long now = now();
        List<Post> list = new ArrayList<>();
        for (Post p : rev(posts.values())) {
            if (p.gang == b.id && "E".equals(p.type) && !p.deleted) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparing((Post p) -> p.act.end != 0 && p.act.end < now)
                .thenComparingInt(p -> -p.act.enrols.size())
                .thenComparing(desc(p -> p.pdate)));
        return top(r, list, 10, p -> postView(p, r.me));
    }

    Object recommendedUsers(Req r) {
        Bang b = bang(r.id(0));
        User me = r.me;
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            boolean member = u.maingang == b.id || u.roles.containsKey(b.id) || u.followGangs.contains(b.id);
            if (member && !u.banned && u != me && (me == null || !me.following.containsKey(u.id))) {
                list.add(u);
            }
        }
        list.sort(Comparator.comparingInt((User u) -> -(ntopics(u) * 3 + nposts(u) + followers(u).size() * 2))
                .thenComparing(desc(u -> u.joined)));
        return page(r, list, u -> {
            int nt = ntopics(u);
            int nf = followers(u).size();
            String reason = nt > 0 ? "发表了" + nt + "个话题" : nf > 0 ? nf + "人关注了TA" : "新加入" + b.name;
            Character role = u.roles.get(b.id);
            String tags = role != null && (role == 'P' || role == 'V') ? b.name + ",管理员" : b.name;
            return map("id", u.id, "nickname", u.nickname, "img", u.img, "rank", rank(u), "reason", reason, "tags", tags);
        });
    }

    Object specials(Req r) {
        Bang b = bang(r.id(0));
        List<Special> list = new ArrayList<>();
        for (Special s : specials.values()) {
            if (s.gang == b.id) {
                list.add(s);
            }
        }
        return page(r, list, s -> specialView(s, r.me));
    }

    Object special(Req r) {
        Special s = specials.get(r.id(0));
        if (s == null) {
            throw error(404, "专题不存在", "no special", 404);
        }
        return specialView(s, r.me);
    }

    // ================================================================ creation (shared with Seed)

    User addUser(String regtype, String tel, String oauthid, String password, String nickname, long gang, char role) {
        User u = new User();
        u.id = next("user");
        u.regtype = regtype;
        u.tel = tel;
        u.oauthid = oauthid;
        u.password = password;
        u.nickname = nickname != null ? nickname : "用户" + u.id;
        u.maingang = gang;
        u.roles.put(gang, role);
        u.joined = now();
        users.put(u.id, u);
        return u;
    }

    Bang addBang(long id, String name, String desc, String createdate) {
        Bang b = new Bang();
        b.id = id;
        b.name = name;
        b.desc = desc;
        b.createdate = createdate;
        b.upd = now();
        bangs.put(id, b);
        return b;
    }

    Topic addTopic(User u, long gang, String type, String subject, String desc) {
        Topic t = new Topic();
        t.id = next("topic");
        t.gang = gang;
        t.user = u.id;
        t.type = type;
        t.subject = subject;
        t.desc = desc;
        t.cdate = t.upd = now();
        if (type.equals("H")) {
            t.helpId = next("help");
        }
        topics.put(t.id, t);
        bangs.get(gang).upd = t.cdate;
        return t;
    }

    Option addOption(Topic t, String text) {
        Option o = new Option();
        o.id = next("option");
        o.index = t.options.size() + 1;
        o.text = text;
        t.options.add(o);
        return o;
    }

    Post addPost(User u, long gang, long topic, String type, String subject, String text) {
        Post p = new Post();
        p.id = next("post");
        p.gang = gang;
        p.topic = topic;
        p.user = u.id;
        p.type = type;
        p.subject = subject;
        p.text = text;
        p.pdate = p.upd = now();
        posts.put(p.id, p);
        return p;
    }

    Activity newActivity(Post p, long start, long end, long deadline) {
        Activity a = new Activity();
        a.id = next("activity");
        a.date = p.pdate;
        a.start = start;
        a.end = end;
        a.deadline = deadline;
        p.act = a;
        return a;
    }

    Reply addReply(User u, Post p, String text) {
        Reply x = new Reply();
        x.id = next("reply");
        x.post = p.id;
        x.user = u.id;
        x.text = text;
        x.rdate = now();
        p.upd = x.rdate;
        replies.put(x.id, x);
        return x;
    }

    Proposal addProposal(String name) {
        Proposal p = new Proposal();
        p.id = next("proposal");
        p.name = name;
        p.date = now();
        proposals.put(p.id, p);
        return p;
    }

    private void report(String kind, long item, User me, String reason) {
        Report rep = new Report();
        rep.kind = kind;
        rep.item = item;
        rep.user = me.id;
        rep.reason = reason;
        rep.date = now();
        reports.add(rep);
    }

    String newToken(User u) {
        byte[] b = new byte[20];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        tokens.put(sb.toString(), u.id);
        return sb.toString();
    }

    User userByToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** Stores an upload and returns its path "/media/<name>", which the server also serves. */
    String saveFile(String prefix, byte[] data) {
        String path = "/media/" + prefix + "_" + next("file") + ".jpg";
        files.put(path, data);
        return path;
    }

    byte[] file(String path) {
        return files.get(path);
    }

    void putFile(String path, byte[] data) {
        files.put(path, data);
    }

    /** Stores pictures where util PostImageHelper looks for them: <yyMMdd PRC>/<hash[0,2]>/<hash[2..]>_<j>.jpg. */
    private void savePics(List<Part> parts, Object item) {
        if (parts.isEmpty()) {
            return;
        }
        StringBuilder hash = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            hash.append(String.format("%02x", random.nextInt(256)));
        }
        long when = item instanceof Topic ? ((Topic) item).cdate : ((Post) item).pdate;
        SimpleDateFormat day = new SimpleDateFormat("yyMMdd");
        day.setTimeZone(TimeZone.getTimeZone("PRC"));
        String dir = day.format(new Date(when - when % 1000)) + "/" + hash.substring(0, 2) + "/" + hash.substring(2);
        for (int j = 0; j < parts.size(); j++) {
            files.put("/upload/postimg/" + dir + "_" + j + ".jpg", parts.get(j).data);
            files.put("/upload/postimg_thumb/" + dir + "_" + j + ".jpg", parts.get(j).data);
        }
        if (item instanceof Topic) {
            ((Topic) item).pic = hash.toString();
            ((Topic) item).npic = parts.size();
        } else {
            ((Post) item).pic = hash.toString();
            ((Post) item).npic = parts.size();
        }
    }

    // ================================================================ look-ups and rules

    User user(long id) {
        User u = users.get(id);
        if (u == null) {
            throw error(404, "用户不存在", "no user " + id, 404);
        }
        return u;
    }

    Bang bang(long id) {
        Bang b = bangs.get(id);
        if (b == null) {
            throw error(404, "行业帮不存在", "no gang " + id, 404);
        }
        return b;
    }

    private Reply reply(long id) {
        Reply x = replies.get(id);
        if (x == null || x.deleted) {
            throw error(404, "评论不存在", "no reply " + id, 404);
        }
        return x;
    }

    private Topic visibleTopic(long id, User me) {
        Topic t = topics.get(id);
        if (t == null || t.deleted) {
            throw error(404, "话题不存在", "no topic " + id, 404);
        }
        if (!topicVisible(t, me)) {
            throw error(403, "没有权限查看", "topic is visible to chosen friends only", 1008);
        }
        return t;
    }

    private Post visiblePost(long id, User me) {
        Post p = posts.get(id);
        if (p == null || p.deleted) {
            throw error(404, "帖子不存在", "no post " + id, 404);
        }
        if (!postVisible(p, me)) {
            throw error(403, "没有权限查看", "post is not visible", 1008);
        }
        return p;
    }

    private Post activityPost(long id, User me) {
        Post p = posts.get(id);
        if (p == null || p.deleted || p.act == null) {
            throw error(404, "活动不存在", "no activity " + id, 404);
        }
        return p;
    }

    private boolean topicVisible(Topic t, User me) {
        if (t == null || t.deleted) {
            return false;
        }
        if ("F".equals(t.readPermission)) {
            return me != null && (me.id == t.user || t.friends.contains(me.id));
        }
        return true;
    }

    /** Shown in lists: visible, and not an invisible topic of someone else. */
    private boolean listable(Topic t, User me) {
        return topicVisible(t, me) && (!t.invisible || (me != null && me.id == t.user));
    }

    private boolean postVisible(Post p, User me) {
        return p != null && !p.deleted && (p.topic == 0 || topicVisible(topics.get(p.topic), me));
    }

    static boolean isAdmin(User u, long gang) {
        Character role = u.roles.get(gang);
        return role != null && (role == 'P' || role == 'V');
    }

    private User userByTel(String tel) {
        for (User u : users.values()) {
            if (tel.equals(u.tel)) {
                return u;
            }
        }
        return null;
    }

    private User userByOauth(String oauth) {
        for (User u : users.values()) {
            if (oauth.equals(u.oauthid)) {
                return u;
            }
        }
        return null;
    }

    private User userByNickname(String nick) {
        for (User u : users.values()) {
            if (nick.equals(u.nickname)) {
                return u;
            }
        }
        return null;
    }

    private List<User> followers(User u) {
        List<User> list = new ArrayList<>();
        for (User x : users.values()) {
            if (x.following.containsKey(u.id)) {
                list.add(x);
            }
        }
        return list;
    }

    private static boolean friends(User a, User b) {
        return a != b && a.following.containsKey(b.id) && b.following.containsKey(a.id);
    }

    private int npost(Topic t) {
        int n = 0;
        for (Post p : posts.values()) {
            if (p.topic == t.id && !p.deleted) {
                n++;
            }
        }
        return n;
    }

    private List<Reply> repliesOf(Post p) {
        List<Reply> list = new ArrayList<>();
        for (Reply x : replies.values()) {
            if (x.post == p.id && !x.deleted) {
                list.add(x);
            }
        }
        list.sort(Comparator.comparingLong((Reply x) -> x.rdate).thenComparingLong(x -> x.id));
        return list;
    }

    private int ntopics(User u) {
        int n = 0;
        for (Topic t : topics.values()) {
            if (t.user == u.id && !t.deleted) {
                n++;
            }
        }
        return n;
    }

    private int nposts(User u) {
        int n = 0;
        for (Post p : posts.values()) {
            if (p.user == u.id && !p.deleted) {
                n++;
            }
        }
        return n;
    }

    private int votedIndex(Topic t, User me) {
        if (me != null) {
            for (Vote v : votes) {
                if (v.topic == t.id && v.user == me.id) {
                    return v.index;
                }
            }
        }
        return 0;
    }

    private static String rank(User u) {
        return "Lv" + (1 + u.exp / 100);
    }

    // ================================================================ JSON views

    Map<String, Object> bangView(Bang b) {
        return map("id", b.id, "upd", fmt(b.upd), "name", b.name, "desc", b.desc, "img", b.img,
                "createdate", b.createdate, "private", b.pvt, "banned", b.banned);
    }

    Map<String, Object> userView(User u, User me) {
        boolean self = me != null && me.id == u.id;
        int friend = 0;
        if (me != null && !self) {
            friend = (me.following.containsKey(u.id) ? 1 : 0) + (u.following.containsKey(me.id) ? 2 : 0);
        }
        int ndigests = 0;
        for (Topic t : topics.values()) {
            if (t.user == u.id && t.digest && !t.deleted) {
                ndigests++;
            }
        }
        List<Object> gangs = new ArrayList<>();
        for (Bang b : bangs.values()) {
            if (u.roles.containsKey(b.id) || u.followGangs.contains(b.id)) {
                gangs.add(bangView(b));
            }
        }
        Bang main = bangs.get(u.maingang);
        Character role = u.roles.get(u.maingang);
        Map<String, Object> m = map("id", u.id, "nickname", u.nickname, "img", u.img, "desc", u.desc,
                "rank", rank(u), "banned", u.banned, "friend", friend, "exp", u.exp, "credits", u.credits,
                "ntopics", ntopics(u), "nposts", nposts(u), "ndigests", ndigests,
                "nfollowers", followers(u).size(), "nfollowusers", u.following.size(), "cover", u.cover,
                "maingang", main == null ? null : map("gang", bangView(main), "role", String.valueOf(role == null ? 'M' : role)),
                "follow_gangs", gangs, "gender", u.gender, "birthdate", u.birthdate, "edu", u.edu,
                "name", u.name, "address", u.address, "location", u.location, "hometown", u.hometown);
        if (self) {
            m.put("tel", u.tel);
            m.put("email", u.email);
        }
        return m;
    }

    private Map<String, Object> authorView(Topic t, User me) {
        if (t.anonymous && (me == null || me.id != t.user)) {
            return map("id", 0, "nickname", "匿名用户", "gender", "U", "rank", "Lv1");
        }
        return userView(users.get(t.user), me);
    }

    Map<String, Object> topicView(Topic t, User me) {
        List<Object> opts = new ArrayList<>();
        for (Option o : t.options) {
            int n = 0;
            for (Vote v : votes) {
                if (v.topic == t.id && v.index == o.index) {
                    n++;
                }
            }
            opts.add(map("id", o.id, "index", o.index, "text", o.text, "votes", n));
        }
        int npost = npost(t);
        Map<String, Object> m = map("id", t.id, "upd", fmt(t.upd), "cdate", fmt(t.cdate), "type", t.type,
                "subject", t.subject, "desc", t.desc, "gang", bangView(bangs.get(t.gang)), "user", authorView(t, me),
                "anonymous", t.anonymous, "invisible", t.invisible, "read_permission", t.readPermission,
                "friends", t.friends, "hot", npost >= 10, "top", t.top, "digest", t.digest, "banned", t.banned,
                "deleted", t.deleted, "npost", npost, "npic", t.npic, "pic", t.pic, "voted", votedIndex(t, me),
                "logopath", t.logopath, "vote_options", opts, "followed", me != null && t.followers.contains(me.id));
        if ("H".equals(t.type)) {
            Post chosen = t.chosenPost == 0 ? null : posts.get(t.chosenPost);
            m.put("help_profile", map("id", t.helpId, "reward", t.reward, "closed", t.closed,
                    "chosen", chosen == null ? null : map("id", chosen.id, "subject", chosen.subject,
                            "user", users.get(chosen.user).nickname)));
        }
        return m;
    }

    Map<String, Object> postView(Post p, User me) {
        List<Reply> rs = repliesOf(p);
        boolean replied = false;
        for (Reply x : rs) {
            replied |= me != null && x.user == me.id;
        }
        List<Object> last = new ArrayList<>();
        for (Reply x : rs.subList(Math.max(0, rs.size() - 2), rs.size())) {
            last.add(map("id", x.id, "user", users.get(x.user).nickname, "text", x.text));
        }
        String text = p.text == null ? "" : p.text;
        boolean sliced = text.length() > 140;
        Topic t = p.topic == 0 ? null : topics.get(p.topic);
        int nlikes = p.likes.size();
        Map<String, Object> m = map("id", p.id, "upd", fmt(p.upd), "pdate", fmt(p.pdate), "mdate", fmt(p.mdate),
                "type", p.type, "subject", p.subject, "text", p.text, "slice", sliced ? text.substring(0, 140) : text,
                "topic", p.topic, "topic_subject", t == null ? null : t.subject, "user", userView(users.get(p.user), me),
                "hot", nlikes + rs.size() >= 10, "top", p.top, "digest", p.digest, "banned", p.banned,
                "deleted", p.deleted, "npic", p.npic, "pic", p.pic, "nlikes", nlikes, "nreplies", rs.size(),
                "liked", me != null && p.likes.contains(me.id), "replied", replied, "sliced", sliced,
                "last_replies", last);
        if (p.act != null) {
            Activity a = p.act;
            List<String> examples = new ArrayList<>();
            for (Enrol e : a.enrols.values()) {
                if (examples.size() < 2) {
                    examples.add(users.get(e.user).nickname);
                }
            }
            m.put("activity", map("id", a.id, "address", a.address, "date", fmt(a.date), "deadline", fmt(a.deadline),
                    "limit", a.limit, "count", a.enrols.size(), "enrolled", me != null && a.enrols.containsKey(me.id),
                    "city", a.city, "longitude", a.longitude, "latitude", a.latitude, "start", fmt(a.start),
                    "end", fmt(a.end), "needname", a.needname, "needtel", a.needtel, "needposition", a.needposition,
                    "needcompany", a.needcompany, "examples", examples));
        }
        return m;
    }

    Map<String, Object> replyView(Reply x, User me) {
        return map("id", x.id, "upd", fmt(x.rdate), "rdate", fmt(x.rdate), "mdate", fmt(x.mdate), "text", x.text,
                "post", map("id", x.post), "user", userView(users.get(x.user), me), "banned", false, "deleted", x.deleted);
    }

    Map<String, Object> voteView(Vote v, User me) {
        return map("id", v.id, "date", fmt(v.date), "user", userView(users.get(v.user), me), "vote", v.index,
                "text", v.text, "topic", v.topic);
    }

    Map<String, Object> relative(Topic t) {
        return map("type", t.type, "item", t.id, "subject", t.subject, "logo", t.logopath);
    }

    Map<String, Object> relative(Post p) {
        return map("type", p.type, "item", p.id, "subject", p.subject, "logo", null);
    }

    Map<String, Object> specialView(Special s, User me) {
        List<Object> items = new ArrayList<>();
        for (Object[] it : s.items) {
            long id = (Long) it[1];
            if ("B".equals(it[0]) || "E".equals(it[0])) {
                Post p = posts.get(id);
                if (postVisible(p, me)) {
                    items.add(relative(p));
                }
            } else {
                Topic t = topics.get(id);
                if (topicVisible(t, me)) {
                    items.add(relative(t));
                }
            }
        }
        return map("id", s.id, "subject", s.subject, "text", s.text, "picpath", s.picpath,
                "coverpath", s.coverpath, "items", items);
    }

    Map<String, Object> versionView(Model.Version v) {
        return map("version", v.version, "vercode", v.vercode, "expver", v.expver, "desc", v.desc,
                "updtime", fmt(v.updtime), "size", v.size, "url", v.url);
    }

    // ================================================================ paging and helpers

    /** PagedList of the n-sized page `page` (1 first); 404 past the last page. */
    static <T> Map<String, Object> page(Req r, List<T> all, Function<T, Object> view) {
        int n = r.qi("n", 20);
        if (n <= 0) {
            n = 20;
        }
        int page = r.qi("page", 1);
        int from = (page - 1) * n;
        if (page < 1 || (page > 1 && from >= all.size())) {
            throw error(404, "没有更多了", "Invalid page.", 404);
        }
        List<Object> results = new ArrayList<>();
        for (T t : all.subList(Math.min(from, all.size()), Math.min(from + n, all.size()))) {
            results.add(view.apply(t));
        }
        return map("count", all.size(), "next", null, "previous", null, "results", results);
    }

    /** `before` (naive local seconds, as the app sends it) selects older posts; else paged. */
    static Map<String, Object> cursorOrPage(Req r, List<Post> newestFirst, Function<Post, Object> view) {
        if (!r.has("before")) {
            return page(r, newestFirst, view);
        }
        long before = r.ql("before", 0);
        List<Post> list = new ArrayList<>();
        long cutoffSec = Math.floorDiv(before * 1000 + TimeZone.getDefault().getRawOffset(), 1000);
        for (Post p : newestFirst) {
            if (before <= 0 || Math.floorDiv(p.pdate, 1000) <= cutoffSec) {
                list.add(p);
            }
        }
        int n = Math.max(1, r.qi("n", 20));
        List<Object> results = new ArrayList<>();
        for (Post p : list.subList(0, Math.min(n, list.size()))) {
            results.add(view.apply(p));
        }
        return map("count", list.size(), "next", null, "previous", null, "results", results);
    }

    private static <T> Map<String, Object> top(Req r, List<T> all, int def, Function<T, Object> view) {
        int n = Math.max(1, r.qi("n", def));
        List<Object> results = new ArrayList<>();
        for (T t : all.subList(0, Math.min(n, all.size()))) {
            results.add(view.apply(t));
        }
        return map("count", results.size(), "next", null, "previous", null, "results", results);
    }

    /** Newest (highest id) first, so that sorting by time keeps newer items ahead on ties. */
    private static <T> List<T> rev(Collection<T> items) {
        List<T> list = new ArrayList<>(items);
        Collections.reverse(list);
        return list;
    }

    private static <T> Comparator<T> desc(ToLongFunction<T> key) {
        return (a, b) -> Long.compare(key.applyAsLong(b), key.applyAsLong(a));
    }

    static Map<String, Object> msg(String msg, String errMsg, int code) {
        return map("msg", msg, "err_msg", errMsg, "err_code", code);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String fmt(long ms) {
        return ms == 0 ? null : new SimpleDateFormat(DATE_FORMAT).format(new Date(ms));
    }

    static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    static String trim(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long lng(JsonObject o, String key, long def) {
        String s = trim(str(o, key));
        if (s == null) {
            return def;
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                throw error(400, "参数错误", key + "=" + s, 1000);
            }
        }
    }

    static double dbl(JsonObject o, String key) {
        String s = trim(str(o, key));
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw error(400, "参数错误", key + "=" + s, 1000);
        }
    }

    static boolean bool(JsonObject o, String key) {
        String s = trim(str(o, key));
        return s != null && (s.equalsIgnoreCase("true") || s.equals("1"));
    }

    /** A Date field in the wire format (epoch ms and a few other shapes are accepted too); 0 when absent. */
    static long date(JsonObject o, String key) {
        String s = trim(str(o, key));
        if (s == null) {
            return 0;
        }
        if (s.matches("-?\\d{9,}")) {
            return Long.parseLong(s);
        }
        for (String f : new String[]{DATE_FORMAT, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat df = new SimpleDateFormat(f);
                df.setLenient(false);
                return df.parse(s).getTime();
            } catch (ParseException ignored) {
                // try the next shape
            }
        }
        try {
            return DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, Locale.US).parse(s).getTime();
        } catch (ParseException e) {
            throw error(400, "日期格式错误", key + " must be " + DATE_FORMAT, 1000);
        }
    }
}
