// Part of the backend stand-in (the app's real server is another program): everything the
// server knows, held in memory and seeded from seed.json beside this class.
package com.zendetor.job.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class State {
    /** Account types, as the app names them. */
    public static final int TYPE_PERSON = 1001;
    public static final int TYPE_COMPANY = 1002;

    private final SecureRandom random = new SecureRandom();
    private JsonObject config;
    private JsonObject dictionaries;
    private List<Account> accounts;
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<LoginLogEntry> loginLogs = new ArrayList<>();

    public State() {
        reset();
    }

    /** Drops everything the calls changed and reloads the seed. */
    public synchronized void reset() {
        Seed seed = readSeed();
        config = seed.config == null ? new JsonObject() : seed.config;
        dictionaries = seed.dictionaries == null ? new JsonObject() : seed.dictionaries;
        accounts = seed.accounts == null ? new ArrayList<>() : seed.accounts;
        tokens.clear();
        smsCodes.clear();
        loginLogs.clear();
    }

    private static Seed readSeed() {
        InputStream in = State.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IllegalStateException("seed.json is not on the classpath beside State");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }

    // ---- config and dictionaries ----

    public synchronized JsonObject config() {
        return config;
    }

    /** The named dictionary from the seed's "dictionaries" object, or null. */
    public synchronized JsonElement dictionary(String name) {
        return dictionaries.get(name);
    }

    // ---- accounts and tokens ----

    public synchronized List<Account> accounts() {
        return new ArrayList<>(accounts);
    }

    public synchronized Account accountById(int id) {
        for (Account account : accounts) {
            if (account.id == id) {
                return account;
            }
        }
        return null;
    }

    public synchronized Account accountByPhone(String phone) {
        for (Account account : accounts) {
            if (account.phone.equals(phone)) {
                return account;
            }
        }
        return null;
    }

    /** The account the token was issued to, or null for an unknown or replaced token. */
    public synchronized Account accountByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Issues a new login token for the account; its previous token stops working. */
    public synchronized String issueToken(Account account) {
        if (account.token != null) {
            tokens.remove(account.token);
        }
        account.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(account.token, account);
        return account.token;
    }

    // ---- SMS codes ----

    /**
     * Issues a fresh code for the phone (what "sending an SMS" does here), as many digits as the
     * config's codePublicity.codeLength (4 when unset).
     */
    public synchronized String issueSmsCode(String phone) {
        int length = 4;
        JsonElement rules = config.get("codePublicity");
        if (rules != null && rules.isJsonObject() && rules.getAsJsonObject().has("codeLength")) {
            length = rules.getAsJsonObject().get("codeLength").getAsInt();
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(random.nextInt(10));
        }
        smsCodes.put(phone, code.toString());
        return code.toString();
    }

    /** The last code issued for the phone, or null; tests read it to log in. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Whether the code is the one last issued for the phone; a match uses the code up. */
    public synchronized boolean useSmsCode(String phone, String code) {
        if (code != null && code.equals(smsCodes.get(phone))) {
            smsCodes.remove(phone);
            return true;
        }
        return false;
    }

    // ---- login log ----

    public synchronized void addLoginLog(Account account) {
        loginLogs.add(new LoginLogEntry(account.id, LocalDate.now().toString()));
    }

    public synchronized List<LoginLogEntry> loginLogs() {
        return new ArrayList<>(loginLogs);
    }

    // ---- data classes ----

    /** One login: a person (type 1001) or a company (type 1002). */
    public static class Account {
        public int id;
        public String phone;
        public String password;
        public int type;
        public String name;
        @SerializedName("company_name")
        public String companyName;
        /** The token issued at the last login, or null. */
        public transient String token;

        public boolean isCompany() {
            return type == TYPE_COMPANY;
        }
    }

    /** One loginLog call: who, and on which day (yyyy-MM-dd). */
    public static class LoginLogEntry {
        public final int accountId;
        public final String date;

        public LoginLogEntry(int accountId, String date) {
            this.accountId = accountId;
            this.date = date;
        }
    }

    private static class Seed {
        JsonObject config;
        JsonObject dictionaries;
        List<Account> accounts;
    }
}
