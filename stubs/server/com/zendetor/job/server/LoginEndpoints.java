// Part of the backend stand-in (the app's real server is another program): login, registration
// and account changes: picture codes, captcha tokens, SMS codes, tokens, WeChat bindings.
package com.zendetor.job.server;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

import javax.imageio.ImageIO;

public final class LoginEndpoints {
    private static final String PHONE_REGEX = "^1\\d{10}$";

    private LoginEndpoints() {
    }

    public static void register(BackendServer server, State state) {
        // A picture code: its id (code / verifyId), its image, and the SMS type and length asked.
        server.register("getPicVerify", request -> {
            int length = request.intField("code_len", 4);
            String id = state.newPicCode(length);
            String image = picture(state.picCodeText(id));
            JsonObject answer = new JsonObject();
            answer.addProperty("code", id);
            answer.addProperty("verifyId", id);
            answer.addProperty("img", image);
            answer.addProperty("image", image);
            answer.addProperty("src", image);
            answer.addProperty("verifyImage", image);
            answer.addProperty("code_type", request.intField("code_type", 81));
            answer.addProperty("code_len", state.picCodeText(id).length());
            return answer;
        });
        // A captcha token for an SMS request. With a picture answer (pic_code for verify_id) the
        // answer is checked, and for a phone the SMS is sent at once (the register screen's way).
        server.register("getCaptcha", request -> {
            String picCode = request.field("pic_code");
            if (picCode != null) {
                if (!state.usePicCode(request.field("verify_id"), picCode)) {
                    throw new ApiError("400", "图形验证码错误");
                }
                String phone = request.field("phone", "");
                if (!phone.isEmpty()) {
                    requirePhone(phone);
                    state.issueSmsCode(phone);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("captcha", state.issueCaptcha());
            return answer;
        });
        // Without a type (the login, bind and account screens' check) a phone with no account is
        // answered 404, as the screens read it: the bind-phone flow goes on only then.
        server.register("getExistPhone", request -> {
            String phone = request.requireField("phone", "请输入手机号");
            boolean registered = state.accountByPhone(phone, request.intField("type", 0)) != null;
            if (!registered && request.field("type") == null) {
                throw new ApiError("404", "该手机号尚未注册");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("id", registered);
            answer.addProperty("exists", registered);
            // The register check (with a type) also reports the taken phone as is_exist.
            answer.addProperty("is_exist", registered && request.field("type") != null);
            answer.addProperty("isRegister", registered ? 1 : 0);
            answer.addProperty("msg", registered ? "该手机号已注册" : "该手机号未注册");
            return answer;
        });
        // Sends an SMS code; the captcha is a token from getCaptcha or the answer to a picture code.
        server.register("sendSmsCode", request -> {
            String phone = requirePhone(request.field("phone", ""));
            String captcha = request.field("captcha");
            if (!state.useCaptcha(captcha) && !state.usePicCodeAnswer(captcha)) {
                throw new ApiError("400", "图形验证码错误");
            }
            state.issueSmsCode(phone);
            return "验证码已发送";
        });
        server.register("phoneLogin", request -> {
            String phone = requirePhone(request.field("phone", ""));
            requireSmsCode(state, phone, request.field("code"));
            State.Account account = state.accountByPhone(phone);
            if (account == null) {
                throw new ApiError("404", "该手机号尚未注册，请先注册");
            }
            return login(state, account);
        });
        server.register("pswLogin", request -> {
            State.Account account = byPassword(state, request.field("account", ""), request.field("password", ""));
            return login(state, account);
        });
        // Logs the signed-in account in again (after binding a phone): its user info with the
        // token it has, which the bind screen goes on using.
        server.register("loginByUserId", request -> {
            State.Account account = request.requireLogin();
            if (request.intField("user_id", 0) != account.id) {
                throw new ApiError("403", "只能登录当前账号");
            }
            return state.userInfo(account);
        });
        server.register("loginByWechat", request -> {
            State.Account account = state.accountByUnionid(request.requireField("unionid", "缺少微信身份"));
            if (account == null) {
                throw new ApiError("10011", "该微信尚未绑定账号");
            }
            return login(state, account);
        });
        server.register("bindWechatByCode", request -> {
            String phone = requirePhone(request.field("phone", ""));
            requireSmsCode(state, phone, request.field("code"));
            State.Account account = state.accountByPhone(phone);
            if (account == null) {
                throw new ApiError("404", "该手机号尚未注册，请先注册");
            }
            bindWechat(state, account, request);
            return login(state, account);
        });
        server.register("bindWechatByPassword", request -> {
            State.Account account = byPassword(state, request.field("account", ""), request.field("password", ""));
            bindWechat(state, account, request);
            return login(state, account);
        });
        server.register("bindWechatByToken", request -> {
            State.Account account = request.requireLogin();
            bindWechat(state, account, request);
            return state.userInfo(account);
        });
        // A person account, with its empty resume; answers the RegisterBean.
        server.register("register", request -> {
            String phone = requirePhone(request.field("phone", ""));
            String username = checkNewAccount(state, phone, State.TYPE_PERSON, request.field("username", ""), request.field("code"));
            State.Account account = state.addAccount(State.TYPE_PERSON, phone, username);
            JsonObject resume = new JsonObject();
            resume.addProperty("user_id", account.id);
            resume.addProperty("name", username);
            resume.addProperty("phone", phone);
            resume.addProperty("updated_at", java.time.LocalDate.now().toString());
            state.insert("resumes", resume);
            return registered(state, account);
        });
        // A company account, with its company; answers the RegisterBean.
        server.register("registerCompany", request -> {
            String phone = requirePhone(request.field("phone", ""));
            String companyName = request.field("company_name", "");
            if (companyName.isEmpty()) {
                throw new ApiError("400", "请输入公司名称");
            }
            String username = checkNewAccount(state, phone, State.TYPE_COMPANY, request.field("username", ""), request.field("code"));
            State.Account account = state.addAccount(State.TYPE_COMPANY, phone, username);
            account.companyName = companyName;
            JsonObject company = new JsonObject();
            company.addProperty("user_id", account.id);
            company.addProperty("name", companyName);
            company.addProperty("short_name", companyName);
            company.addProperty("contact_name", username);
            company.addProperty("mobile", phone);
            state.insert("companies", company);
            return registered(state, account);
        });
        // The company contact's name, position and e-mail, kept on the account's company.
        server.register("completeInformation", request -> {
            State.Account account = request.requireLogin();
            JsonObject company = state.companyOf(account);
            if (company == null || request.intField("platform_user_id", account.id) != account.id) {
                throw new ApiError("403", "没有可完善的企业信息");
            }
            JsonObject changes = new JsonObject();
            changes.addProperty("contact_name", request.requireField("real_name", "请输入联系人姓名"));
            changes.addProperty("contact_position", request.requireField("position", "请输入您的职务"));
            changes.addProperty("email", request.field("email", ""));
            state.update("companies", State.intOf(company, "id"), changes);
            return null;
        });
        server.register("getUserInfo", request -> state.userInfo(request.requireLogin()));
        // No data while nobody has the name; the holder's id when somebody has.
        server.register("checkNameExist", request -> {
            State.Account holder = state.accountByName(request.requireField("username", "请输入用户名"));
            if (holder == null) {
                return null;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("id", holder.id);
            return answer;
        });
        server.register("changeUserName", request -> {
            State.Account account = ownPhone(request);
            requireSmsCode(state, account.phone, request.field("code"));
            String username = request.requireField("username", "请输入新的用户名");
            State.Account holder = state.accountByName(username);
            if (holder != null && holder != account) {
                throw new ApiError("400", "该用户名已存在，请更换");
            }
            account.name = username;
            return null;
        });
        // Proves the signed-in account holds the phone; the phone changes below need that proof.
        server.register("verifySmsCode", request -> {
            State.Account account = request.requireLogin();
            String phone = requirePhone(request.field("phone", ""));
            requireSmsCode(state, phone, request.field("code"));
            state.setVerifiedPhone(account, phone);
            return null;
        });
        // Moves the signed-in account to the verified phone. A phone carries at most one account
        // of each type (a person's and a company's, as switching sides finds them). Binding a
        // first phone answers the user id (the bind screen logs in by it); changing the phone
        // answers the new phone (the change screen fills the login form with it).
        server.register("changeUserPhone", request -> {
            State.Account account = request.requireLogin();
            String phone = requirePhone(request.field("phone", ""));
            State.Account holder = state.accountByPhone(phone, account.type);
            if (holder != null && holder != account) {
                throw new ApiError("400", "该手机号已被其他账号使用");
            }
            if (!state.useVerifiedPhone(account, phone)) {
                throw new ApiError("400", "请先验证手机号");
            }
            boolean binding = account.phone == null || account.phone.isEmpty();
            account.phone = phone;
            return binding ? String.valueOf(account.id) : phone;
        });
        server.register("changeResumePhone", request -> {
            State.Account account = request.requireLogin();
            String phone = requirePhone(request.field("phone", ""));
            JsonObject resume = state.resumeOf(account);
            if (resume == null) {
                throw new ApiError("404", "请先创建简历");
            }
            if (!state.useVerifiedPhone(account, phone)) {
                throw new ApiError("400", "请先验证手机号");
            }
            JsonObject changes = new JsonObject();
            changes.addProperty("phone", phone);
            state.update("resumes", State.intOf(resume, "id"), changes);
            return null;
        });
        // The signed-in account's new password, proved by an SMS code to its phone.
        server.register("changePsw", request -> {
            State.Account account = ownPhone(request);
            String password = checkPassword(request.field("password", ""));
            requireSmsCode(state, account.phone, request.field("code"));
            account.password = password;
            return changedPassword(account);
        });
        // A forgotten password, set again by an SMS code to the account's phone; no login needed.
        server.register("resetPsw", request -> {
            String phone = requirePhone(request.field("phone", ""));
            State.Account account = state.accountByPhone(phone);
            if (account == null) {
                throw new ApiError("404", "该手机号尚未注册");
            }
            String password = checkPassword(request.field("password", ""));
            requireSmsCode(state, phone, request.field("code"));
            account.password = password;
            return changedPassword(account);
        });
    }

    private static String requirePhone(String phone) {
        if (!phone.matches(PHONE_REGEX)) {
            throw new ApiError("400", "请输入正确的手机号");
        }
        return phone;
    }

    private static void requireSmsCode(State state, String phone, String code) {
        if (code == null || code.isEmpty()) {
            throw new ApiError("400", "请输入验证码");
        }
        if (!state.useSmsCode(phone, code)) {
            throw new ApiError("400", "验证码错误或已失效");
        }
    }

    /** The signed-in account, when the phone sent is its own. */
    private static State.Account ownPhone(Request request) {
        State.Account account = request.requireLogin();
        if (!account.phone.equals(request.field("phone", ""))) {
            throw new ApiError("400", "手机号与当前账号不符");
        }
        return account;
    }

    /** The account named by phone or user name whose password this is. */
    private static State.Account byPassword(State state, String name, String password) {
        if (name.isEmpty() || password.isEmpty()) {
            throw new ApiError("400", "请输入账号和密码");
        }
        State.Account account = state.accountByPhone(name);
        if (account == null) {
            account = state.accountByName(name);
        }
        if (account == null || account.password == null || !account.password.equals(password)) {
            throw new ApiError("400", "账号或密码错误");
        }
        return account;
    }

    private static String checkPassword(String password) {
        if (password.length() < 6 || password.length() > 20) {
            throw new ApiError("400", "密码长度为6-20位");
        }
        return password;
    }

    /** The user name of a new account of the type, once the phone, the name and the SMS code pass. */
    private static String checkNewAccount(State state, String phone, int type, String username, String code) {
        if (state.accountByPhone(phone, type) != null) {
            throw new ApiError("400", "该手机号已注册");
        }
        if (username.length() < 2 || username.length() > 20) {
            throw new ApiError("400", "用户名格式为2-20个汉字/数字/字母");
        }
        if (state.accountByName(username) != null) {
            throw new ApiError("400", "该用户名已存在，请更换");
        }
        requireSmsCode(state, phone, code);
        return username;
    }

    private static void bindWechat(State state, State.Account account, Request request) {
        String unionid = request.requireField("unionid", "缺少微信身份");
        State.Account holder = state.accountByUnionid(unionid);
        if (holder != null && holder != account) {
            throw new ApiError("400", "该微信已绑定其他账号");
        }
        account.unionid = unionid;
        account.openid = request.field("openid", "");
        String avatar = request.field("headimgurl", "");
        if (account.avatar == null && !avatar.isEmpty()) {
            account.avatar = avatar;
        }
    }

    /** A new token for the account and its user info (with the token). */
    private static JsonObject login(State state, State.Account account) {
        state.issueToken(account);
        return state.userInfo(account);
    }

    /** The RegisterBean of a new account, signed in. */
    private static JsonObject registered(State state, State.Account account) {
        JsonObject answer = new JsonObject();
        answer.addProperty("id", account.id);
        answer.addProperty("type", account.type);
        answer.addProperty("pid", "");
        answer.addProperty("token", state.issueToken(account));
        JsonObject resume = state.resumeOf(account);
        answer.addProperty("resumeId", resume == null ? 0 : State.intOf(resume, "id"));
        answer.addProperty("platformUserId", account.isCompany() ? account.id : 0);
        return answer;
    }

    private static JsonObject changedPassword(State.Account account) {
        JsonObject answer = new JsonObject();
        answer.addProperty("id", account.id);
        answer.addProperty("username", account.name);
        answer.addProperty("phone", account.phone);
        return answer;
    }

    // ---- the picture: the digits drawn from a 3x5 pattern, as a PNG data address ----

    private static final String[] DIGITS = {
            "111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
            "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    private static String picture(String text) {
        int scale = 4;
        int cell = 4 * scale;
        BufferedImage image = new BufferedImage(cell * text.length() + scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, 0xEEF3FF);
            }
        }
        for (int i = 0; i < text.length(); i++) {
            String pattern = DIGITS[text.charAt(i) - '0'];
            for (int p = 0; p < pattern.length(); p++) {
                if (pattern.charAt(p) == '1') {
                    int left = scale + i * cell + (p % 3) * scale;
                    int top = scale + (p / 3) * scale;
                    for (int dx = 0; dx < scale; dx++) {
                        for (int dy = 0; dy < scale; dy++) {
                            image.setRGB(left + dx, top + dy, 0x1F3A93);
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
