package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static standin.CloudStore.str;

/**
 * STAND-IN for the product's cloud server: its HTTP API.
 *
 * POST <path>.do with a JSON body of strings (common/uploadFile.do: multipart with a "params" JSON
 * part and a "file" part). The user is known by the body's "token" (from common/login.do); the
 * paths outside common/ and the model lists need it, else the answer is code 1002.
 * Answer: {"result":"0","code":"0","msg":"","data":...,"page":{"count":n,"pageSize":n}};
 * a failure has result "1" and the error number in code. GET page/<id> gives a help or FAQ page,
 * GET file/<id> an uploaded file or the firmware image.
 */
class HttpApi implements HttpHandler {
    private final CloudStore store;

    HttpApi(CloudStore store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        try {
            if (path.startsWith("page/")) {
                JsonObject pages = store.seed("pages");
                String text = str(pages, path.substring(5));
                send(exchange, pages.has(path.substring(5)) ? 200 : 404, "text/html; charset=utf-8",
                        ("<html><body><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("file/")) {
                byte[] bytes = store.file(path.substring(5));
                send(exchange, bytes != null ? 200 : 404, "application/octet-stream", bytes != null ? bytes : new byte[0]);
            } else if (path.endsWith(".do")) {
                byte[] body = readAll(exchange.getRequestBody());
                String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                JsonObject params;
                byte[] file = null;
                if (contentType != null && contentType.startsWith("multipart/")) {
                    Multipart multipart = new Multipart(body, contentType);
                    params = JsonParser.parseString(new String(multipart.part("params"), StandardCharsets.UTF_8)).getAsJsonObject();
                    file = multipart.part("file");
                } else {
                    params = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                }
                JsonObject answer = answer(path.substring(0, path.length() - 3), params, file, base);
                send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject answer(String path, JsonObject p, byte[] file, String base) {
        switch (path) {
            case "common/initSoft":
                return ok(store.session(str(p, "languageVer")));
            case "common/checkNewVersion": {
                // 应用的版本低于 systemVersion 时提示更新
                JsonObject version = store.seed("version").deepCopy();
                version.addProperty("isNeedUpdate", String.valueOf(older(str(p, "version"), str(version, "systemVersion"))));
                return ok(version);
            }
            case "common/getCompanyLanguagePacketContent": {
                JsonObject pack = store.languagePack(str(p, "languageCode"));
                if (pack == null) {
                    return fail("509", "No language pack for " + str(p, "languageCode"));
                }
                if (store.languageVer().equals(str(p, "languageVer"))) {
                    return fail("508", "The language pack is up to date");
                }
                return ok(pack);
            }
            case "common/login": {
                String token = store.login(str(p, "account"), str(p, "pwd"));
                if (token == null) {
                    return fail("1001", "Wrong account or password");
                }
                String userId = store.userIdForToken(token);
                JsonObject account = store.account(userId);
                JsonObject data = new JsonObject();
                data.addProperty("userId", userId);
                data.addProperty("token", token);
                data.addProperty("h5Token", "");
                data.addProperty("face", str(account, "faceImg"));
                data.addProperty("nickName", str(account, "nickName"));
                data.addProperty("devicePushMsg", str(account, "devicePushMsg"));
                data.addProperty("sharePushMsg", str(account, "sharePushMsg"));
                // an agreement published while the server runs is pending for the account
                data.add("agreement", store.publishedAgreement());
                return ok(data);
            }
            case "common/getLastAgreement":
                return ok(store.agreement());
            case "common/uploadLog":
            case "robot/submitConnectInfo":
                store.logs.add(path + " " + p);
                return ok(new JsonObject());
            case "common/sumbitStatisticsInfo":
                store.events.addAll(JsonParser.parseString(str(p, "eventData")).getAsJsonArray());
                return ok(null);
            case "common/sendSMS":
                store.sendSms(str(p, "phone"));
                return ok(null);
            case "common/checkSMS":
                return store.checkSms(str(p, "phone"), str(p, "code")) ? ok(null) : fail("1004", "Wrong security code");
            case "common/uploadFile": {
                if (file == null) {
                    return fail("1006", "No file");
                }
                String fileId = store.putFile(file);
                JsonObject data = new JsonObject();
                data.addProperty("fileId", fileId);
                data.addProperty("url", base + "file/" + fileId);
                return ok(data);
            }
            case "common/questionsList": {
                JsonArray list = new JsonArray();
                String search = str(p, "qTitle").toLowerCase();
                for (JsonElement e : store.seedArray("questions")) {
                    JsonObject q = e.getAsJsonObject();
                    if (str(q, "qTitle").toLowerCase().contains(search)) {
                        JsonObject item = new JsonObject();
                        item.addProperty("qTitle", str(q, "qTitle"));
                        item.addProperty("qUrl", base + "page/" + str(q, "page"));
                        list.add(item);
                    }
                }
                return page(list, p);
            }
            case "robot/getGoodFunList":
                return ok(store.functions(str(p, "robotId")));
            case "robot/getFirstAppCategoryList":
                return ok(categories(null));
            case "robot/getRobotHelpList":
                return ok(categories(str(p, "aCaId")));
            case "robot/getRobotGoodInfo": {
                JsonObject model = store.model(str(p, "robotId"));
                if (model == null) {
                    return fail("1005", "Unknown robot model");
                }
                JsonObject network = new JsonObject();
                network.addProperty("softApWiFiSSID", str(model, "softApWiFiSSID"));
                JsonObject modules = new JsonObject();
                modules.addProperty("camera", str(model.getAsJsonObject("modules"), "camera"));
                modules.add("network", network);
                JsonObject robot = new JsonObject();
                robot.add("modules", modules);
                JsonObject data = new JsonObject();
                data.add("robot", robot);
                return ok(data);
            }
            case "robot/getRobotResetInfo": {
                JsonObject model = store.model(str(p, "robotId"));
                return model == null ? fail("1005", "Unknown robot model") : ok(model.getAsJsonObject("reset"));
            }
            case "robot/getRobotWifiUpdateInfoList": {
                // the Wi-Fi module firmware of the robot's model for its device type; deviceVer is what the robot has
                JsonObject model = store.model(str(p, "robotId"));
                if (model == null) {
                    return fail("1005", "Unknown robot model");
                }
                JsonObject firmware = model.getAsJsonObject("wifiFirmware");
                if (!str(firmware, "deviceType").equals(str(p, "deviceType"))) {
                    return ok(null);
                }
                JsonObject data = new JsonObject();
                JsonArray urls = new JsonArray();
                urls.add(base + "file/" + str(firmware, "file"));
                data.add("updateUrls", urls);
                data.addProperty("softName", str(firmware, "softName"));
                data.addProperty("softVer", str(firmware, "softVer"));
                data.addProperty("deviceVer", store.moduleVersion(str(p, "deviceId"), str(firmware, "softName")));
                data.addProperty("updateDesc", str(firmware, "updateDesc"));
                data.addProperty("hideUpdate", false);
                return ok(data);
            }
            default:
                break;
        }

        String token = str(p, "token");
        String userId = store.userIdForToken(token);
        if (userId == null || store.account(userId) == null) {
            return fail("1002", "Please sign in again");
        }
        JsonObject account = store.account(userId);
        switch (path) {
            case "personal/getUserInfo": {
                JsonObject user = new JsonObject();
                for (String key : new String[]{"userId", "nickName", "faceImg", "email", "phone", "sex", "address",
                        "country", "countryCode", "birthday", "errorMsg"}) {
                    user.addProperty(key, str(account, key));
                }
                user.addProperty("notificationPush", str(account, "devicePushMsg"));
                user.addProperty("sharePush", str(account, "sharePushMsg"));
                return ok(user);
            }
            case "personal/getLastAgreement":
                return ok(store.agreement());
            case "personal/logout":
                store.logout(token);
                return ok(null);
            case "personal/delAccount":
                if ("1".equals(str(account, "openOrders"))) {
                    return fail("511", "The account has uncompleted orders");
                }
                store.deleteAccount(userId);
                return ok(null);
            case "personal/setUserFaceImg":
                if (store.file(str(p, "fileId")) == null) {
                    return fail("1006", "No such file");
                }
                account.addProperty("faceImg", base + "file/" + str(p, "fileId"));
                return ok(null);
            case "personal/setUserNickName":
                account.addProperty("nickName", str(p, "nickName"));
                return ok(null);
            case "personal/setUserInfo":
                for (String key : new String[]{"sex", "address", "birthday", "country", "countryCode"}) {
                    account.addProperty(key, str(p, key));
                }
                return ok(null);
            case "personal/setUserEmail":
                if (store.accountTaken(str(p, "email"), userId)) {
                    return fail("1007", "The account is already in use");
                }
                store.changeAccount(userId, "email", str(p, "email"));
                return ok(null);
            case "personal/changePhone":
                if (!store.checkSms(str(p, "phone"), str(p, "code")) || !store.checkSms(str(p, "newPhone"), str(p, "newCode"))) {
                    return fail("1004", "Wrong security code");
                }
                if (store.accountTaken(str(p, "newPhone"), userId)) {
                    return fail("1007", "The account is already in use");
                }
                store.changeAccount(userId, "phone", str(p, "newPhone"));
                return ok(null);
            case "personal/changePassWord":
                if (!store.checkPassword(userId, str(p, "oldPwd"))) {
                    return fail("1001", "Wrong password");
                }
                account.addProperty("password", str(p, "newPwd"));
                return ok(null);
            case "personal/sumbitIdea":
                p.addProperty("userId", userId);
                store.feedback.add(p);
                return ok(null);
            case "personal/getUserMenuConfig": {
                JsonObject data = new JsonObject();
                data.addProperty("userMenuTypes", store.seedString("userMenuTypes"));
                return ok(data);
            }
            case "personal/getPushMsgConfig": {
                JsonObject data = new JsonObject();
                data.addProperty("devicePushMsg", str(account, "devicePushMsg"));
                data.addProperty("sharePushMsg", str(account, "sharePushMsg"));
                return ok(data);
            }
            case "personal/isOpenDevicePushMsg":
                account.addProperty("devicePushMsg", str(p, "isOpen"));
                return ok(null);
            case "personal/isOpenSharePushMsg":
                account.addProperty("sharePushMsg", str(p, "isOpen"));
                return ok(null);
            case "share/getUnAcceptShareNum": {
                JsonObject data = new JsonObject();
                data.addProperty("shareNum", String.valueOf(store.unAcceptedShares(userId)));
                return ok(data);
            }
            case "share/shareRobot": {
                String error = store.shareRobot(userId, str(p, "deviceId"), str(p, "account"));
                return error == null ? ok(null) : fail("1008", error);
            }
            case "share/getRobotShareUserList":
                return ok(store.shareList(userId, str(p, "deviceId"), true));
            case "share/getShareMeRobotList":
                return ok(store.shareList(userId, null, false));
            case "share/dealShare":
                return store.dealShare(userId, str(p, "shareId"), "1".equals(str(p, "isAccept")))
                        ? ok(null) : fail("1009", "The share is no longer open");
            case "share/cancelShare":
                return store.cancelShare(userId, str(p, "shareId")) ? ok(null) : fail("1009", "No such share");
            case "message/isHadNewMsg": {
                JsonObject data = new JsonObject();
                boolean isNew = store.hasUnread(userId) && !"1".equals(str(account, "newMsgKnown"));
                data.addProperty("isHadNewMsg", isNew ? "1" : "0");
                return ok(data);
            }
            case "message/knownNewMsg":
                account.addProperty("newMsgKnown", "1");
                return ok(null);
            case "message/getLastShareMsg": {
                List<JsonObject> list = store.shareMessages(userId);
                return ok(list.isEmpty() ? null : lastMessage(list));
            }
            case "message/getMyRobotListWithShareInclueMsg": {
                JsonArray data = new JsonArray();
                for (JsonObject robot : store.robotsOf(userId)) {
                    JsonObject model = store.model(str(robot, "robotId"));
                    JsonObject item = robotInfoData(robot);
                    item.addProperty("isBind", "1");
                    item.addProperty("isShare", "0");
                    item.addProperty("shareId", "");
                    item.addProperty("inModel", str(model.getAsJsonObject("modules"), "inModel"));
                    List<JsonObject> msgs = store.robotMessages(userId, str(robot, "deviceId"));
                    item.add("message", msgs.isEmpty() ? JsonNull.INSTANCE : lastMessage(msgs));
                    data.add(item);
                }
                return ok(data);
            }
            case "message/getRobotMsgList":
                return page(messageList(store.robotMessages(userId, str(p, "deviceId"))), p);
            case "message/getMyShareMsgList":
                return page(messageList(store.shareMessages(userId)), p);
            case "message/delMsg":
                store.deleteMessage(userId, str(p, "msgId"));
                return ok(null);
            case "message/hadReadMsg":
                store.readMessage(userId, str(p, "msgId"));
                return ok(null);
            case "message/delRobotAllMsg":
                store.deleteRobotMessages(userId, str(p, "deviceId"));
                return ok(null);
            case "message/delAllShareMsg":
                store.deleteShareMessages(userId);
                return ok(null);
            case "robot/getMyRobotList": {
                JsonArray list = new JsonArray();
                for (JsonObject robot : store.robotsOf(userId)) {
                    list.add(robotInfoData(robot));
                }
                return page(list, p);
            }
            case "robot/getRobotInfo": {
                JsonObject robot = store.robot(str(p, "deviceId"));
                if (robot == null || !store.usersOfRobot(str(robot, "deviceId")).contains(userId)) {
                    return fail("1005", "The robot is not bound to this account");
                }
                return ok(robotInfo(robot));
            }
            // ---- robot options, for a robot bound to the user ----
            case "robot/setDeviceName":
            case "robot/delMyRobot":
            case "robot/getRobotClearRecordList":
            case "robot/getRobotUpdateInfoList":
            case "robot/getRobotMaterialList":
            case "robot/resetRobotMaterial":
                if (!store.usersOfRobot(str(p, "deviceId")).contains(userId)) {
                    return fail("1005", "The robot is not bound to this account");
                }
                return robotOption(path, p, userId, base);
            case "robot/bindRobotAndSetDefaultIfNot":
                if (store.model(str(p, "robotId")) == null) {
                    return fail("1005", "Unknown robot model");
                }
                store.bind(userId, str(p, "deviceId"), str(p, "robotId"), str(p, "deviceType"));
                return ok(p.get("deviceId"));
            case "robot/getRobotClearRecordInfo": {
                JsonObject record = store.clearRecord(str(p, "clearId"));
                return record == null ? fail("1009", "No such cleaning record") : ok(record);
            }
            default:
                return fail("404", "Unknown path " + path);
        }
    }

    /** The robot options' paths (the robot is bound to the user). */
    private JsonObject robotOption(String path, JsonObject p, String userId, String base) {
        switch (path) {
            case "robot/setDeviceName":
                if (str(p, "deviceName").trim().isEmpty()) {
                    return fail("1008", "The name is empty");
                }
                store.setDeviceName(str(p, "deviceId"), str(p, "deviceName").trim());
                return ok(null);
            case "robot/delMyRobot":
                store.unbind(userId, str(p, "deviceId"));
                return ok(null);
            case "robot/getRobotClearRecordList": {
                JsonArray list = new JsonArray();
                for (JsonObject record : store.clearRecordsOf(str(p, "deviceId"))) {
                    list.add(record);
                }
                return page(list, p);
            }
            case "robot/getRobotUpdateInfoList": {
                JsonArray list = new JsonArray();
                for (JsonObject module : store.firmware(str(p, "deviceId"))) {
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"softName", "softVer", "deviceVer", "updateDesc"}) {
                        item.addProperty(key, str(module, key));
                    }
                    JsonArray urls = new JsonArray();
                    urls.add(base + "file/" + str(module, "file"));
                    item.add("updateUrls", urls);
                    item.addProperty("hideUpdate", false);
                    list.add(item);
                }
                return ok(list);
            }
            case "robot/getRobotMaterialList":
                return ok(store.materials(str(p, "deviceId")));
            case "robot/resetRobotMaterial":
                return store.resetMaterial(str(p, "deviceId"), str(p, "materialId")) ? ok(null) : fail("1009", "No such consumable");
            default:
                return fail("404", "Unknown path " + path);
        }
    }

    // ---- data shapes ----

    private JsonObject robotInfo(JsonObject robot) {
        JsonObject model = store.model(str(robot, "robotId"));
        JsonObject info = new JsonObject();
        for (String key : new String[]{"deviceId", "deviceName", "deviceType", "authCode", "funDefine", "battery",
                "workState", "firmwareVer"}) {
            info.addProperty(key, str(robot, key));
        }
        info.addProperty("deviceIp", "");
        info.addProperty("devicePort", "");
        info.addProperty("extParam", "{}");
        info.addProperty("isShare", "0");
        if (robot.has("cameraPwd")) {
            info.addProperty("cameraPwd", CloudStore.encrypt(str(robot, "cameraPwd")));
        }
        JsonObject robotBean = new JsonObject();
        robotBean.addProperty("robotId", str(model, "robotId"));
        robotBean.addProperty("robotName", str(model, "robotName"));
        robotBean.addProperty("robotModel", str(model, "robotModel"));
        robotBean.addProperty("robotImg", "");
        robotBean.add("modules", model.getAsJsonObject("modules"));
        info.add("robot", robotBean);
        JsonObject update = new JsonObject();
        boolean needUpdate = false;
        for (JsonObject module : store.firmware(str(robot, "deviceId"))) {
            needUpdate |= older(str(module, "deviceVer"), str(module, "softVer"));
        }
        update.addProperty("isNeedUpdate", needUpdate ? "1" : "0");
        info.add("update", update);
        return info;
    }

    private JsonObject robotInfoData(JsonObject robot) {
        JsonObject model = store.model(str(robot, "robotId"));
        JsonObject data = new JsonObject();
        for (String key : new String[]{"deviceId", "deviceName", "deviceType", "authCode"}) {
            data.addProperty(key, str(robot, key));
        }
        data.addProperty("deviceIp", "");
        data.addProperty("devicePort", "");
        data.addProperty("robotId", str(model, "robotId"));
        data.addProperty("robotName", str(model, "robotName"));
        data.addProperty("robotModel", str(model, "robotModel"));
        data.addProperty("robotImg", "");
        return data;
    }

    /** Categories with their models; one category when aCaId is given. */
    private JsonArray categories(String aCaId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.seedArray("categories")) {
            JsonObject category = e.getAsJsonObject();
            if (aCaId != null && !aCaId.equals(str(category, "aCaId"))) {
                continue;
            }
            JsonArray robots = new JsonArray();
            for (JsonObject model : store.models()) {
                if (str(model, "aCaId").equals(str(category, "aCaId"))) {
                    JsonObject robot = new JsonObject();
                    robot.addProperty("robotId", str(model, "robotId"));
                    robot.addProperty("robotName", str(model, "robotName"));
                    robot.addProperty("robotModel", str(model, "robotModel"));
                    robots.add(robot);
                }
            }
            JsonObject item = category.deepCopy();
            item.add("robot", robots);
            list.add(item);
        }
        return list;
    }

    private static JsonObject lastMessage(List<JsonObject> msgs) {
        JsonObject last = msgs.get(0);
        boolean unread = false;
        for (JsonObject msg : msgs) {
            if (Long.parseLong(str(msg, "msgTime")) > Long.parseLong(str(last, "msgTime"))) {
                last = msg;
            }
            unread |= "0".equals(str(msg, "isRead"));
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("msg", str(last, "msg"));
        bean.addProperty("msgTime", str(last, "msgTime"));
        bean.addProperty("isHadNewMsg", unread ? "1" : "0");
        return bean;
    }

    private static JsonArray messageList(List<JsonObject> msgs) {
        JsonArray list = new JsonArray();
        for (int i = msgs.size() - 1; i >= 0; i--) {
            JsonObject msg = msgs.get(i);
            JsonObject item = new JsonObject();
            for (String key : new String[]{"msgId", "msgType", "msgTime", "isRead", "msg"}) {
                item.addProperty(key, str(msg, key));
            }
            JsonObject param = new JsonObject();
            param.addProperty("errorRecodeId", str(msg, "errorRecodeId"));
            item.add("msgParam", param);
            list.add(item);
        }
        return list;
    }

    /** Whether version a ("1.2.3") is older than b. */
    private static boolean older(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0,
                    i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d < 0;
            }
        }
        return false;
    }

    // ---- answers ----

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "0");
        answer.addProperty("code", "0");
        answer.addProperty("msg", "");
        answer.add("data", data == null ? JsonNull.INSTANCE : data);
        return answer;
    }

    private static JsonObject fail(String code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "1");
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    /** One page (1-based "page", "pageSize") of the list, with the total count. */
    private static JsonObject page(JsonArray list, JsonObject p) {
        int pageSize = Integer.parseInt(str(p, "pageSize"));
        int from = (Integer.parseInt(str(p, "page")) - 1) * pageSize;
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + pageSize); i++) {
            data.add(list.get(i));
        }
        JsonObject answer = ok(data);
        JsonObject page = new JsonObject();
        page.addProperty("count", list.size());
        page.addProperty("pageSize", pageSize);
        answer.add("page", page);
        return answer;
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The parts of a multipart/form-data body, by name. */
    private static class Multipart {
        private final String body;
        private final String boundary;

        Multipart(byte[] bytes, String contentType) {
            body = new String(bytes, StandardCharsets.ISO_8859_1);
            boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        }

        byte[] part(String name) {
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd > 0 && part.substring(0, headerEnd).contains("name=\"" + name + "\"")) {
                    String content = part.substring(headerEnd + 4);
                    if (content.endsWith("\r\n")) {
                        content = content.substring(0, content.length() - 2);
                    }
                    return content.getBytes(StandardCharsets.ISO_8859_1);
                }
            }
            return null;
        }
    }
}
