/*
 * Part of the stand-in for the app's own HTTP server (see StubServer): accounts. Login, codes,
 * registration, passwords, profile, head photo, device log, version and the register-page offer.
 */
package com.renvora.stubserver;

import static com.renvora.stubserver.StubServer.route;
import static com.renvora.stubserver.StubServer.store;
import static com.renvora.stubserver.Store.obj;
import static com.renvora.stubserver.Store.str;

import com.renvora.stubserver.StubServer.Reply;
import com.renvora.stubserver.StubServer.Req;

import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

final class AccountApi {

    private static final Random RANDOM = new Random();

    private AccountApi() {
    }

    static void register() {
        // ---- ServerApis (the body is what the model reads, see Reply.ok)
        route(r -> {
            String refusal = checkLogin(r);
            return refusal != null ? Reply.err(refusal) : Reply.ok(userModel(byPhone(r.s("mobile"))));
        }, "/BMApi/CheckLoginPost");
        route(r -> {
            Map<String, Object> a = agent(r);
            return a == null ? Reply.err("用户不存在") : Reply.ok(userModel(a));
        }, "/BMApi/GetUserInfo");
        route(r -> {
            if (!isMobile(r.s("mobile"))) return Reply.err("请输入正确的手机号");
            return Reply.json(obj("code", newCode(r.s("mobile")))); // the code itself, read by MessageCodeModel
        }, "/BMApi/GetCodeInfo");
        route(r -> {
            Object made = registerAgent(r);
            return made instanceof String ? Reply.err((String) made) : Reply.ok(userModel(cast(made)));
        }, "/BMApi/RegistePost");
        route(r -> {
            Map<String, Object> a = byPhone(r.s("mobile"));
            if (a == null) return Reply.err("该手机号未注册");
            if (store.codes.remove(r.s("mobile")) == null) return Reply.err("验证码无效，请重新获取");
            if (r.s("pwd").isEmpty()) return Reply.err("请输入新密码");
            a.put("pwd", r.s("pwd"));
            return Reply.ok(obj());
        }, "/BMApi/FindPwdPost");
        route(r -> {
            String refusal = changePwd(agent(r), r.s("oldpwd"), r.s("newpwd"));
            return refusal != null ? Reply.err(refusal) : Reply.ok(obj());
        }, "/BMApi/UpdatePwdPost");
        route(r -> {
            Map<String, Object> a = agent(r);
            if (a == null) return Reply.err("用户不存在");
            update(a, r.s("name"), r.s("sex"), r.s("personAgedes"));
            return Reply.ok(userModel(a));
        }, "/BMApi/UpdateUserInfoPost");
        route(r -> {
            Map<String, Object> a = agent(r);
            if (a == null) return Reply.err("用户不存在");
            if (!savePhoto(a, r.s("content"))) return Reply.err("图片内容无效");
            return Reply.ok(userModel(a));
        }, "/BMApi/UpdateUserPhotoPost");
        route(r -> {
            logDevice(r);
            return Reply.ok(obj());
        }, "/BMApi/AgentLoginDeviceInfoLogPost");
        route(r -> Reply.ok(obj("preferentialInfo", store.conf("preferentialInfo"))), "/BMApi/GetPreferentialInfo");
        route(r -> Reply.ok(version()), "/BMApi/GetVersionInfo");

        // ---- older screens (/BMNative: AgentBean by Jackson, or {"result": text})
        route(r -> {
            String refusal = checkLogin(r);
            return Reply.json(agentBean(refusal == null ? byPhone(r.s("mobile")) : null, refusal == null ? "登陆成功" : refusal));
        }, "/BMNative/CheckLoginBy0520", "/BMNative/CheckLoginByCityId", "/BMNative/CheckLogin");
        route(r -> {
            Object made = registerAgent(r);
            return Reply.json(made instanceof String ? agentBean(null, (String) made) : agentBean(cast(made), "注册成功"));
        }, "/BMNative/RegisterBy0520", "/BMNative/RegisterByCityId", "/BMNative/Register");
        route(r -> isMobile(r.s("mobile")) ? Reply.json(obj("code", newCode(r.s("mobile")))) : Reply.json(obj("result", "输入的手机号码格式不正确")),
                "/BMNative/SetCode");
        route(r -> {
            // the older screen has the server pick a new password and text it to the phone
            Map<String, Object> a = byPhone(r.s("mobile"));
            if (a == null) return Reply.json(obj("result", "该手机号未注册"));
            a.put("pwd", digits(6));
            store.t("outbox").add(obj("mobile", r.s("mobile"), "text", "您的新密码是" + a.get("pwd"), "time", Store.now()));
            return Reply.json(obj("result", "密码已经修改，短信稍后就到，请稍等"));
        }, "/BMNative/FindPwd");
        route(r -> {
            String refusal = changePwd(agent(r), r.s("oldpwd"), r.s("newpwd"));
            return Reply.json(obj("result", refusal != null ? refusal : "修改成功"));
        }, "/BMNative/UpdatePwd");
        route(r -> {
            Map<String, Object> a = agent(r);
            if (a == null) return Reply.json(obj("result", "用户不存在"));
            update(a, r.s("name"), r.s("sex"), r.s("personagedes"));
            return Reply.json(obj("result", "修改成功"));
        }, "/BMNative/UpdateUserInfo");
        route(r -> {
            Map<String, Object> a = agent(r);
            return Reply.json(a != null && savePhoto(a, r.s("photourl")) ? agentBean(a, "修改成功") : agentBean(a, "头像上传失败"));
        }, "/BMNative/UpdateUserPhoto1");
        route(r -> {
            Map<String, Object> a = agent(r);
            return Reply.json(agentBean(a, a == null ? "用户不存在" : ""));
        }, "/BMNative/InitNotReadNumberBy0520", "/BMNative/InitNotReadNumberByCityId");
        route(r -> {
            logDevice(r);
            return Reply.json(obj("result", "ok"));
        }, "/BMNative/AgentLoginDeviceInfoLog");
        route(r -> Reply.json(obj("result", store.conf("preferentialInfo"))), "/BMNative/GetPreferentialInfo");
        route(r -> {
            Map<String, Object> v = version();
            v.keySet().retainAll(Arrays.asList("updateCode", "updateSize", "updateInfo", "updateName", "updateUrl"));
            v.put("updateSize", String.format("%.4f", StubServer.packageBytes().length / 1048576.0)); // the older dialog adds "M"
            return Reply.json(v);
        }, "/BMNative/GetVersioninfo");
    }

    // ---- the work

    /** Null when mobile and pwd match an agent, else the reason shown to the user. */
    private static String checkLogin(Req r) {
        Map<String, Object> a = byPhone(r.s("mobile"));
        if (a == null) return "该手机号未注册";
        return r.s("pwd").equals(str(a.get("pwd"))) ? null : "密码错误";
    }

    /** The new agent, or the reason it was refused (text). */
    private static Object registerAgent(Req r) {
        String mobile = r.s("mobile");
        Map<String, Object> shop = store.get("shops", "shopId", r.s("shopId", "shopid"));
        if (!isMobile(mobile)) return "请输入正确的手机号";
        if (byPhone(mobile) != null) return "该手机号已注册";
        if (r.s("name").isEmpty() || r.s("pwd").isEmpty()) return "请填写姓名和密码";
        if (shop == null) return "门店不存在";
        if (store.codes.remove(mobile) == null) return "验证码无效，请重新获取";
        return store.insert("agents", "userId", obj("name", r.s("name"), "phone", mobile, "pwd", r.s("pwd"), "gender", "",
                "expertise", "", "shopId", shop.get("shopId"), "role", "经纪人", "point", 0, "photo", "", "lastSignIn", ""));
    }

    private static String changePwd(Map<String, Object> a, String oldPwd, String newPwd) {
        if (a == null) return "用户不存在";
        if (!oldPwd.equals(str(a.get("pwd")))) return "原密码错误";
        if (newPwd.isEmpty()) return "请输入新密码";
        a.put("pwd", newPwd);
        return null;
    }

    private static void update(Map<String, Object> a, String name, String sex, String expertise) {
        if (!name.isEmpty()) a.put("name", name);
        if (!sex.isEmpty()) a.put("gender", sex.equals("1") || sex.equals("男") ? "男" : "女");
        if (!expertise.isEmpty()) a.put("expertise", expertise);
    }

    /** Stores a base64 picture (or takes a picture address) as the agent's head photo. */
    private static boolean savePhoto(Map<String, Object> a, String content) {
        if (content.startsWith("http://") || content.startsWith("https://")) {
            a.put("photo", content);
            return true;
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(content);
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (bytes.length == 0) return false;
        String file = a.get("userId") + "-" + (store.uploads.size() + 1) + ".jpg";
        store.uploads.put(file, bytes);
        a.put("photo", store.conf("imgBase") + "upload/" + file);
        return true;
    }

    private static void logDevice(Req r) {
        Map<String, String> entry = new TreeMap<>(r.params);
        entry.put("time", Store.now());
        store.deviceLog.add(entry);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> version() throws java.io.IOException {
        Map<String, Object> v = new LinkedHashMap<>((Map<String, Object>) store.conf("version"));
        v.put("updateUrl", store.conf("imgBase").toString().replace("/img/", "/download/") + v.get("file"));
        v.put("updateSize", String.format("%.1fKB", StubServer.packageBytes().length / 1024.0));
        return v;
    }

    private static String newCode(String mobile) {
        String code = digits(6);
        store.codes.put(mobile, code);
        store.t("outbox").add(obj("mobile", mobile, "text", "您的验证码是" + code, "time", Store.now()));
        return code;
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    static boolean isMobile(String s) {
        return s.matches("1\\d{10}");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }

    // ---- lookups and views shared with the other areas

    static Map<String, Object> byPhone(String mobile) {
        return mobile.isEmpty() ? null : store.get("agents", "phone", mobile);
    }

    /** The agent named by the request (userId, uid or userid). */
    static Map<String, Object> agent(Req r) {
        return store.get("agents", "userId", r.s("userId", "uid", "userid"));
    }

    static Map<String, Object> shopOf(Map<String, Object> agent) {
        Map<String, Object> s = agent == null ? null : store.get("shops", "shopId", agent.get("shopId"));
        return s != null ? s : obj();
    }

    static boolean signedToday(Map<String, Object> a) {
        return Store.today().equals(str(a.get("lastSignIn")));
    }

    /** The program's UserModel: every field as text. */
    static Map<String, Object> userModel(Map<String, Object> a) {
        Map<String, Object> shop = shopOf(a);
        return obj("userId", str(a.get("userId")), "userName", a.get("name"), "userGender", a.get("gender"),
                "userExpertise", a.get("expertise"), "userCompanyName", str(shop.get("compName")), "userPhone", a.get("phone"),
                "userPhoto", a.get("photo"), "userPoint", str(a.get("point")), "userRole", a.get("role"),
                "userShopId", str(a.get("shopId")), "ushopName", str(shop.get("shopName")), "ushopAddress", str(shop.get("address")),
                "hasSignIn", String.valueOf(signedToday(a)), "nexSignInPoint", str(store.conf("signInPoint")));
    }

    /** The older screens' AgentBean; validateResult carries the outcome text. */
    static Map<String, Object> agentBean(Map<String, Object> a, String validateResult) {
        if (a == null) return obj("validateResult", validateResult);
        Map<String, Object> shop = shopOf(a);
        int userId = (int) Store.num(a.get("userId"));
        return obj("uid", userId, "uname", a.get("name"), "uphoto", a.get("photo"), "ushopid", a.get("shopId"), "urole", a.get("role"),
                "validateResult", validateResult, "ushopName", str(shop.get("shopName")), "ushopAddress", str(shop.get("address")),
                "uexpertise", a.get("expertise"), "ugender", a.get("gender"), "uphone", a.get("phone"), "ucompanyname", str(shop.get("compName")),
                "uHouseNewsNum", CustomerApi.unread(userId, Store.num(shop.get("cityId")), 2),
                "uCustNewsNum", CustomerApi.unread(userId, Store.num(shop.get("cityId")), 1),
                "uAfficheNum", store.where("affiches", f -> Store.num(f.get("cityId")) == Store.num(shop.get("cityId"))).size(),
                "hasSignIn", signedToday(a), "nexSignInPoint", str(store.conf("signInPoint")), "point", str(a.get("point")));
    }
}
