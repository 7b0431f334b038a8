package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * STAND-IN for one robot, which can't be had here; not a rebuild of its firmware.
 *
 * A simulated robot in a small flat (a 100x100 grid of cells, two rooms, a sofa, the charger by the
 * bottom wall). It keeps its state (work state code, battery, mode, fan, water tank, mop mode,
 * position and track, cleaned cells, cleaning time) and changes it on the app's commands
 * (transitCmd 100 start, 102 pause/end, 104 recharge, 106 mode, 108 direction, 110 fan, 145 water,
 * opCmd mopMode, setTime) and on tick() once a second: it cleans row by row, drives back to the charger,
 * charges. It answers 98 with its state and 131 with its grid map. The laser robot also keeps a
 * list of region maps (opCmds getRegionMapList, getRegionMap, newRegionMap, saveRegionMap,
 * changeRegionMap, delRegionMap, renameRegionMap); it moves on the floor of the map it has placed itself on,
 * answers 98 with its track there, and after another map is applied asks for relocation (102 extParam
 * relocaNotice 1, then 0 once that map is applied again and it is placed).
 * Every robot keeps its schedules (opCmds getAppointment,
 * setAppointment; an open schedule starts the cleaning at its minute), its do-not-disturb time (getNoDisturb,
 * setNoDisturb) and takes a firmware update while charging (updateFirmware: fetched from the cloud's files,
 * progress pushed as workState 30, then 31 with the new version or 32). State changes are queued as pushes
 * (noteCmd 102 status, 101 area and time every 5 s of cleaning and when it ends, 100 fault, 109 schedule
 * conflict) that ImServer sends to the robot's users.
 * Work state codes and direction codes are those of seed.json's function lists.
 */
class SimRobot {
    static final String WORK = "1", STANDBY = "2", FINISH = "3", RECHARGE = "4", CHARGING = "5",
            FULL = "6", FAULT = "7", UPGRADING = "9";
    private static final int SIZE = 100;
    // 2-bit cells of the grid map: 00 unknown, 01 obstacle, 10 floor
    private static final int OBSTACLE = 1, FLOOR = 2;
    // a cell is 0.15 m square
    private static final double CELL_M2 = 0.0225;
    private static final int CLEAN_STEPS = 3, DOCK_STEPS = 4;
    private static final int[][] MOVES = {{0, -1}, {0, 1}, {-1, 0}, {1, 0}};

    final String deviceId;
    private final CloudStore store;
    private final boolean laser;
    private final int[][] grid = new int[SIZE][SIZE];
    private int chargerX = 40, chargerY = 54;

    private String workState, workMode, fan, waterTank, mopMode;
    private int battery;
    private int x = chargerX, y = chargerY;
    private final List<int[]> track = new ArrayList<>();
    // the task's cleaned cells; swept keeps the last task's after it ends (its area is reported, as its time is)
    private boolean[][] cleaned, swept;
    private int cleanSeconds, workTicks, chargeTicks, faults;
    private final List<JsonObject> outbox = new ArrayList<>();

    // laser robot: its maps, the current one first in use, and the one it has placed itself on (it moves on
    // that map's floor, a cell to 2x2 map pixels)
    private final List<RegionMap> maps = new ArrayList<>();
    private String currentSign, placedSign;
    private int nextSign = 1;
    private long lastTime;

    // every robot: a firmware update running (module, new version, progress, whether the image was there),
    // its schedules ({time "HH:mm", week 7 chars Monday first, isOpen, mode}) and its do-not-disturb time
    private String updating, updateVer;
    private int updatePro;
    private boolean updateOk;
    private JsonArray appointments = new JsonArray();
    private String disturbStart = "", disturbEnd = "", lastMinute = "";

    SimRobot(String deviceId, JsonObject seed, CloudStore store) {
        this.deviceId = deviceId;
        this.store = store;
        laser = "laser".equals(str(seed, "kind"));
        workState = str(seed, "workState");
        battery = Integer.parseInt(str(seed, "battery"));
        workMode = str(seed, "workMode");
        fan = str(seed, "fan");
        waterTank = str(seed, "waterTank");
        mopMode = str(seed, "mopMode");
        // the flat: room 20..59 x 25..54, room 61..79 x 35..54 with a door in the wall x=60
        fill(19, 24, 60, 55, OBSTACLE);
        fill(60, 34, 80, 55, OBSTACLE);
        fill(20, 25, 59, 54, FLOOR);
        fill(61, 35, 79, 54, FLOOR);
        fill(60, 44, 60, 47, FLOOR);
        fill(36, 36, 39, 38, OBSTACLE);
        track.add(new int[]{x, y});
        if (laser) {
            RegionMap first = newMap("Map 1");
            first.layout = Layout.house();
            RegionMap second = newMap("Map 2");
            second.layout = Layout.upstairs();
            maps.add(first);
            maps.add(second);
            currentSign = first.sign;
            place();
        }
    }

    // ---- commands ----

    /** Answers one "transit" value; throws Refused when the robot refuses it. */
    synchronized JsonObject transit(JsonObject value) throws Refused {
        String opCmd = str(value, "opCmd");
        if (opCmd != null && !opCmd.isEmpty()) {
            return op(opCmd, value);
        }
        String cmd = str(value, "transitCmd");
        if (cmd == null) {
            throw new Refused("no command");
        }
        switch (cmd) {
            case "98":
                return laser ? laserState() : state();
            case "131":
                return gridMap();
            case "100":
                start();
                break;
            case "102":
                if ("1".equals(str(value, "isStop"))) {
                    endTask(FINISH);
                } else if (WORK.equals(workState) || RECHARGE.equals(workState)) {
                    setState(STANDBY);
                }
                break;
            case "104":
                if (!CHARGING.equals(workState) && !FULL.equals(workState)) {
                    endTask(RECHARGE);
                }
                break;
            case "106":
                workMode = str(value, "mode");
                pushState();
                break;
            case "108":
                drive(str(value, "direction"));
                break;
            case "110":
                fan = str(value, "fan");
                pushState();
                break;
            case "145":
                waterTank = str(value, "waterTank");
                pushState();
                break;
            default:
                throw new Refused("unknown transitCmd " + cmd);
        }
        return state();
    }

    private void start() {
        if (cleaned == null) {
            swept = cleaned = new boolean[SIZE][SIZE];
            cleanSeconds = 0;
            track.clear();
            track.add(new int[]{x, y});
            if (laser && current().layout == null) {
                // a new map is drawn while cleaning
                current().layout = Layout.house();
                current().editTime = now();
                place();
            }
        }
        setState(WORK);
    }

    /** Ends the cleaning task (pushes 101 when there was one) and goes to the given state. */
    private void endTask(String state) {
        if (cleaned != null) {
            JsonObject note = new JsonObject();
            note.addProperty("noteCmd", "101");
            note.addProperty("clearArea", clearArea());
            note.addProperty("clearTime", String.valueOf(cleanSeconds));
            note.addProperty("workMode", workMode);
            note.add("recordMap", recordMap());
            outbox.add(note);
            cleaned = null;
        }
        setState(state);
    }

    private void drive(String direction) {
        int dx = 0, dy = 0;
        if ("forward".equals(direction)) {
            dy = -1;
        } else if ("back".equals(direction)) {
            dy = 1;
        } else if ("left".equals(direction)) {
            dx = -1;
        } else if ("right".equals(direction)) {
            dx = 1;
        } else {
            return;
        }
        for (int i = 0; i < 2; i++) {
            if (grid[y + dy][x + dx] != FLOOR) {
                if (FAULT.equals(workState)) {
                    return;
                }
                // bumped into a wall: stuck
                faults++;
                JsonObject note = new JsonObject();
                note.addProperty("noteCmd", "100");
                note.addProperty("errorCode", "1");
                note.addProperty("errRecordId", deviceId + "-E" + faults);
                note.addProperty("workState", FAULT);
                outbox.add(note);
                setState(FAULT);
                return;
            }
            x += dx;
            y += dy;
            track.add(new int[]{x, y});
        }
        if (!STANDBY.equals(workState)) {
            setState(STANDBY);
        }
    }

    // ---- time ----

    /** One second passes. */
    synchronized void tick() {
        if (updating != null) {
            updateStep();
            return;
        }
        runSchedules();
        if (WORK.equals(workState)) {
            for (int i = 0; i < CLEAN_STEPS; i++) {
                int[] target = nextDirty();
                if (target == null) {
                    endTask(RECHARGE);
                    return;
                }
                step(target[0], target[1]);
                markCleaned();
            }
            cleanSeconds++;
            store.addWorkSeconds(deviceId, 1);
            if (cleanSeconds % 5 == 0) {
                // area and time so far, the task going on (workState 1: the cloud makes no record of it)
                JsonObject note = state();
                note.addProperty("noteCmd", "101");
                outbox.add(note);
            }
            if (++workTicks % 10 == 0) {
                battery--;
                if (battery <= 15) {
                    endTask(RECHARGE);
                } else {
                    pushState();
                }
            }
        } else if (RECHARGE.equals(workState)) {
            for (int i = 0; i < DOCK_STEPS && (x != chargerX || y != chargerY); i++) {
                step(chargerX, chargerY);
            }
            if (x == chargerX && y == chargerY) {
                setState(battery >= 100 ? FULL : CHARGING);
            }
        } else if (CHARGING.equals(workState) && ++chargeTicks % 3 == 0) {
            battery++;
            if (battery >= 100) {
                battery = 100;
                setState(FULL);
            } else {
                pushState();
            }
        }
    }

    /** The first row with dirty floor, and in it the dirty cell nearest the robot. */
    private int[] nextDirty() {
        for (int row = 0; row < SIZE; row++) {
            int best = -1;
            for (int col = 0; col < SIZE; col++) {
                if (grid[row][col] == FLOOR && !cleaned[row][col]
                        && (best < 0 || Math.abs(col - x) < Math.abs(best - x))) {
                    best = col;
                }
            }
            if (best >= 0) {
                return new int[]{best, row};
            }
        }
        return null;
    }

    /** One cell towards the target along the floor (breadth-first search from the target). */
    private void step(int tx, int ty) {
        if (tx == x && ty == y) {
            return;
        }
        int[][] dist = new int[SIZE][SIZE];
        for (int[] row : dist) {
            java.util.Arrays.fill(row, -1);
        }
        ArrayDeque<int[]> queue = new ArrayDeque<>();
        dist[ty][tx] = 0;
        queue.add(new int[]{tx, ty});
        while (!queue.isEmpty() && dist[y][x] < 0) {
            int[] p = queue.poll();
            for (int[] m : MOVES) {
                int nx = p[0] + m[0], ny = p[1] + m[1];
                if (grid[ny][nx] == FLOOR && dist[ny][nx] < 0) {
                    dist[ny][nx] = dist[p[1]][p[0]] + 1;
                    queue.add(new int[]{nx, ny});
                }
            }
        }
        for (int[] m : MOVES) {
            int nx = x + m[0], ny = y + m[1];
            if (dist[ny][nx] >= 0 && dist[ny][nx] < dist[y][x]) {
                x = nx;
                y = ny;
                track.add(new int[]{x, y});
                return;
            }
        }
    }

    private void markCleaned() {
        for (int dy = -1; dy <= 1; dy++) {
            if (grid[y + dy][x] == FLOOR) {
                cleaned[y + dy][x] = true;
            }
        }
    }

    // ---- answers and pushes ----

    private void setState(String state) {
        workState = state;
        chargeTicks = 0;
        pushState();
    }

    private void pushState() {
        JsonObject note = state();
        note.addProperty("noteCmd", "102");
        outbox.add(note);
        store.setRobotState(deviceId, workState, String.valueOf(battery));
    }

    /** The pushes queued since the last call. */
    synchronized List<JsonObject> takePushes() {
        List<JsonObject> list = new ArrayList<>(outbox);
        outbox.clear();
        return list;
    }

    synchronized JsonObject state() {
        JsonObject value = new JsonObject();
        value.addProperty("workState", workState);
        value.addProperty("battery", String.valueOf(battery));
        value.addProperty("workMode", workMode);
        value.addProperty("fan", fan);
        value.addProperty("waterTank", waterTank);
        value.addProperty("mopMode", mopMode);
        value.addProperty("clearArea", clearArea());
        value.addProperty("clearTime", String.valueOf(cleanSeconds));
        return value;
    }

    private String clearArea() {
        int n = 0;
        if (swept != null) {
            for (boolean[] row : swept) {
                for (boolean c : row) {
                    n += c ? 1 : 0;
                }
            }
        }
        return String.valueOf(Math.round(n * CELL_M2));
    }

    /**
     * The grid map as the map screens decode it: Base64 of a 9-byte header (byte 0 = 0) and the
     * run-length coded 2500 bytes (25 bytes a row, 4 cells a byte, 2 bits a cell, first cell in
     * the top bits; a run is count digits 11xxxxxx, 6 bits each, then the byte); the track as
     * Base64 of a 4-byte point count and (x,y) byte pairs in cells; chargerPos "x,y" in cells.
     */
    synchronized JsonObject gridMap() {
        byte[] cells = new byte[SIZE * SIZE / 4];
        for (int i = 0; i < SIZE * SIZE; i++) {
            cells[i / 4] |= grid[i / SIZE][i % SIZE] << (6 - 2 * (i % 4));
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write(new byte[9], 0, 9);
        for (int i = 0; i < cells.length; ) {
            int run = 1;
            while (i + run < cells.length && cells[i + run] == cells[i]) {
                run++;
            }
            if (run > 1) {
                if (run >= 64) {
                    out.write(0xC0 | (run >> 6));
                }
                out.write(0xC0 | (run & 0x3F));
            }
            out.write(cells[i]);
            i += run;
        }
        ByteBuffer trackBytes = ByteBuffer.allocate(4 + 2 * track.size());
        trackBytes.putInt(track.size());
        for (int[] p : track) {
            trackBytes.put((byte) p[0]).put((byte) p[1]);
        }
        JsonObject value = state();
        value.addProperty("map", Base64.getEncoder().encodeToString(out.toByteArray()));
        value.addProperty("track", Base64.getEncoder().encodeToString(trackBytes.array()));
        value.addProperty("chargerPos", chargerX + "," + chargerY);
        return value;
    }

    private void fill(int l, int t, int r, int b, int cell) {
        for (int j = t; j <= b; j++) {
            for (int i = l; i <= r; i++) {
                grid[j][i] = cell;
            }
        }
    }

    // ---- region maps (laser robot) ----

    private JsonObject op(String opCmd, JsonObject value) throws Refused {
        if (opCmd.equals("mopMode")) {
            mopMode = str(value, "mopMode");
            pushState();
            return state();
        }
        if (opCmd.equals("setTime")) {
            // its clock is the host's: nothing to set
            return state();
        }
        if (opCmd.equals("updateFirmware") || opCmd.endsWith("Appointment") || opCmd.endsWith("NoDisturb")) {
            return robotOp(opCmd, value);
        }
        if (!laser) {
            throw new Refused("no region maps on this robot");
        }
        JsonObject answer = new JsonObject();
        switch (opCmd) {
            case "getRegionMapList": {
                JsonArray list = new JsonArray();
                for (RegionMap map : maps) {
                    JsonObject item = new JsonObject();
                    item.addProperty("mapSign", map.sign);
                    item.addProperty("mapName", map.name);
                    item.addProperty("createTime", String.valueOf(map.createTime));
                    item.addProperty("editTime", String.valueOf(map.editTime));
                    item.addProperty("isUseMap", map.sign.equals(currentSign) ? "1" : "0");
                    list.add(item);
                }
                answer.add("regionMapList", list);
                return answer;
            }
            case "getRegionMap":
                return find(str(value, "mapSign")).toJson();
            case "newRegionMap": {
                // a new map instead of the current one, which is not kept
                maps.remove(current());
                RegionMap map = newMap("Map " + nextSign);
                maps.add(0, map);
                currentSign = map.sign;
                break;
            }
            case "saveRegionMap": {
                RegionMap saved = find(str(value, "saveRegionMap"));
                if (saved.layout == null) {
                    throw new Refused("the map is empty");
                }
                if ("1".equals(str(value, "createNew"))) {
                    if (maps.size() >= 5) {
                        throw new Refused("five maps already");
                    }
                    RegionMap map = newMap("Map " + nextSign);
                    maps.add(0, map);
                    currentSign = map.sign;
                }
                break;
            }
            case "changeRegionMap": {
                // another map than the one it is placed on: it can't place itself (relocaNotice 1); the map it is
                // lost on applied again, it places itself on it (0)
                boolean lost = !currentSign.equals(placedSign);
                String sign = find(str(value, "changeRegionMap")).sign;
                if (lost && sign.equals(currentSign)) {
                    place();
                }
                currentSign = sign;
                if (lost || !sign.equals(placedSign)) {
                    JsonObject note = state();
                    note.addProperty("noteCmd", "102");
                    note.addProperty("extParam", "{\"relocaNotice\":\"" + (sign.equals(placedSign) ? "0" : "1") + "\"}");
                    outbox.add(note);
                }
                break;
            }
            case "delRegionMap": {
                RegionMap map = find(str(value, "delRegionMap"));
                if ("1".equals(str(value, "emptyMap"))) {
                    map.layout = null;
                    map.editTime = now();
                } else if (map.sign.equals(currentSign)) {
                    throw new Refused("the map is in use");
                } else {
                    maps.remove(map);
                }
                break;
            }
            case "renameRegionMap": {
                JsonArray names = value.getAsJsonArray("renameRegionMap");
                if (names == null) {
                    throw new Refused("no name");
                }
                for (JsonElement e : names) {
                    RegionMap map = find(str(e.getAsJsonObject(), "mapSign"));
                    map.name = str(e.getAsJsonObject(), "mapName");
                    map.editTime = now();
                }
                break;
            }
            default:
                return laserOp(opCmd, value);
        }
        answer.addProperty("result", "0");
        return answer;
    }

    // ---- firmware update, schedules, do-not-disturb (every robot) ----

    private JsonObject robotOp(String opCmd, JsonObject value) throws Refused {
        JsonObject answer = new JsonObject();
        switch (opCmd) {
            case "updateFirmware": {
                if (!CHARGING.equals(workState) && !FULL.equals(workState)) {
                    throw new Refused("the robot is not charging");
                }
                if (updating != null) {
                    throw new Refused("an update is running");
                }
                String url = str(value, "updateUrl");
                updating = str(value, "updateModule");
                updateVer = str(value, "softVer");
                // the robot fetches the image from the cloud; without it the update fails
                updateOk = url != null && store.file(url.substring(url.lastIndexOf('/') + 1)) != null;
                updatePro = 0;
                setState(UPGRADING);
                break;
            }
            case "setAppointment": {
                JsonArray list = value.has("appointList") && value.get("appointList").isJsonArray()
                        ? value.getAsJsonArray("appointList") : new JsonArray();
                if (list.size() > 10) {
                    throw new Refused("ten schedules at most");
                }
                for (JsonElement e : list) {
                    JsonObject a = e.getAsJsonObject();
                    if (!validTime(str(a, "time")) || str(a, "week") == null || !str(a, "week").matches("[01]{7}")
                            || !str(a, "week").contains("1")) {
                        throw new Refused("a schedule needs a time HH:mm and a day");
                    }
                }
                appointments = list.deepCopy();
                for (int i = 0; i < list.size(); i++) {
                    for (int j = i + 1; j < list.size(); j++) {
                        if (overlap(list.get(i).getAsJsonObject(), list.get(j).getAsJsonObject())) {
                            JsonObject note = new JsonObject();
                            note.addProperty("noteCmd", "109");
                            note.addProperty("pushType", "107");
                            note.addProperty("pushMsg", "Two schedules overlap at " + str(list.get(i).getAsJsonObject(), "time"));
                            outbox.add(note);
                            i = j = list.size();
                        }
                    }
                }
                answer.add("appointList", appointments.deepCopy());
                break;
            }
            case "getAppointment":
                answer.add("appointList", appointments.deepCopy());
                break;
            case "setNoDisturb":
                if (!validTime(str(value, "disturbStart")) || !validTime(str(value, "disturbEnd"))) {
                    throw new Refused("the times are HH:mm");
                }
                disturbStart = str(value, "disturbStart");
                disturbEnd = str(value, "disturbEnd");
                answer.addProperty("disturbStart", disturbStart);
                answer.addProperty("disturbEnd", disturbEnd);
                break;
            case "getNoDisturb":
                answer.addProperty("disturbStart", disturbStart);
                answer.addProperty("disturbEnd", disturbEnd);
                break;
            default:
                throw new Refused("unknown opCmd " + opCmd);
        }
        answer.addProperty("result", "0");
        return answer;
    }

    private static boolean validTime(String time) {
        return time != null && time.matches("([01][0-9]|2[0-3]):[0-5][0-9]");
    }

    /** Two open schedules at the same time on a same day. */
    private static boolean overlap(JsonObject a, JsonObject b) {
        if (!"1".equals(str(a, "isOpen")) || !"1".equals(str(b, "isOpen")) || !str(a, "time").equals(str(b, "time"))) {
            return false;
        }
        for (int d = 0; d < 7; d++) {
            if (str(a, "week").charAt(d) == '1' && str(b, "week").charAt(d) == '1') {
                return true;
            }
        }
        return false;
    }

    /** Once a minute: an open schedule of this day and minute starts the cleaning (in its mode) from the dock or standby. */
    private void runSchedules() {
        java.time.LocalDateTime now = java.time.LocalDateTime.now();
        String minute = now.toString().substring(0, 16);
        if (minute.equals(lastMinute)) {
            return;
        }
        lastMinute = minute;
        String time = minute.substring(11);
        for (JsonElement e : appointments) {
            JsonObject a = e.getAsJsonObject();
            if ("1".equals(str(a, "isOpen")) && time.equals(str(a, "time"))
                    && str(a, "week").charAt(now.getDayOfWeek().getValue() - 1) == '1'
                    && (CHARGING.equals(workState) || FULL.equals(workState) || STANDBY.equals(workState) || FINISH.equals(workState))) {
                if (str(a, "mode") != null && !str(a, "mode").isEmpty()) {
                    workMode = str(a, "mode");
                }
                start();
                return;
            }
        }
    }

    /** One second of the update: progress 30 (25 % a second), then 31 with the new version, or 32 without an image. */
    private void updateStep() {
        JsonObject note = new JsonObject();
        note.addProperty("noteCmd", "102");
        note.addProperty("updateModule", updating);
        if (!updateOk) {
            note.addProperty("workState", "32");
        } else if ((updatePro += 25) < 100) {
            note.addProperty("workState", "30");
            note.addProperty("updateMode", "1");
            note.addProperty("updatePro", String.valueOf(updatePro));
        } else {
            store.setModuleVersion(deviceId, updating, updateVer);
            note.addProperty("workState", "31");
            note.addProperty("firmwareVer", updateVer);
        }
        outbox.add(note);
        if (!"30".equals(str(note, "workState"))) {
            updating = null;
            setState(battery >= 100 ? FULL : CHARGING);
        }
    }

    // ---- laser live map (MapLaserRegionActivity): room / zone / spot cleaning, no-go areas and
    // walls, room split / merge / rename. Coordinates are map pixels, rooms are 1-based regionNum.

    private JsonObject laserOp(String opCmd, JsonObject value) throws Refused {
        RegionMap map = opCmd.endsWith("Clean") ? current() : find(str(value, "mapSign"));
        if (map == null || map.layout == null) {
            throw new Refused("the map is empty");
        }
        switch (opCmd) {
            case "regionClean":
                map.cleanRooms.clear();
                for (String room : str(value, "regionClean").split(",")) {
                    map.cleanRooms.add(room.trim());
                }
                map.cleanNum = str(value, "cleanNum");
                map.cleanArea = new JsonArray();
                map.pointArea = null;
                start();
                break;
            case "zoneClean":
                map.cleanRooms.clear();
                map.cleanArea = value.getAsJsonArray("cleanArea");
                map.cleanNum = str(value, "cleanNum");
                map.pointArea = null;
                start();
                break;
            case "spotClean":
                map.cleanRooms.clear();
                map.cleanArea = new JsonArray();
                map.pointArea = value.getAsJsonObject("pointArea");
                start();
                break;
            case "setForbidden":
                map.forbiddenArea = value.getAsJsonArray("forbiddenArea");
                map.mopForbiddenArea = value.getAsJsonArray("mopForbiddenArea");
                map.virtualWall = value.getAsJsonArray("virtualWall");
                map.editTime = now();
                break;
            case "renameRegion":
                map.layout.roomNames[room(map, str(value, "renameRegion")) - 1] =
                        new String(Base64.getDecoder().decode(str(value, "regionName")), StandardCharsets.UTF_8);
                map.editTime = now();
                break;
            case "splitRegion": {
                int n = room(map, str(value, "splitRegion"));
                String[] line = str(value, "splitLine").split("[,;]");
                int x1 = Integer.parseInt(line[0]), y1 = Integer.parseInt(line[1]);
                int x2 = Integer.parseInt(line[2]), y2 = Integer.parseInt(line[3]);
                Layout l = map.layout;
                int added = l.rooms.length + 1, moved = 0, kept = 0;
                for (int i = 0; i < l.cells.length; i++) {
                    if ((l.cells[i] & 0xFF) == n) {
                        long side = (long) (x2 - x1) * (i / l.width - y1) - (long) (y2 - y1) * (i % l.width - x1);
                        if (side > 0) {
                            l.cells[i] = (byte) added;
                            moved++;
                        } else {
                            kept++;
                        }
                    }
                }
                if (moved == 0 || kept == 0) {
                    for (int i = 0; i < l.cells.length; i++) {
                        if ((l.cells[i] & 0xFF) == added) {
                            l.cells[i] = (byte) n;
                        }
                    }
                    throw new Refused("the line does not split the room");
                }
                String[] names = java.util.Arrays.copyOf(l.roomNames, added);
                names[added - 1] = l.roomNames[n - 1] + " 2";
                l.roomNames = names;
                l.rooms = roomRects(l, added);
                map.editTime = now();
                break;
            }
            case "mergeRegion": {
                String[] pair = str(value, "mergeRegion").split(",");
                int a = Math.min(room(map, pair[0]), room(map, pair[1]));
                int b = Math.max(room(map, pair[0]), room(map, pair[1]));
                Layout l = map.layout;
                int[] ra = l.rooms[a - 1], rb = l.rooms[b - 1];
                if (a == b || ra[0] > rb[2] + 2 || rb[0] > ra[2] + 2 || ra[1] > rb[3] + 2 || rb[1] > ra[3] + 2) {
                    throw new Refused("the rooms are not next to each other");
                }
                for (int i = 0; i < l.cells.length; i++) {
                    int c = l.cells[i] & 0xFF;
                    if (c == b) {
                        l.cells[i] = (byte) a;
                    } else if (c > b && c < 254) {
                        l.cells[i] = (byte) (c - 1);
                    }
                }
                List<String> names = new ArrayList<>(java.util.Arrays.asList(l.roomNames));
                names.remove(b - 1);
                l.roomNames = names.toArray(new String[0]);
                l.rooms = roomRects(l, l.roomNames.length);
                map.editTime = now();
                break;
            }
            default:
                throw new Refused("unknown opCmd " + opCmd);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "0");
        return answer;
    }

    private static int room(RegionMap map, String regionNum) throws Refused {
        int n = regionNum == null ? 0 : Integer.parseInt(regionNum.trim());
        if (n < 1 || n > map.layout.rooms.length) {
            throw new Refused("no room " + regionNum);
        }
        return n;
    }

    /** Each room's bounding rectangle {l, t, r, b} from its cells. */
    private static int[][] roomRects(Layout l, int count) {
        int[][] rects = new int[count][];
        for (int i = 0; i < l.cells.length; i++) {
            int c = l.cells[i] & 0xFF;
            if (c >= 1 && c <= count) {
                int x = i % l.width, y = i / l.width;
                int[] r = rects[c - 1];
                rects[c - 1] = r == null ? new int[]{x, y, x, y}
                        : new int[]{Math.min(r[0], x), Math.min(r[1], y), Math.max(r[2], x), Math.max(r[3], y)};
            }
        }
        return rects;
    }

    /** The laser robot places itself on the map in use, at its charger: it moves on that map's floor from now on. */
    private void place() {
        Layout l = current().layout;
        for (int j = 0; j < SIZE; j++) {
            for (int i = 0; i < SIZE; i++) {
                int c = 2 * i < l.width && 2 * j < l.height ? l.cells[2 * j * l.width + 2 * i] & 0xFF : 0;
                grid[j][i] = c == 0 ? 0 : c == 255 ? OBSTACLE : FLOOR;
            }
        }
        String[] charger = l.charger.split(",");
        x = chargerX = Integer.parseInt(charger[0]) / 2;
        y = chargerY = Integer.parseInt(charger[1]) / 2;
        track.clear();
        track.add(new int[]{x, y});
        placedSign = currentSign;
    }

    /**
     * The laser robot's state with its track on the map it is placed on (while it is on the map in use): Base64 of
     * a 4-byte point count and (x,y) byte pairs in map pixels, the last one where it is.
     */
    private JsonObject laserState() {
        boolean placed = currentSign.equals(placedSign);
        ByteBuffer bytes = ByteBuffer.allocate(4 + (placed ? 2 * track.size() : 0));
        bytes.putInt(placed ? track.size() : 0);
        for (int i = 0; placed && i < track.size(); i++) {
            bytes.put((byte) (2 * track.get(i)[0])).put((byte) (2 * track.get(i)[1]));
        }
        JsonObject value = state();
        value.addProperty("track", Base64.getEncoder().encodeToString(bytes.array()));
        return value;
    }

    private RegionMap newMap(String name) {
        RegionMap map = new RegionMap();
        map.sign = String.valueOf(1000 + nextSign++);
        map.name = b64(name);
        map.createTime = now();
        map.editTime = map.createTime;
        return map;
    }

    private RegionMap current() {
        for (RegionMap map : maps) {
            if (map.sign.equals(currentSign)) {
                return map;
            }
        }
        return null;
    }

    private RegionMap find(String sign) throws Refused {
        for (RegionMap map : maps) {
            if (map.sign.equals(sign)) {
                return map;
            }
        }
        throw new Refused("no map " + sign);
    }

    private long now() {
        lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
        return lastTime;
    }

    private static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    static String str(JsonObject json, String key) {
        JsonElement e = json == null ? null : json.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The map of the task that ends, for its cleaning record: the laser map in use, or the grid map with the track. */
    private JsonObject recordMap() {
        JsonObject json = laser ? current().toJson() : gridMap();
        JsonObject map = new JsonObject();
        for (String key : laser ? new String[]{"mapType", "mapWidth", "mapHeight", "map", "chargerPos"} : new String[]{"map", "track", "chargerPos"}) {
            map.add(key, json.get(key));
        }
        return map;
    }

    static class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    private static class RegionMap {
        String sign, name;
        long createTime, editTime;
        Layout layout;
        JsonArray forbiddenArea = new JsonArray(), mopForbiddenArea = new JsonArray(),
                cleanArea = new JsonArray(), virtualWall = new JsonArray();
        JsonObject pointArea;
        List<String> cleanRooms = new ArrayList<>();
        String cleanNum = "1";

        /** The map in ImEditMapBean's shape, with the laser map encoding of CONVENTIONS.md. */
        JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("mapSign", sign);
            json.addProperty("mapName", name);
            json.addProperty("mapType", "-1");
            json.add("forbiddenArea", forbiddenArea);
            json.add("mopForbiddenArea", mopForbiddenArea);
            json.add("cleanArea", cleanArea);
            json.add("virtualWall", virtualWall);
            if (pointArea != null) {
                json.add("pointArea", pointArea);
            }
            json.addProperty("adjoinRegion", "");
            json.addProperty("areaAdjoin", "");
            JsonArray names = new JsonArray();
            if (layout == null) {
                json.addProperty("mapWidth", "0");
                json.addProperty("mapHeight", "0");
                json.addProperty("map", "");
                json.addProperty("regionNum", "0");
                json.addProperty("chargerPos", "");
                json.addProperty("emptyMap", "1");
                json.add("regionNames", names);
                return json;
            }
            Layout l = layout;
            json.addProperty("mapWidth", String.valueOf(l.width));
            json.addProperty("mapHeight", String.valueOf(l.height));
            json.addProperty("map", Base64.getEncoder().encodeToString(l.cells));
            json.addProperty("regionNum", String.valueOf(l.rooms.length));
            json.addProperty("chargerPos", l.charger);
            json.addProperty("emptyMap", "0");
            json.addProperty("leftMaxPointTwo", l.bounds[0] + "," + l.bounds[1]);
            json.addProperty("rightMaxPointTwo", l.bounds[2] + "," + l.bounds[3]);
            json.addProperty("centerPointTwo", (l.bounds[0] + l.bounds[2]) / 2 + "," + (l.bounds[1] + l.bounds[3]) / 2);
            for (int i = 0; i < l.rooms.length; i++) {
                int[] r = l.rooms[i];
                JsonObject room = new JsonObject();
                room.addProperty("regionNum", String.valueOf(i + 1));
                room.addProperty("regionName", b64(l.roomNames[i]));
                room.addProperty("areaRect", r[0] + "," + r[1] + ";" + r[2] + "," + r[3]);
                room.addProperty("cleanNum", cleanRooms.contains(String.valueOf(i + 1)) ? cleanNum : "0");
                names.add(room);
            }
            json.add("regionNames", names);
            return json;
        }
    }

    /** A floor plan in map pixels: 0 unknown, 255 wall, 254 floor outside rooms, 1..N rooms. */
    private static class Layout {
        int width, height;
        byte[] cells;
        int[][] rooms;
        String[] roomNames;
        int[] bounds;
        String charger;

        static Layout house() {
            return build(160, 120, new int[][]{{10, 10, 89, 109}, {91, 10, 149, 59}, {91, 61, 149, 109}},
                    new String[]{"Living room", "Bedroom", "Kitchen"},
                    new int[][]{{90, 30, 90, 35}, {90, 80, 90, 85}, {115, 60, 120, 60}}, "50,108");
        }

        static Layout upstairs() {
            return build(120, 90, new int[][]{{10, 10, 59, 79}, {61, 10, 109, 79}},
                    new String[]{"Office", "Hall"}, new int[][]{{60, 40, 60, 45}}, "30,78");
        }

        private static Layout build(int w, int h, int[][] rooms, String[] names, int[][] doors, String charger) {
            Layout l = new Layout();
            l.width = w;
            l.height = h;
            l.cells = new byte[w * h];
            l.rooms = rooms;
            l.roomNames = names;
            l.charger = charger;
            l.bounds = new int[]{w, h, 0, 0};
            for (int[] r : rooms) {
                for (int j = r[1] - 1; j <= r[3] + 1; j++) {
                    for (int i = r[0] - 1; i <= r[2] + 1; i++) {
                        l.cells[j * w + i] = (byte) 255;
                    }
                }
                l.bounds[0] = Math.min(l.bounds[0], r[0] - 1);
                l.bounds[1] = Math.min(l.bounds[1], r[1] - 1);
                l.bounds[2] = Math.max(l.bounds[2], r[2] + 1);
                l.bounds[3] = Math.max(l.bounds[3], r[3] + 1);
            }
            for (int n = 0; n < rooms.length; n++) {
                int[] r = rooms[n];
                for (int j = r[1]; j <= r[3]; j++) {
                    for (int i = r[0]; i <= r[2]; i++) {
                        l.cells[j * w + i] = (byte) (n + 1);
                    }
                }
            }
            for (int[] d : doors) {
                for (int j = d[1]; j <= d[3]; j++) {
                    for (int i = d[0]; i <= d[2]; i++) {
                        l.cells[j * w + i] = (byte) 254;
                    }
                }
            }
            return l;
        }
    }
}
