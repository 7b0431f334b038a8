package standin;

import com.dalritro.blap.utils.YouRenSdkUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * STAND-IN for the product's cloud server: its data, in memory only.
 *
 * Seeded from standin/seed.json (accounts, robot models with their function lists, robots, help
 * pages, FAQ, messages, cleaning records) and standin/language_en.json (the language pack; "fr" gets
 * it with the few texts of standin/language_fr.json put over it, so a language change shows). It keeps
 * what the app sends while the process runs: logins (token to user), robots bound to an account,
 * the user's details and push settings, messages read/deleted, robots shared between accounts,
 * feedback, uploaded files, logs, statistics events, robot names, the robots' firmware module versions
 * and consumable wear (seed "materials", "faults", each model's "firmware").
 * Passwords are kept as the app sends them (3DES with YouRenSdkUtil.SIGNKEY, Base64) and decrypted
 * with the same key to check a login. The SMS code is always 123456 (nothing is sent).
 *
 * The IM stand-in reads it through userIdForToken, usersOfRobot, robotSeed and reports a robot's
 * state with setRobotState, what else it pushes with robotReported, its cleaning time (addWorkSeconds)
 * and a module's new version (setModuleVersion); it pushes the sharing notices and a published agreement's notice
 * (onUserNotice). All methods are synchronized: the HTTP and IM threads share it.
 */
public class CloudStore {
    static final String SMS_CODE = "123456";

    private final JsonObject seed;
    private final JsonObject languagePack;
    private final JsonObject frenchPack;
    private final List<JsonObject> accounts = new ArrayList<>();
    private final Map<String, JsonObject> robots = new LinkedHashMap<>();
    private final Map<String, JsonObject> models = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final List<JsonObject> shareMessages = new ArrayList<>();
    private Consumer<JsonObject> userPusher = notice -> { };
    private final List<JsonObject> shares = new ArrayList<>();
    private int lastId = 100;
    private final Map<String, JsonObject> clearRecords = new HashMap<>();
    private JsonObject publishedAgreement;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    final List<String> logs = new ArrayList<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final JsonArray events = new JsonArray();

    CloudStore() {
        seed = readJson("standin/seed.json");
        languagePack = readJson("standin/language_en.json");
        frenchPack = languagePack.deepCopy();
        for (Map.Entry<String, JsonElement> e : readJson("standin/language_fr.json").entrySet()) {
            frenchPack.add(e.getKey(), e.getValue());
        }
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject account = e.getAsJsonObject().deepCopy();
            account.addProperty("password", encrypt(account.get("password").getAsString()));
            account.addProperty("devicePushMsg", "1");
            account.addProperty("sharePushMsg", "1");
            account.addProperty("errorMsg", "1");
            account.addProperty("newMsgKnown", "0");
            accounts.add(account);
        }
        for (JsonElement e : seed.getAsJsonArray("models")) {
            models.put(str(e.getAsJsonObject(), "robotId"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("robots")) {
            robots.put(str(e.getAsJsonObject(), "deviceId"), e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            messages.add(e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : seed.getAsJsonArray("shareMessages")) {
            shareMessages.add(e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : seed.getAsJsonArray("shares")) {
            shares.add(e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : seed.getAsJsonArray("clearRecords")) {
            clearRecords.put(str(e.getAsJsonObject(), "clearId"), e.getAsJsonObject());
        }
        for (JsonObject model : models.values()) {
            files.put(str(model.getAsJsonObject("wifiFirmware"), "file"), "stand-in firmware image".getBytes(StandardCharsets.UTF_8));
            for (JsonElement module : model.has("firmware") ? model.getAsJsonArray("firmware") : new JsonArray()) {
                files.put(str(module.getAsJsonObject(), "file"), "stand-in firmware image".getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    // ---- used by the IM stand-in ----

    /** The user signed in with this token, or null. */
    public synchronized String userIdForToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** The users a robot is bound to. */
    public synchronized List<String> usersOfRobot(String deviceId) {
        List<String> users = new ArrayList<>();
        for (JsonObject account : accounts) {
            for (JsonElement id : account.getAsJsonArray("robots")) {
                if (id.getAsString().equals(deviceId)) {
                    users.add(str(account, "userId"));
                }
            }
        }
        return users;
    }

    /**
     * A copy of the robot's entry: deviceId, robotId, deviceName, kind (grid, laser, vslam, nomap,
     * window; a camera robot is grid), deviceType, authCode, funDefine, firmwareVer, battery, workState, workMode,
     * fan, waterTank, mopMode; null for an unknown robot.
     */
    public synchronized JsonObject robotSeed(String deviceId) {
        JsonObject robot = robots.get(deviceId);
        return robot == null ? null : robot.deepCopy();
    }

    /** The robot's current state as the robot reports it; getRobotInfo gives it back. */
    public synchronized void setRobotState(String deviceId, String workState, String battery) {
        JsonObject robot = robots.get(deviceId);
        if (robot != null) {
            if (workState != null) {
                robot.addProperty("workState", workState);
            }
            if (battery != null) {
                robot.addProperty("battery", battery);
            }
        }
    }

    // ---- sessions and accounts ----

    synchronized JsonObject session(String languageVer) {
        JsonObject session = seed.getAsJsonObject("session");
        JsonObject soft = new JsonObject();
        soft.addProperty("lg", str(session, "lg"));
        soft.addProperty("sl", str(session, "sl"));
        soft.addProperty("sysTime", String.valueOf(System.currentTimeMillis()));
        soft.addProperty("isHadAgreement", "1");
        JsonObject system = new JsonObject();
        system.addProperty("showLanguage", str(session, "showLanguage"));
        system.addProperty("defaultLanguage", str(session, "defaultLanguage"));
        system.addProperty("languageResult", str(languagePack, "languageVer").equals(languageVer) ? "0" : "1");
        system.addProperty("cookie", UUID.randomUUID().toString().replace("-", ""));
        JsonObject result = new JsonObject();
        result.add("soft", soft);
        result.add("system", system);
        return result;
    }

    /** Language pack, or null when the language is not offered. */
    synchronized JsonObject languagePack(String languageCode) {
        for (String code : str(seed.getAsJsonObject("session"), "showLanguage").split(",")) {
            if (code.equals(languageCode)) {
                return "fr".equals(languageCode) ? frenchPack : languagePack;
            }
        }
        return null;
    }

    synchronized String languageVer() {
        return str(languagePack, "languageVer");
    }

    /** Signs in with the account and password as the app sends them (both encrypted); the new token, null if wrong. */
    synchronized String login(String encAccount, String encPwd) {
        String name = decrypt(encAccount);
        String pwd = decrypt(encPwd);
        for (JsonObject account : accounts) {
            if (str(account, "account").equalsIgnoreCase(name)
                    && pwd != null && pwd.equals(decrypt(str(account, "password")))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, str(account, "userId"));
                return token;
            }
        }
        return null;
    }

    synchronized JsonObject account(String userId) {
        for (JsonObject account : accounts) {
            if (str(account, "userId").equals(userId)) {
                return account;
            }
        }
        return null;
    }

    synchronized void logout(String token) {
        tokens.remove(token);
    }

    synchronized void deleteAccount(String userId) {
        accounts.remove(account(userId));
        tokens.values().removeIf(userId::equals);
    }

    /** Whether the password (encrypted as the app sends it) is the user's. */
    synchronized boolean checkPassword(String userId, String encPwd) {
        String pwd = decrypt(encPwd);
        return pwd != null && pwd.equals(decrypt(str(account(userId), "password")));
    }

    /** Whether another account signs in with this name. */
    synchronized boolean accountTaken(String name, String userId) {
        for (JsonObject account : accounts) {
            if (str(account, "account").equalsIgnoreCase(name) && !str(account, "userId").equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** Sets the user's "email" or "phone"; the sign-in name follows when it was the old value. */
    synchronized void changeAccount(String userId, String key, String value) {
        JsonObject account = account(userId);
        if (str(account, "account").equalsIgnoreCase(str(account, key))) {
            account.addProperty("account", value);
        }
        account.addProperty(key, value);
    }

    synchronized void sendSms(String phone) {
        smsCodes.put(phone, SMS_CODE);
    }

    synchronized boolean checkSms(String phone, String code) {
        return code != null && code.equals(smsCodes.get(phone));
    }

    // ---- files ----

    synchronized String putFile(byte[] bytes) {
        String id = "f" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        files.put(id, bytes);
        return id;
    }

    synchronized byte[] file(String id) {
        return files.get(id);
    }

    // ---- robots ----

    synchronized JsonObject model(String robotId) {
        return robotId == null ? null : models.get(robotId);
    }

    synchronized List<JsonObject> models() {
        return new ArrayList<>(models.values());
    }

    synchronized List<JsonObject> robotsOf(String userId) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject account = account(userId);
        if (account != null) {
            for (JsonElement id : account.getAsJsonArray("robots")) {
                JsonObject robot = robots.get(id.getAsString());
                if (robot != null) {
                    list.add(robot);
                }
            }
        }
        return list;
    }

    synchronized JsonObject robot(String deviceId) {
        return deviceId == null ? null : robots.get(deviceId);
    }

    /** Binds a robot to the user; a robot not seen before is added with its model's defaults. */
    synchronized void bind(String userId, String deviceId, String robotId, String deviceType) {
        JsonObject robot = robots.get(deviceId);
        if (robot == null) {
            JsonObject model = models.get(robotId);
            JsonObject modules = model.getAsJsonObject("modules");
            robot = new JsonObject();
            robot.addProperty("deviceId", deviceId);
            robot.addProperty("robotId", robotId);
            robot.addProperty("deviceName", str(model, "robotName"));
            String kind = "906".equals(str(modules, "inModel")) ? "window"
                    : "0".equals(str(modules, "map")) ? "nomap"
                    : "1".equals(str(modules, "radar")) ? "laser" : "grid";
            robot.addProperty("kind", kind);
            robot.addProperty("deviceType", deviceType);
            robot.addProperty("authCode", "AUTH-" + deviceId);
            robot.addProperty("funDefine", "000000000000000000");
            robot.addProperty("firmwareVer", "1.0.0");
            robot.addProperty("battery", "100");
            robot.addProperty("workState", "5");
            robot.addProperty("workMode", "1");
            robot.addProperty("fan", "2");
            robot.addProperty("waterTank", "2");
            robot.addProperty("mopMode", "1");
            robots.put(deviceId, robot);
        }
        JsonArray bound = account(userId).getAsJsonArray("robots");
        for (JsonElement id : bound) {
            if (id.getAsString().equals(deviceId)) {
                return;
            }
        }
        bound.add(deviceId);
    }

    /** The model's function list: the function sets it names, in order. */
    synchronized JsonArray functions(String robotId) {
        JsonArray list = new JsonArray();
        JsonObject model = models.get(robotId);
        if (model != null) {
            JsonObject sets = seed.getAsJsonObject("functionSets");
            for (JsonElement set : model.getAsJsonArray("functions")) {
                list.addAll(sets.getAsJsonArray(set.getAsString()));
            }
        }
        return list;
    }

    /** A cleaning record with the map the robot uploaded when the task ended (its "recordMap"); null for an unknown one. */
    synchronized JsonObject clearRecord(String clearId) {
        JsonObject record = clearRecords.get(clearId);
        if (record == null) {
            return null;
        }
        JsonObject data = record.deepCopy();
        for (Map.Entry<String, JsonElement> e : data.remove("recordMap").getAsJsonObject().entrySet()) {
            data.add(e.getKey(), e.getValue());
        }
        return data;
    }

    // ---- messages ----

    synchronized List<JsonObject> robotMessages(String userId, String deviceId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject msg : messages) {
            if (str(msg, "userId").equals(userId) && str(msg, "deviceId").equals(deviceId)) {
                list.add(msg);
            }
        }
        return list;
    }

    synchronized List<JsonObject> shareMessages(String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject msg : shareMessages) {
            if (str(msg, "userId").equals(userId)) {
                list.add(msg);
            }
        }
        return list;
    }

    synchronized boolean hasUnread(String userId) {
        for (JsonObject msg : messages) {
            if (str(msg, "userId").equals(userId) && "0".equals(str(msg, "isRead"))) {
                return true;
            }
        }
        for (JsonObject msg : shareMessages(userId)) {
            if ("0".equals(str(msg, "isRead"))) {
                return true;
            }
        }
        return false;
    }

    synchronized void readMessage(String userId, String msgId) {
        for (JsonObject msg : messages) {
            if (str(msg, "userId").equals(userId) && str(msg, "msgId").equals(msgId)) {
                msg.addProperty("isRead", "1");
            }
        }
        for (JsonObject msg : shareMessages) {
            if (str(msg, "userId").equals(userId) && str(msg, "msgId").equals(msgId)) {
                msg.addProperty("isRead", "1");
            }
        }
    }

    synchronized void deleteMessage(String userId, String msgId) {
        messages.removeIf(m -> str(m, "userId").equals(userId) && str(m, "msgId").equals(msgId));
        shareMessages.removeIf(m -> str(m, "userId").equals(userId) && str(m, "msgId").equals(msgId));
    }

    synchronized void deleteRobotMessages(String userId, String deviceId) {
        messages.removeIf(m -> str(m, "userId").equals(userId) && str(m, "deviceId").equals(deviceId));
    }

    synchronized void deleteShareMessages(String userId) {
        shareMessages.removeIf(m -> str(m, "userId").equals(userId));
    }

    // ---- sharing: a share is {shareId, deviceId, fromUserId, toUserId, state "0" asked / "1" accepted} ----

    /** Shares the user's own robot with the account named; the other account gets a share message (104). */
    synchronized String shareRobot(String userId, String deviceId, String name) {
        JsonObject robot = robots.get(deviceId);
        if (robot == null || !robotsOf(userId).contains(robot) || share(deviceId, null, userId) != null) {
            return "The robot is not bound to this account";
        }
        JsonObject to = null;
        for (JsonObject account : accounts) {
            if (str(account, "account").equalsIgnoreCase(name)) {
                to = account;
            }
        }
        if (to == null) {
            return "No such account";
        }
        String toUserId = str(to, "userId");
        if (toUserId.equals(userId)) {
            return "The robot cannot be shared with its own account";
        }
        if (share(deviceId, userId, toUserId) != null) {
            return "The robot is already shared with this account";
        }
        JsonObject share = new JsonObject();
        share.addProperty("shareId", "sh" + (++lastId));
        share.addProperty("deviceId", deviceId);
        share.addProperty("fromUserId", userId);
        share.addProperty("toUserId", toUserId);
        share.addProperty("state", "0");
        shares.add(share);
        shareMessage(toUserId, "104", str(account(userId), "account") + " shared the robot " + str(robot, "deviceName") + " with you", share);
        return null;
    }

    /** The shares of the user's robot (from) or to the user (to), each as a ShareRobotInfo of the other account. */
    synchronized JsonArray shareList(String userId, String deviceId, boolean mine) {
        JsonArray list = new JsonArray();
        for (JsonObject share : shares) {
            if (mine ? str(share, "fromUserId").equals(userId) && str(share, "deviceId").equals(deviceId)
                    : str(share, "toUserId").equals(userId)) {
                JsonObject robot = robots.get(str(share, "deviceId"));
                JsonObject info = new JsonObject();
                info.addProperty("shareId", str(share, "shareId"));
                info.addProperty("account", str(account(str(share, mine ? "toUserId" : "fromUserId")), "account"));
                info.addProperty("state", str(share, "state"));
                info.addProperty("deviceName", str(robot, "deviceName"));
                info.addProperty("robotName", str(models.get(str(robot, "robotId")), "robotName"));
                info.addProperty("robotImg", "");
                list.add(info);
            }
        }
        return list;
    }

    /** The account the share was sent to accepts it (the robot joins its robots) or declines it (the share goes). */
    synchronized boolean dealShare(String userId, String shareId, boolean accept) {
        for (JsonObject share : shares) {
            if (str(share, "shareId").equals(shareId) && str(share, "toUserId").equals(userId) && "0".equals(str(share, "state"))) {
                String deviceId = str(share, "deviceId");
                if (accept) {
                    share.addProperty("state", "1");
                    account(userId).getAsJsonArray("robots").add(deviceId);
                } else {
                    shares.remove(share);
                }
                shareMessage(str(share, "fromUserId"), accept ? "105" : "106", str(account(userId), "account")
                        + (accept ? " accepted" : " declined") + " your shared robot " + str(robots.get(deviceId), "deviceName"), share);
                return true;
            }
        }
        return false;
    }

    /** The owner takes a share back; an accepted robot leaves the other account's robots. */
    synchronized boolean cancelShare(String userId, String shareId) {
        for (JsonObject share : shares) {
            if (str(share, "shareId").equals(shareId) && str(share, "fromUserId").equals(userId)) {
                shares.remove(share);
                unbind(str(share, "toUserId"), str(share, "deviceId"));
                return true;
            }
        }
        return false;
    }

    synchronized int unAcceptedShares(String userId) {
        int n = 0;
        for (JsonObject share : shares) {
            n += str(share, "toUserId").equals(userId) && "0".equals(str(share, "state")) ? 1 : 0;
        }
        return n;
    }

    /** The share of the robot from one user (any when null) to another, or null. */
    private JsonObject share(String deviceId, String fromUserId, String toUserId) {
        for (JsonObject share : shares) {
            if (str(share, "deviceId").equals(deviceId) && str(share, "toUserId").equals(toUserId)
                    && (fromUserId == null || str(share, "fromUserId").equals(fromUserId))) {
                return share;
            }
        }
        return null;
    }

    /** A share message for the user, and its notice (109, pushType = msgType) to push to the user if online. */
    private void shareMessage(String userId, String msgType, String text, JsonObject share) {
        JsonObject msg = new JsonObject();
        msg.addProperty("msgId", "s" + (++lastId));
        msg.addProperty("userId", userId);
        msg.addProperty("msgType", msgType);
        msg.addProperty("msgTime", String.valueOf(System.currentTimeMillis()));
        msg.addProperty("isRead", "0");
        msg.addProperty("msg", text);
        shareMessages.add(msg);
        account(userId).addProperty("newMsgKnown", "0");
        JsonObject notice = new JsonObject();
        notice.addProperty("noteCmd", "109");
        notice.addProperty("pushType", msgType);
        notice.addProperty("pushMsg", text);
        notice.addProperty("userId", userId);
        notice.addProperty("reqId", str(share, "shareId"));
        notice.addProperty("deviceId", str(share, "deviceId"));
        userPusher.accept(notice);
    }

    /** Who pushes a notice for one user (a sharing notice, the agreement's), as it is made, to the user it names (userId). */
    synchronized void onUserNotice(Consumer<JsonObject> pusher) {
        userPusher = pusher;
    }

    // ---- robot options: name, unbinding, cleaning records, firmware modules, consumables ----

    synchronized void setDeviceName(String deviceId, String name) {
        robots.get(deviceId).addProperty("deviceName", name);
    }

    /** The robot leaves the user's robots. */
    synchronized void unbind(String userId, String deviceId) {
        JsonArray bound = account(userId).getAsJsonArray("robots");
        for (int i = bound.size() - 1; i >= 0; i--) {
            if (bound.get(i).getAsString().equals(deviceId)) {
                bound.remove(i);
            }
        }
    }

    /** The robot's cleaning records, newest first, without their maps. */
    synchronized List<JsonObject> clearRecordsOf(String deviceId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject record : clearRecords.values()) {
            if (str(record, "deviceId").equals(deviceId)) {
                JsonObject item = record.deepCopy();
                item.remove("recordMap");
                list.add(item);
            }
        }
        list.sort((a, b) -> Long.compare(Long.parseLong(str(b, "clearSTime")), Long.parseLong(str(a, "clearSTime"))));
        return list;
    }

    /**
     * What the robot reports besides its state: a finished cleaning (101, with the task's map in recordMap, which
     * stays with the cloud) becomes a cleaning record and a message, a fault (100) a fault message (102) with its
     * record id, a schedule conflict (109, pushType 107) a message 107. The messages go to every user of the robot.
     * The 101 gets the record's clearId, and the cloud's notice of it (109, pushType 101, pushMsg, clearId) is
     * returned to go out after it; else null.
     */
    public synchronized JsonObject robotReported(String deviceId, JsonObject note) {
        String noteCmd = str(note, "noteCmd");
        // a 101 while still working (workState 1) reports area and time so far: no record
        if ("101".equals(noteCmd) && !SimRobot.WORK.equals(str(note, "workState"))) {
            JsonObject record = new JsonObject();
            record.addProperty("clearId", "C" + (++lastId));
            record.addProperty("deviceId", deviceId);
            record.addProperty("clearModule", str(note, "workMode"));
            record.addProperty("clearModuleName", "");
            record.addProperty("clearArea", str(note, "clearArea"));
            record.addProperty("clearTime", str(note, "clearTime"));
            record.addProperty("clearSTime", String.valueOf(System.currentTimeMillis() - 1000L * Long.parseLong(str(note, "clearTime"))));
            record.add("recordMap", note.remove("recordMap"));
            clearRecords.put(str(record, "clearId"), record);
            note.addProperty("clearId", str(record, "clearId"));
            String text = "Cleaning finished: " + str(note, "clearArea") + " m2 in "
                    + Long.parseLong(str(note, "clearTime")) / 60 + " min";
            robotMessage(deviceId, "101", text, "");
            JsonObject notice = new JsonObject();
            notice.addProperty("noteCmd", "109");
            notice.addProperty("pushType", "101");
            notice.addProperty("pushMsg", text);
            notice.addProperty("clearId", str(record, "clearId"));
            return notice;
        } else if ("100".equals(noteCmd)) {
            robotMessage(deviceId, "102", str(seed.getAsJsonObject("faults"), str(note, "errorCode")), str(note, "errRecordId"));
        } else if ("109".equals(noteCmd) && "107".equals(str(note, "pushType"))) {
            robotMessage(deviceId, "107", str(note, "pushMsg"), "");
        }
        return null;
    }

    private void robotMessage(String deviceId, String msgType, String text, String errorRecodeId) {
        for (String userId : usersOfRobot(deviceId)) {
            JsonObject msg = new JsonObject();
            msg.addProperty("msgId", "r" + (++lastId));
            msg.addProperty("userId", userId);
            msg.addProperty("deviceId", deviceId);
            msg.addProperty("msgType", msgType);
            msg.addProperty("msgTime", String.valueOf(System.currentTimeMillis()));
            msg.addProperty("isRead", "0");
            msg.addProperty("msg", text);
            msg.addProperty("errorRecodeId", errorRecodeId);
            messages.add(msg);
            account(userId).addProperty("newMsgKnown", "0");
        }
    }

    /**
     * The robot's firmware modules (its model's "firmware" list): softName, softVer (the newest), deviceVer (the
     * robot's, at first its firmwareVer), updateDesc, file.
     */
    synchronized List<JsonObject> firmware(String deviceId) {
        JsonObject robot = robots.get(deviceId);
        List<JsonObject> list = new ArrayList<>();
        JsonArray modules = models.get(str(robot, "robotId")).getAsJsonArray("firmware");
        for (int i = 0; modules != null && i < modules.size(); i++) {
            JsonObject module = modules.get(i).getAsJsonObject().deepCopy();
            module.addProperty("deviceVer", moduleVersion(deviceId, str(module, "softName")));
            list.add(module);
        }
        return list;
    }

    /** The robot's version of a firmware module (at first its firmwareVer); "" for a robot the cloud has not met. */
    synchronized String moduleVersion(String deviceId, String softName) {
        JsonObject robot = robots.get(deviceId);
        if (robot == null) {
            return "";
        }
        JsonObject versions = robot.getAsJsonObject("moduleVers");
        return versions != null && versions.has(softName) ? str(versions, softName) : str(robot, "firmwareVer");
    }

    /** The robot reports a module's new version; the first module's is the robot's firmwareVer. */
    public synchronized void setModuleVersion(String deviceId, String softName, String ver) {
        JsonObject robot = robots.get(deviceId);
        if (!robot.has("moduleVers")) {
            JsonObject versions = new JsonObject();
            for (JsonObject module : firmware(deviceId)) {
                versions.addProperty(str(module, "softName"), str(module, "deviceVer"));
            }
            robot.add("moduleVers", versions);
        }
        robot.getAsJsonObject("moduleVers").addProperty(softName, ver);
        JsonArray modules = models.get(str(robot, "robotId")).getAsJsonArray("firmware");
        if (modules != null && modules.size() > 0 && str(modules.get(0).getAsJsonObject(), "softName").equals(softName)) {
            robot.addProperty("firmwareVer", ver);
        }
    }

    /**
     * The robot's consumables (seed "materials", each with lifeHours) and how long each has worked: the seed's
     * materialHours of the robot plus the seconds it has cleaned since.
     */
    synchronized JsonArray materials(String deviceId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("materials")) {
            JsonObject material = e.getAsJsonObject();
            long life = Long.parseLong(str(material, "lifeHours")) * 3600;
            long left = Math.max(0, life - materialSeconds(deviceId, str(material, "materialId")));
            JsonObject item = new JsonObject();
            item.addProperty("materialId", str(material, "materialId"));
            item.addProperty("materialName", str(material, "materialName"));
            item.addProperty("leftTime", String.valueOf(left / 3600));
            item.addProperty("percent", String.valueOf(left * 100 / life));
            list.add(item);
        }
        return list;
    }

    private long materialSeconds(String deviceId, String materialId) {
        JsonObject used = robots.get(deviceId).getAsJsonObject("materialSeconds");
        if (used == null) {
            used = new JsonObject();
            JsonObject hours = robots.get(deviceId).getAsJsonObject("materialHours");
            for (JsonElement e : seed.getAsJsonArray("materials")) {
                String id = str(e.getAsJsonObject(), "materialId");
                used.addProperty(id, hours != null && hours.has(id) ? Long.parseLong(str(hours, id)) * 3600 : 0);
            }
            robots.get(deviceId).add("materialSeconds", used);
        }
        return used.has(materialId) ? used.get(materialId).getAsLong() : 0;
    }

    /** The robot has cleaned for these seconds: every consumable wears. */
    public synchronized void addWorkSeconds(String deviceId, int seconds) {
        for (JsonElement e : seed.getAsJsonArray("materials")) {
            String id = str(e.getAsJsonObject(), "materialId");
            long used = materialSeconds(deviceId, id) + seconds;
            robots.get(deviceId).getAsJsonObject("materialSeconds").addProperty(id, used);
        }
    }

    /** A new consumable is fitted; false for an unknown one. */
    synchronized boolean resetMaterial(String deviceId, String materialId) {
        for (JsonElement e : seed.getAsJsonArray("materials")) {
            if (str(e.getAsJsonObject(), "materialId").equals(materialId)) {
                materialSeconds(deviceId, materialId);
                robots.get(deviceId).getAsJsonObject("materialSeconds").addProperty(materialId, 0);
                return true;
            }
        }
        return false;
    }

    /** The user agreement: the one published last, else the seed's. */
    synchronized JsonObject agreement() {
        return publishedAgreement != null ? publishedAgreement : seed("agreement");
    }

    /** The agreement published while the server runs (the app hears of it nowhere else, so it stays pending), or null. */
    synchronized JsonObject publishedAgreement() {
        return publishedAgreement;
    }

    /** A new user agreement with this text, published now: every account is told (IM noteCmd 200) if online. */
    synchronized void publishAgreement(String agContent) {
        publishedAgreement = seed("agreement").deepCopy();
        publishedAgreement.addProperty("agContent", agContent);
        publishedAgreement.addProperty("publishTime", String.valueOf(System.currentTimeMillis()));
        for (JsonObject account : accounts) {
            JsonObject notice = new JsonObject();
            notice.addProperty("noteCmd", "200");
            notice.addProperty("userId", str(account, "userId"));
            userPusher.accept(notice);
        }
    }

    synchronized JsonObject seed(String key) {
        return seed.getAsJsonObject(key);
    }

    synchronized JsonArray seedArray(String key) {
        return seed.getAsJsonArray(key);
    }

    synchronized String seedString(String key) {
        return str(seed, key);
    }

    // ---- helpers ----

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject readJson(String resource) {
        try (InputStream in = CloudStore.class.getClassLoader().getResourceAsStream(resource)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
    }

    /** The same 3DES as the app (DESede/ECB/PKCS5Padding, key YouRenSdkUtil.SIGNKEY, Base64). */
    static String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DESede")
                    .generateSecret(new DESedeKeySpec(YouRenSdkUtil.SIGNKEY.getBytes())));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String decrypt(String cipherText) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DESede")
                    .generateSecret(new DESedeKeySpec(YouRenSdkUtil.SIGNKEY.getBytes())));
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
