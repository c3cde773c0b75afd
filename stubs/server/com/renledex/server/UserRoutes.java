/* Stand-in for the app's own server: accounts (login, third-party login, registration with SMS
 * and captcha codes, passwords, profile, phone binding, real-name certification), the coin
 * (奇币) center with recharge orders that stay unpaid, messages, feedback, update check and the
 * app switches. No SMS is sent: codes are printed and kept for StandInServer.smsCode(mobile). */
package com.renledex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static com.renledex.server.Store.*;

class UserRoutes extends Routes {
    UserRoutes(StandInServer server, Store db) {
        super(server, db);
        // accounts
        on("app/v2/hezi/login", this::login);
        on("app/v2/hezi/oauthlogin", this::oauthLogin);
        on("app/v2/hezi/register", this::register);
        on("app/hezi/imagecode", r -> obj("result", 1, "message", "",
                "img", "https://www.game-portal.example/app/hezi/validatecode?t=" + System.nanoTime()));
        on("app/hezi/validatecode", this::captchaImage);
        on("app/v2/hezi/registercode", r -> sendSms(r, r.p("mobile"), r.p("code"), "1".equals(r.p("flag")) ? 1 : 0,
                (ok, msg) -> obj("code", ok ? 1 : 0, "msg", msg)));
        on("app/hezi/mobilecode", r -> sendSms(r, r.p("username"), r.p("code"), "2".equals(r.p("type")) ? 2 : 0,
                (ok, msg) -> obj("result", ok ? 1 : 0, "msg", msg)));
        on("app/v2/hezi/mobilecode", r -> sendSms(r, r.p("mobile"), r.p("picCode"), 0, (ok, msg) -> obj("code", ok ? 1 : 0, "msg", msg)));
        on("app/hezi/findpass", this::findPassword);
        on("app/v2/hezi/changepwd", this::changePassword);
        on("app/v2/hezi/edituser", r -> RedRoutes.logged(r, u -> {
            if (r.p("newNickName").isEmpty()) return fail(0, "昵称不能为空");
            u.addProperty("nickname", r.p("newNickName"));
            return done("修改成功");
        }));
        on("app/hezi/usereditheadlogo", this::avatar);
        on("app/v2/hezi/checkisthirduser", r -> RedRoutes.logged(r, u -> ok(obj("isThridLogin", s(u, "third").isEmpty() ? 0 : 1))));
        on("app/v2/hezi/checkbind", r -> RedRoutes.logged(r, u -> ok(obj("mobile", s(u, "mobile")))));
        on("app/v2/hezi/bindmobile", this::bindPhone);
        on("app/v2/hezi/unbindmobile", this::rebindPhone);
        on("app/v2/my/realnameinfo", this::realNameInfo);
        on("app/v2/my/realnameauth", this::realNameAuth);
        // coins
        on("app/v2/hezi/qibiindex", this::coinCenter);
        on("app/v2/hezi/getqibirecharge", r -> coinRecords(r, "recharge"));
        on("app/v2/hezi/getqibispend", r -> coinRecords(r, "spend"));
        on("app/v2/hezi/getrecharge", r -> RedRoutes.logged(r, u -> ok(obj("gopay", "https://www.game-portal.example/app/v2/hezi/gopay"))));
        on("app/v2/hezi/gopay", this::payPage);
        on("app/v2/hezi/payresult", this::payResultPage);
        on("app/v2/hezi/setpaypwd", this::setPayPassword);
        on("app/v2/hezi/changepaypwd", this::changePayPassword);
        on("app/v2/hezi/forgotpaypwd", this::forgotPayPassword);
        on("app/v2/my/myqibisum", r -> ok(obj("result", String.valueOf(i(r.userOrParam(), "qibi")))));
        on("app/v2/my/mycollectsum", r -> {
            JsonObject u = r.userOrParam();
            return ok(obj("result", String.valueOf(u == null ? 0 : arr(u, "collects").size() + arr(u, "app_collects").size())));
        });
        // messages and feedback
        on("app/v2/hezi/sysmsg", r -> RedRoutes.logged(r, u -> ok(page(r, notices(u), 10))));
        on("app/v2/hezi/commentmsg", r -> RedRoutes.logged(r, u -> ok(page(r, replies(u), 10))));
        on("app/v2/hezi/feedbackmsg", r -> RedRoutes.logged(r, u -> ok(page(r, feedbackReplies(u), 10))));
        on("app/v2/hezi/usermsgredpoint", r -> RedRoutes.logged(r, u -> ok(obj("lastSysMsgTime", latest(notices(u)),
                "lastCommentMsgTime", latest(replies(u)), "lastFeedbackMsgTime", latest(feedbackReplies(u))))));
        on("app/v2/hezi/feedback", this::feedback);
        on("app/hezi/feedback", this::oldFeedback);
        // app switches, update, share counts
        on("app/v2/hezi/mallinfo", r -> ok(db.conf("mall")));
        on("app/hezi/checkupdate", r -> db.conf("update"));
        // plain pages named in the data (mall, rules, contact)
        on("", r -> htmlPage("home"));
        on("app/hongbao/v1/rules", r -> htmlPage("rules"));
        on("app/hezi/contactus", r -> htmlPage("contactus"));
        onPrefix("app/v2/html/", r -> htmlPage(r.path.substring(r.path.lastIndexOf('/') + 1)));
        on("app/hezi/sharestatistics", r -> {
            db.add("shares", obj("uid", r.p("uid"), "source", r.p("source"), "gameid", r.p("gameid"), "time", now()));
            return obj("success", "1", "msg", "成功");
        });
    }

    private Object htmlPage(String name) {
        JsonObject pages = db.conf("pages");
        if (!pages.has(name)) return null;
        return "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body>" + s(pages, name) + "</body></html>";
    }

    // ---- accounts

    private JsonObject loginAnswer(Req r, JsonObject u) {
        r.login(u);
        String token = r.setCookies.get(0).substring(5, r.setCookies.get(0).indexOf(';'));
        return Store.obj("code", 1, "msg", "登录成功", "data", obj("uid", s(u, "uid"), "username", s(u, "username"),
                "nickname", s(u, "nickname"), "img", s(u, "img"), "token", token));
    }

    private JsonObject account(String name) {
        for (JsonObject u : db.t("users"))
            if (!name.isEmpty() && (s(u, "username").equals(name) || s(u, "mobile").equals(name))) return u;
        return null;
    }

    private boolean passwordOk(JsonObject u, String given) {
        String plain = s(u, "password");
        return !plain.isEmpty() && (given.equals(plain) || given.equalsIgnoreCase(md5(plain)));
    }

    /** The password comes as the MD5 of what the user typed (the web bridge may send it plain). */
    private Object login(Req r) {
        JsonObject u = account(r.p("username"));
        if (u == null) return fail(0, "用户不存在");
        if (!passwordOk(u, r.p("password"))) return fail(0, "密码错误");
        return loginAnswer(r, u);
    }

    /** key: the AES key encrypted with the server's RSA public key; data: the AES-encrypted JSON. */
    static JsonObject decryptEnvelope(Store db, Req r) {
        if (r.p("key").isEmpty() || r.p("data").isEmpty()) return null;
        try {
            String pem = s(db.conf("keys"), "oauth_private_key");
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(pem)));
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, key);
            byte[] aesKey = rsa.doFinal(Base64.getMimeDecoder().decode(r.p("key").replace(' ', '+')));
            byte[] data = Base64.getMimeDecoder().decode(r.p("data").replace(' ', '+'));
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(data, 0, 16));
            String json = new String(aes.doFinal(data, 16, data.length - 16), "UTF-8");
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (Exception e) {
            System.err.println("[stand-in server] cannot decrypt: " + e);
            return null;
        }
    }

    /** QQ (type 0) and Sina (1) name the account by openid, WeChat (2) by unionid. */
    private Object oauthLogin(Req r) {
        JsonObject p = decryptEnvelope(db, r);
        if (p == null) return fail(0, "授权数据无效");
        String type = s(p, "type"), openid = "2".equals(type) && !s(p, "unionid").isEmpty() ? s(p, "unionid") : s(p, "openid");
        if (openid.isEmpty()) return fail(0, "授权数据无效");
        JsonObject u = null;
        for (JsonObject x : db.t("users")) if (s(x, "third").equals(type) && s(x, "openid").equals(openid)) u = x;
        if (u == null) {
            String uid = String.valueOf(db.nextId("users", "uid"));
            u = newUser(uid, (new String[]{"qq", "sina", "wx"})[Math.max(0, Math.min(2, i(p, "type")))] + "_" + uid, "",
                    s(p, "nickname"), i(p, "sex"));
            u.addProperty("third", type);
            u.addProperty("openid", openid);
            if (!s(p, "img").isEmpty()) u.addProperty("img", s(p, "img"));
        }
        return loginAnswer(r, u);
    }

    private JsonObject newUser(String uid, String username, String password, String nickname, int sex) {
        JsonObject u = obj("uid", uid, "username", username, "password", password,
                "nickname", nickname.isEmpty() ? "玩家" + uid : nickname, "img", "https://www.game-portal.example/img/avatar_" + uid + ".png",
                "sex", sex, "mobile", "", "third", "", "qibi", 0, "level", 0, "experience", 0, "gold", 0, "money", 0,
                "power", RedRoutes.MAX_POWER, "power_time", now(), "collects", new JsonArray(), "app_collects", new JsonArray());
        db.add("users", u);
        return u;
    }

    private Object register(Req r) {
        String mobile = r.p("username");
        if (!mobile.matches("1\\d{10}")) return fail(0, "请输入正确的手机号");
        if (account(mobile) != null) return fail(0, "该手机号已注册");
        if (r.p("password").length() < 6) return fail(0, "密码至少6位");
        if (!smsOk(mobile, r.p("yzm"))) return fail(0, "短信验证码错误");
        JsonObject u = newUser(String.valueOf(db.nextId("users", "uid")), mobile, r.p("password"),
                "玩家" + mobile.substring(7), r.n("sex", 1));
        u.addProperty("mobile", mobile);
        return Store.obj("code", 1, "msg", "注册成功", "data", obj("uid", i(u, "uid"), "username", mobile,
                "nickname", s(u, "nickname"), "img", s(u, "img")));
    }

    private Object captchaImage(Req r) {
        String code = String.valueOf(1000 + (int) (Math.random() * 9000));
        db.captchas.add(code);
        return new StandInServer.Raw("image/png", Files.captcha(code));
    }

    /** A captcha code handed out lately; each one is good for one use. */
    static boolean captchaOk(Store db, String code) {
        int from = Math.max(0, db.captchas.size() - 5);
        for (int n = db.captchas.size() - 1; n >= from; n--) {
            if (db.captchas.get(n).equalsIgnoreCase(code.trim())) {
                db.captchas.remove(n);
                return true;
            }
        }
        return false;
    }

    private boolean smsOk(String mobile, String code) {
        String sent = db.smsCodes.get(mobile);
        if (sent == null || !sent.equals(code.trim())) return false;
        db.smsCodes.remove(mobile);
        return true;
    }

    interface Answer {
        JsonObject make(boolean ok, String msg);
    }

    /** rule 1: the number must be new (registering); 2: it must have an account; 0: any. */
    private Object sendSms(Req r, String mobile, String picCode, int rule, Answer answer) {
        if (!mobile.matches("1\\d{10}")) return answer.make(false, "请输入正确的手机号");
        if (!captchaOk(db, picCode)) return answer.make(false, "图片验证码错误");
        if (rule == 1 && account(mobile) != null) return answer.make(false, "该手机号已注册");
        if (rule == 2 && account(mobile) == null) return answer.make(false, "该手机号未注册");
        String code = String.valueOf(100000 + (int) (Math.random() * 900000));
        db.smsCodes.put(mobile, code);
        System.out.println("[stand-in server] SMS to " + mobile + ": " + code);
        return answer.make(true, "验证码已发送");
    }

    private Object findPassword(Req r) {
        JsonObject u = account(r.p("username"));
        if (u == null) return obj("success", 0, "msg", "该手机号未注册");
        if (!smsOk(r.p("username"), r.p("code"))) return obj("success", 0, "msg", "验证码错误");
        if (r.p("newpassword").length() < 6) return obj("success", 0, "msg", "密码至少6位");
        u.addProperty("password", r.p("newpassword"));
        return obj("success", 1, "msg", "密码已重置");
    }

    private Object changePassword(Req r) throws Exception {
        return RedRoutes.logged(r, u -> {
            if (!passwordOk(u, r.p("oldPwd"))) return fail(0, "原密码错误");
            if (r.p("newPwd").length() < 6) return fail(0, "新密码至少6位");
            u.addProperty("password", r.p("newPwd"));
            return done("密码修改成功");
        });
    }

    /** Errors answer errcode 1; the new avatar's address comes as filename. */
    private Object avatar(Req r) {
        JsonObject u = r.user();
        if (u == null) return obj("errcode", 1, "msg", "请先登录", "filename", "");
        if (r.files.isEmpty() || r.files.get(0).bytes.length == 0) return obj("errcode", 1, "msg", "请选择图片", "filename", "");
        String path = "upload/avatar_" + s(u, "uid") + "_" + (db.uploads.size() + 1) + ".jpg";
        db.uploads.put(path, r.files.get(0).bytes);
        u.addProperty("img", "https://www.game-portal.example/" + path);
        return obj("errcode", 0, "msg", "头像修改成功", "filename", s(u, "img"));
    }

    private Object bindPhone(Req r) throws Exception {
        return RedRoutes.logged(r, u -> {
            String mobile = r.p("mobile");
            if (!s(u, "mobile").isEmpty()) return fail(0, "已绑定手机号");
            JsonObject other = account(mobile);
            if (other != null && other != u) return fail(0, "该手机号已被绑定");
            if (!smsOk(mobile, r.p("code"))) return fail(0, "短信验证码错误");
            if (!r.p("password").isEmpty() && r.p("password").length() < 6) return fail(0, "请设置至少6位的登录密码");
            if (!r.p("password").isEmpty()) u.addProperty("password", r.p("password"));
            u.addProperty("mobile", mobile);
            return done("绑定成功");
        });
    }

    private Object rebindPhone(Req r) throws Exception {
        return RedRoutes.logged(r, u -> {
            if (!s(u, "mobile").equals(r.p("bind_mobile"))) return fail(0, "原手机号不正确");
            JsonObject other = account(r.p("mobile"));
            if (other != null) return fail(0, "该手机号已被绑定");
            if (!smsOk(r.p("mobile"), r.p("code"))) return fail(0, "短信验证码错误");
            u.addProperty("mobile", r.p("mobile"));
            return done("更换成功");
        });
    }

    private Object realNameInfo(Req r) throws Exception {
        return RedRoutes.logged(r, u -> {
            JsonArray list = new JsonArray();
            String id = s(u, "real_idcard");
            if (!id.isEmpty())
                list.add(obj("name", s(u, "real_name"), "idcard", id.substring(0, 3) + "***********" + id.substring(id.length() - 4)));
            return ok(list);
        });
    }

    private Object realNameAuth(Req r) throws Exception {
        return RedRoutes.logged(r, u -> {
            if (!s(u, "real_idcard").isEmpty()) return fail(0, "您已完成实名认证");
            if (r.p("name").isEmpty() || !r.p("idcard").matches("\\d{17}[\\dXx]")) return fail(0, "请填写正确的姓名和身份证号");
            u.addProperty("real_name", r.p("name"));
            u.addProperty("real_idcard", r.p("idcard").toUpperCase());
            return done("认证成功");
        });
    }

    // ---- coins

    private Object coinCenter(Req r) throws Exception {
        return RedRoutes.logged(r, u -> ok(obj("isMustRealName", i(db.conf("app"), "must_real_name"),
                "isRealName", s(u, "real_idcard").isEmpty() ? 0 : 1,
                "userinfo", obj("uid", s(u, "uid"), "nickname", s(u, "nickname"), "head_img", s(u, "img"), "mobile", s(u, "mobile")),
                "qibiinfo", obj("ppc", String.valueOf(i(u, "qibi")), "isSetPayPwd", s(u, "pay_password").isEmpty() ? 0 : 1))));
    }

    private Object coinRecords(Req r, String kind) throws Exception {
        return RedRoutes.logged(r, u -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : sorted(db.where("coin_orders", "uid", s(u, "uid")), "time", true)) {
                if (!kind.equals(s(o, "kind"))) continue;
                JsonObject g = db.find("games", "game_id", s(o, "game_id"));
                JsonObject row = obj("ppc", s(o, "ppc"), "subject", s(o, "subject"), "createtime", date(i(o, "time"), "yyyy-MM-dd HH:mm"),
                        "game_name", g == null ? "奇币充值" : s(g, "game_name"), "game_logo", s(g, "game_logo"),
                        "status", "recharge".equals(kind) ? ("1".equals(s(o, "paid")) ? "已支付" : "未支付") : "已完成");
                row.addProperty("recharge".equals(kind) ? "recharge_order" : "spend_order", s(o, "order"));
                list.add(row);
            }
            return ok(page(r, list, 10));
        });
    }

    /** The recharge page: choosing an amount creates an unpaid order and hands it to WeChat Pay. */
    private Object payPage(Req r) {
        JsonObject u = r.user();
        if (u == null) return "<html><body><p>请先登录</p></body></html>";
        StringBuilder b = new StringBuilder("<html><head><meta name=\"viewport\" content=\"width=device-width\"><title>奇币充值</title></head><body>");
        b.append("<h3>奇币充值</h3><p>账号：").append(s(u, "nickname")).append("　余额：").append(i(u, "qibi")).append(" 奇币</p>");
        int money = r.n("money", 0);
        if (money > 0) {
            String order = "R" + date(now(), "yyyyMMddHHmmss") + db.nextId("coin_orders", "id");
            db.add("coin_orders", obj("id", db.nextId("coin_orders", "id"), "uid", s(u, "uid"), "kind", "recharge", "order", order,
                    "money", money, "ppc", money * 10, "subject", "充值" + money * 10 + "奇币", "paid", "0", "time", now()));
            String result = "https://www.game-portal.example/app/v2/hezi/payresult?order=" + order;
            b.append("<p>订单 ").append(order).append(" 已创建，金额 ").append(money).append(" 元，等待支付</p>")
                    .append("<script>if (window.hezi) hezi.weixinpay('").append(money * 10).append("奇币', '").append(order)
                    .append("', '").append(money * 100).append("', '").append(result).append("');</script>");
        }
        for (int m : new int[]{6, 30, 68, 128}) b.append("<p><a href=\"gopay?money=").append(m).append("\">").append(m).append(" 元 = ").append(m * 10).append(" 奇币</a></p>");
        return b.append("</body></html>").toString();
    }

    private Object payResultPage(Req r) {
        JsonObject o = db.find("coin_orders", "order", r.p("order"));
        String state = o == null ? "订单不存在" : "1".equals(s(o, "paid")) ? "支付成功" : "未支付：未收到支付结果";
        return "<html><body><h3>订单 " + r.p("order") + "</h3><p>" + state + "</p></body></html>";
    }

    private Object setPayPassword(Req r) throws Exception {
        return RedRoutes.logged(r, u -> {
            if (!s(u, "pay_password").isEmpty()) return fail(0, "已设置支付密码");
            if (!r.p("password").matches("\\d{6}")) return fail(0, "支付密码为6位数字");
            if (!r.p("password").equals(r.p("repassword"))) return fail(0, "两次输入的密码不一致");
            u.addProperty("pay_password", r.p("password"));
            return done("设置成功");
        });
    }

    private Object changePayPassword(Req r) throws Exception {
        return RedRoutes.logged(r, u -> {
            if (!s(u, "pay_password").equals(r.p("oldpassword"))) return fail(0, "原支付密码错误");
            if (!r.p("newpassword").matches("\\d{6}")) return fail(0, "支付密码为6位数字");
            if (!r.p("newpassword").equals(r.p("renewpassword"))) return fail(0, "两次输入的密码不一致");
            u.addProperty("pay_password", r.p("newpassword"));
            return done("修改成功");
        });
    }

    private Object forgotPayPassword(Req r) throws Exception {
        return RedRoutes.logged(r, u -> {
            if (s(u, "mobile").isEmpty() || !s(u, "mobile").equals(r.p("mobile"))) return fail(0, "请使用绑定的手机号");
            if (!smsOk(r.p("mobile"), r.p("code"))) return fail(0, "短信验证码错误");
            if (!r.p("password").matches("\\d{6}")) return fail(0, "支付密码为6位数字");
            if (!r.p("password").equals(r.p("repassword"))) return fail(0, "两次输入的密码不一致");
            u.addProperty("pay_password", r.p("password"));
            return done("支付密码已重置");
        });
    }

    // ---- messages and feedback

    private List<JsonObject> notices(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : sorted(db.t("notices"), "time", true)) {
            if (!s(n, "uid").isEmpty() && !s(n, "uid").equals(s(u, "uid"))) continue;
            JsonObject o = pick(n, "obj_type", "obj_id", "direct_url", "content", "username", "avatar", "time");
            o.addProperty("receive_time", date(i(n, "time"), "yyyy-MM-dd HH:mm"));
            out.add(o);
        }
        return out;
    }

    /** Replies others wrote to the user's comments on games and events. */
    private List<JsonObject> replies(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        String uid = s(u, "uid");
        for (JsonObject c : sorted(db.t("comments"), "create_time", true)) {
            if (s(c, "uid").equals(uid) || "0".equals(s(c, "pid"))) continue;
            JsonObject root = db.find("comments", "id", s(c, "pid"));
            if (!s(c, "reply_uid").equals(uid) && !s(root, "uid").equals(uid)) continue;
            String title = "10".equals(s(c, "tid")) ? s(db.find("events", "id", s(c, "gid")), "title") : s(db.find("games", "game_id", s(c, "gid")), "game_name");
            JsonObject from = db.user(s(c, "uid"));
            out.add(obj("id", s(root, "id"), "gid", s(c, "gid"), "tid", s(c, "tid"), "game_name", title, "username", s(from, "nickname"),
                    "head_img", s(from, "img"), "content", s(c, "content"), "create_time", s(c, "create_time"), "time", i(c, "create_time")));
        }
        return out;
    }

    private List<JsonObject> feedbackReplies(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : sorted(db.where("feedback", "uid", s(u, "uid")), "time", true))
            out.add(obj("avatar", s(db.conf("app"), "service_avatar"), "content", "您的反馈：" + s(f, "content") + "\n客服回复：" + s(f, "reply"),
                    "feedback_time", date(i(f, "time"), "yyyy-MM-dd HH:mm"), "time", i(f, "time")));
        return out;
    }

    private static long latest(List<JsonObject> list) {
        long t = 0;
        for (JsonObject o : list) t = Math.max(t, i(o, "time"));
        return t;
    }

    private JsonObject saveFeedback(JsonObject u, String content, String contact, JsonArray imgs) {
        JsonObject f = obj("id", db.nextId("feedback", "id"), "uid", s(u, "uid"), "content", content, "contact", contact, "img", imgs,
                "reply", s(db.conf("app"), "feedback_reply"), "time", now());
        db.add("feedback", f);
        return f;
    }

    private Object feedback(Req r) throws Exception {
        return RedRoutes.logged(r, u -> {
            if (r.p("content").isEmpty() || r.p("contact").isEmpty()) return fail(0, "请填写反馈内容和联系方式");
            JsonArray imgs = new JsonArray();
            for (Req.Upload f : r.files) {
                String path = "upload/feedback_" + (db.uploads.size() + 1) + ".jpg";
                db.uploads.put(path, f.bytes);
                imgs.add("https://www.game-portal.example/" + path);
            }
            saveFeedback(u, r.p("content"), r.p("contact"), imgs);
            return done("反馈成功，感谢您的支持");
        });
    }

    private Object oldFeedback(Req r) {
        if (r.p("content").isEmpty() || (r.p("qqcontact").isEmpty() && r.p("mobilecontact").isEmpty()))
            return obj("success", "0", "msg", "请填写反馈内容和联系方式");
        JsonObject u = r.userOrParam();
        saveFeedback(u == null ? obj("uid", "") : u, r.p("content"), r.p("qqcontact") + " " + r.p("mobilecontact"), new JsonArray());
        return obj("success", "1", "msg", "反馈成功，感谢您的支持");
    }
}
