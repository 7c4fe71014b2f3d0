// Stand-in for the notes server (part of NotesServer): what the server keeps, in memory, and the answer of each endpoint worked out from it.
package notes.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Everything is kept per user id (the app's UserId parameter): notes (the note JSON the app
 * uploads, keyed by its token), columns (keyed by columnId) and the files uploaded with notes.
 * Accounts are kept per mobile number, SMS codes per mobile number, and the welfare switch per
 * package name. All methods are synchronized on this store.
 */
public final class NotesStore {

    /** A file uploaded with a note, served back by name. */
    public static final class StoredFile {
        public final String userId;
        public final String noteId;
        public final String contentType;
        public final byte[] data;

        StoredFile(String userId, String noteId, String contentType, byte[] data) {
            this.userId = userId;
            this.noteId = noteId;
            this.contentType = contentType;
            this.data = data;
        }
    }

    private static final class UserData {
        final Map<String, JsonObject> notes = new LinkedHashMap<>();
        final Map<String, JsonObject> columns = new LinkedHashMap<>();
    }

    static final String CONFLICT_PREFIX = "【冲突】";

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, UserData> users = new HashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    private final Map<String, String> verifyCodes = new HashMap<>();
    private final Map<String, String> welfareSwitches = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<Map<String, String>> eventLog = new ArrayList<>();
    private final List<Map<String, String>> uploadLog = new ArrayList<>();
    private long quota = 1024L * 1024L * 1024L;
    private String fileBaseUrl = "";

    // ------------------------------------------------------------------ settings and read-out

    /** The URL that file names are appended to in a note's netPath (the server's own base URL). */
    synchronized void setFileBaseUrl(String base) {
        fileBaseUrl = base == null ? "" : base;
    }

    /** The space each user has, in bytes (TotalSize of GetUserInfo); 1 GiB unless set. */
    public synchronized void setQuota(long bytes) {
        quota = bytes;
    }

    /** The welfare switch value (Detail of switch/GetSuijiValue) for a package; "close" unless set. */
    public synchronized void setWelfareSwitch(String pkgName, String detail) {
        welfareSwitches.put(pkgName, detail);
    }

    /** The SMS code last sent to a mobile number and not yet used, or null. */
    public synchronized String verifyCode(String mobile) {
        return verifyCodes.get(mobile);
    }

    /** Copies of the notes kept for a user, as the app uploaded them (plus server versions). */
    public synchronized List<JsonObject> notes(String userId) {
        List<JsonObject> list = new ArrayList<>();
        UserData data = users.get(userId);
        if (data != null) {
            for (JsonObject note : data.notes.values()) {
                list.add(note.deepCopy());
            }
        }
        return list;
    }

    /** Copies of the columns kept for a user, in Sort order. */
    public synchronized List<JsonObject> columns(String userId) {
        UserData data = users.get(userId);
        return data == null ? new ArrayList<JsonObject>() : sortedColumns(data);
    }

    public synchronized StoredFile file(String name) {
        return files.get(name);
    }

    /** The account kept for a mobile number (the Detail of the login answer), or null. */
    public synchronized JsonObject account(String mobile) {
        JsonObject account = accounts.get(mobile);
        return account == null ? null : account.deepCopy();
    }

    public synchronized List<JsonObject> feedback() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : feedback) {
            list.add(f.deepCopy());
        }
        return list;
    }

    /** The events of te/tk/appEventLog, each with its query parameters. */
    public synchronized List<Map<String, String>> events() {
        return new ArrayList<>(eventLog);
    }

    /** The records of utility/log, each with its query parameters. */
    public synchronized List<Map<String, String>> logs() {
        return new ArrayList<>(uploadLog);
    }

    /** Forgets everything kept; the quota and the file base URL stay. */
    public synchronized void clear() {
        users.clear();
        files.clear();
        accounts.clear();
        verifyCodes.clear();
        welfareSwitches.clear();
        feedback.clear();
        eventLog.clear();
        uploadLog.clear();
    }

    // ------------------------------------------------------------------ answers

    static JsonObject answer(int code, boolean success, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("Msg", msg);
        o.addProperty("Success", success);
        o.add("Data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private static JsonObject msg(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("Msg", msg);
        return o;
    }

    private static JsonObject noUser() {
        return answer(400, false, "缺少UserId", null);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private UserData user(String userId) {
        UserData data = users.get(userId);
        if (data == null) {
            data = new UserData();
            users.put(userId, data);
        }
        return data;
    }

    // ------------------------------------------------------------------ columns

    private static String str(JsonObject o, String member) {
        JsonElement e = o == null ? null : o.get(member);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static long num(JsonObject o, String member) {
        String s = str(o, member);
        if (s == null) {
            return 0;
        }
        try {
            return (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean flag(JsonObject o, String member) {
        String s = str(o, member);
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    private static List<JsonObject> objects(String json) {
        List<JsonObject> list = new ArrayList<>();
        if (blank(json)) {
            return list;
        }
        JsonElement e;
        try {
            e = JsonParser.parseString(json);
        } catch (RuntimeException ex) {
            return list;
        }
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                if (item.isJsonObject()) {
                    list.add(item.getAsJsonObject());
                }
            }
        } else if (e.isJsonObject()) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static List<JsonObject> sortedColumns(UserData data) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : data.columns.values()) {
            list.add(c.deepCopy());
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(num(a, "Sort"), num(b, "Sort"));
            }
        });
        return list;
    }

    private static JsonObject columnNamed(UserData data, String name, String otherThanId) {
        if (name == null) {
            return null;
        }
        for (JsonObject c : data.columns.values()) {
            if (name.equals(str(c, "columnName")) && !str(c, "columnId").equals(otherThanId)) {
                return c;
            }
        }
        return null;
    }

    /**
     * api/Column/SyncColumn {UserId, strEntity = JSON list of the app's columns}: the app's columns
     * are merged into the kept ones (same columnId: the app's copy replaces the kept one; a new
     * columnId whose name a kept column already has: the kept column stays) and the kept list, in
     * Sort order, is the answer.
     */
    public synchronized JsonObject syncColumns(String userId, String strEntity) {
        if (blank(userId)) {
            return noUser();
        }
        UserData data = user(userId);
        for (JsonObject column : objects(strEntity)) {
            String id = str(column, "columnId");
            if (blank(id)) {
                continue;
            }
            if (data.columns.containsKey(id) || columnNamed(data, str(column, "columnName"), id) == null) {
                data.columns.put(id, column);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : sortedColumns(data)) {
            list.add(c);
        }
        return answer(200, true, "", list);
    }

    /** api/Column/AddColumn {UserId, strEntity = JSON of one column}. */
    public synchronized JsonObject addColumn(String userId, String strEntity) {
        if (blank(userId)) {
            return noUser();
        }
        List<JsonObject> list = objects(strEntity);
        if (list.isEmpty() || blank(str(list.get(0), "columnId"))) {
            return answer(400, false, "分类数据无效", null);
        }
        JsonObject column = list.get(0);
        String id = str(column, "columnId");
        UserData data = user(userId);
        if (columnNamed(data, str(column, "columnName"), id) != null) {
            return answer(200, false, "分类名称已存在", null);
        }
        data.columns.put(id, column);
        return answer(200, true, "", null);
    }

    /** api/Column/DeleteColumn {UserId, columnId}. */
    public synchronized JsonObject deleteColumn(String userId, String columnId) {
        if (blank(userId)) {
            return noUser();
        }
        UserData data = user(userId);
        if (columnId == null || data.columns.remove(columnId) == null) {
            return answer(200, false, "分类不存在", null);
        }
        return answer(200, true, "", null);
    }

    /** api/Column/UpdateColumnSort {UserId, strEntity = JSON list}: each listed column is stored as sent. */
    public synchronized JsonObject updateColumnSort(String userId, String strEntity) {
        if (blank(userId)) {
            return noUser();
        }
        UserData data = user(userId);
        int stored = 0;
        for (JsonObject column : objects(strEntity)) {
            String id = str(column, "columnId");
            if (!blank(id)) {
                data.columns.put(id, column);
                stored++;
            }
        }
        return stored > 0 ? answer(200, true, "", null) : answer(400, false, "分类数据无效", null);
    }

    // ------------------------------------------------------------------ notes

    private static long version(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String lastSegment(String path) {
        if (path == null) {
            return null;
        }
        String[] parts = path.split("/");
        return parts.length == 0 ? path : parts[parts.length - 1];
    }

    /**
     * Keeps the uploaded files of a note under "token_filename" and writes that file's URL into
     * the netPath of each attachment (imgList, audioBeanList, editDataBeanList) whose localPath
     * ends in the same file name and has no netPath yet.
     */
    private void keepFiles(String userId, String token, JsonObject note, List<NotesRequest.Upload> uploads) {
        for (NotesRequest.Upload upload : uploads) {
            if (blank(upload.fileName)) {
                continue;
            }
            String name = token + "_" + lastSegment(upload.fileName);
            files.put(name, new StoredFile(userId, token, upload.contentType, upload.data));
            for (String list : new String[]{"imgList", "audioBeanList", "editDataBeanList"}) {
                JsonElement e = note.get(list);
                if (e == null || !e.isJsonArray()) {
                    continue;
                }
                for (JsonElement item : e.getAsJsonArray()) {
                    if (!item.isJsonObject()) {
                        continue;
                    }
                    JsonObject attachment = item.getAsJsonObject();
                    if (blank(str(attachment, "netPath"))
                            && upload.fileName.equals(lastSegment(str(attachment, "localPath")))) {
                        attachment.addProperty("netPath", fileBaseUrl + name);
                    }
                }
            }
        }
    }

    private void dropFiles(String userId, String token) {
        Iterator<StoredFile> it = files.values().iterator();
        while (it.hasNext()) {
            StoredFile f = it.next();
            if (f.userId.equals(userId) && f.noteId.equals(token)) {
                it.remove();
            }
        }
    }

    private static JsonObject noteResult(String oldId, String targetId, String lastVersion, String title, long rootVersion) {
        JsonObject r = new JsonObject();
        r.addProperty("OldNoteId", oldId);
        r.addProperty("TargetNoteId", targetId);
        r.addProperty("lastVersion", lastVersion);
        r.addProperty("title", title);
        r.addProperty("rootVersion", rootVersion);
        return r;
    }

    /**
     * api/Note/AddNote and api/Note/UpdateNote (multipart {UserId, strEntity = JSON of the note,
     * file parts}). The note is kept under its token with version = lastVersion = the new server
     * version (one above the kept one, or the app's version if that is higher). An update whose
     * lastVersion is not the kept version was made on an older copy: it is kept as a new note
     * (new token, title "【冲突】…", rootVersion + 1) and answered with Success false and the new
     * id, which is how the app learns of a changed id. An update of a note the server does not
     * have is kept as sent.
     */
    public synchronized JsonObject saveNote(String userId, String strEntity, List<NotesRequest.Upload> uploads, boolean update) {
        if (blank(userId)) {
            return noUser();
        }
        List<JsonObject> list = objects(strEntity);
        if (list.isEmpty() || blank(str(list.get(0), "token"))) {
            return answer(400, false, "笔记数据无效", null);
        }
        JsonObject note = list.get(0);
        String token = str(note, "token");
        UserData data = user(userId);
        JsonObject kept = data.notes.get(token);

        boolean conflict = update && kept != null && !str(kept, "version").equals(str(note, "lastVersion"));
        String targetId = token;
        long newVersion = Math.max(version(str(note, "version")), 1);
        if (conflict) {
            targetId = UUID.randomUUID().toString();
            String title = str(note, "title");
            note.addProperty("token", targetId);
            note.addProperty("title", CONFLICT_PREFIX + (title == null ? "" : title));
            note.addProperty("rootVersion", num(note, "rootVersion") + 1);
        } else if (kept != null) {
            newVersion = Math.max(newVersion, version(str(kept, "version")) + 1);
        }
        String v = String.valueOf(newVersion);
        note.addProperty("version", v);
        note.addProperty("lastVersion", v);
        keepFiles(userId, targetId, note, uploads);
        data.notes.put(targetId, note);

        JsonObject result = noteResult(token, targetId, v, str(note, "title"), num(note, "rootVersion"));
        return answer(200, !conflict, conflict ? "笔记已在别处修改，已另存为新笔记" : "", result);
    }

    /** api/Note/GetNoteInfo {UserId, NoteId}: the kept note. */
    public synchronized JsonObject noteInfo(String userId, String noteId) {
        if (blank(userId)) {
            return noUser();
        }
        UserData data = users.get(userId);
        JsonObject note = data == null || noteId == null ? null : data.notes.get(noteId);
        if (note == null) {
            return answer(200, false, "笔记不存在", null);
        }
        return answer(200, true, "", note.deepCopy());
    }

    private static void copy(JsonObject from, String fromName, JsonObject to, String toName) {
        JsonElement e = from.get(fromName);
        if (e != null) {
            to.add(toName, e.deepCopy());
        }
    }

    /** The list summary of a kept note, in the app's NoteIndex form. */
    private static JsonObject indexOf(JsonObject note) {
        JsonObject index = new JsonObject();
        copy(note, "token", index, "NoteId");
        copy(note, "makeTime", index, "CreateDT");
        for (String name : new String[]{"createTime", "title", "content", "makeTime", "week", "remindTime",
                "remindTimeLong", "isDone", "isDel", "isFavourite", "isLock", "categoryName", "isRemove",
                "year", "month", "day", "version", "lastVersion", "imgList", "labelBeanList",
                "audioBeanList", "rootVersion"}) {
            copy(note, name, index, name);
        }
        index.addProperty("isLoading", false);
        return index;
    }

    /**
     * api/NoteIndex/GetNoteIndex {UserId, page, pageSize, categoryName?}: the summaries of the kept
     * notes (deleted ones too, they make the recycle bin), newest first, of one category when one
     * other than "全部" is given, one page of them. Data = {Total, Rows}.
     */
    public synchronized JsonObject noteIndex(String userId, String page, String pageSize, String category) {
        if (blank(userId)) {
            return noUser();
        }
        List<JsonObject> notes = new ArrayList<>();
        UserData data = users.get(userId);
        if (data != null) {
            for (JsonObject note : data.notes.values()) {
                if (blank(category) || "全部".equals(category) || category.equals(str(note, "categoryName"))) {
                    notes.add(note);
                }
            }
        }
        Collections.sort(notes, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(num(b, "createTime"), num(a, "createTime"));
            }
        });
        long p = Math.max(version(page), 1);
        long size = version(pageSize) <= 0 ? Integer.MAX_VALUE : version(pageSize);
        long from = Math.min((p - 1) * size, notes.size());
        long to = Math.min(from + size, notes.size());
        JsonArray rows = new JsonArray();
        for (JsonObject note : notes.subList((int) from, (int) to)) {
            rows.add(indexOf(note));
        }
        JsonObject result = new JsonObject();
        result.addProperty("Total", notes.size());
        result.add("Rows", rows);
        return answer(200, true, "", result);
    }

    /**
     * api/Note/UpdateNoteState {UserId, NoteId, Opt}: "delete" moves the note to the recycle bin
     * (isDel, not favourite, delTime), "restore" takes it out, "remove" forgets it and its files.
     */
    public synchronized JsonObject noteState(String userId, String noteId, String opt) {
        if (blank(userId)) {
            return noUser();
        }
        UserData data = users.get(userId);
        JsonObject note = data == null || noteId == null ? null : data.notes.get(noteId);
        if (note == null) {
            return answer(200, false, "笔记不存在", null);
        }
        if ("delete".equalsIgnoreCase(opt)) {
            note.addProperty("isDel", true);
            note.addProperty("isFavourite", false);
            note.addProperty("delTime", System.currentTimeMillis());
        } else if ("restore".equalsIgnoreCase(opt)) {
            note.addProperty("isDel", false);
        } else if ("remove".equalsIgnoreCase(opt)) {
            data.notes.remove(noteId);
            dropFiles(userId, noteId);
        } else {
            return answer(400, false, "未知操作", null);
        }
        return answer(200, true, "", null);
    }

    /**
     * /api/Note/UpdateNoteProperty {UserId, NoteId, strEntity = {"isFavourite"|"isDone"|"isLock": "1"|"0"}}.
     */
    public synchronized JsonObject noteProperty(String userId, String noteId, String strEntity) {
        if (blank(userId)) {
            return noUser();
        }
        UserData data = users.get(userId);
        JsonObject note = data == null || noteId == null ? null : data.notes.get(noteId);
        if (note == null) {
            return answer(200, false, "笔记不存在", null);
        }
        List<JsonObject> list = objects(strEntity);
        int changed = 0;
        if (!list.isEmpty()) {
            for (String name : new String[]{"isFavourite", "isDone", "isLock"}) {
                String value = str(list.get(0), name);
                if (value != null) {
                    note.addProperty(name, "1".equals(value) || "true".equalsIgnoreCase(value));
                    changed++;
                }
            }
        }
        return changed > 0 ? answer(200, true, "", null) : answer(400, false, "属性数据无效", null);
    }

    /** The bytes a user's kept notes and files take. */
    private long usedBytes(String userId, UserData data) {
        long used = 0;
        if (data != null) {
            for (JsonObject note : data.notes.values()) {
                used += gson.toJson(note).getBytes(StandardCharsets.UTF_8).length;
            }
        }
        for (StoredFile f : files.values()) {
            if (f.userId.equals(userId)) {
                used += f.data.length;
            }
        }
        return used;
    }

    /** /api/User/GetUserInfo {UserId}: Data = {TotalSize, UseSize, NoteCount} from the kept notes and files. */
    public synchronized JsonObject userSpace(String userId) {
        if (blank(userId)) {
            return noUser();
        }
        UserData data = users.get(userId);
        JsonObject space = new JsonObject();
        space.addProperty("TotalSize", quota);
        space.addProperty("UseSize", usedBytes(userId, data));
        space.addProperty("NoteCount", data == null ? 0 : data.notes.size());
        return answer(200, true, "", space);
    }

    // ------------------------------------------------------------------ account

    private static boolean validMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /**
     * user/getvcode {Mobile, AppName}: a new 5-digit code is kept for the number (and, as there is
     * no SMS here, written to standard output). Code 200 = sent, Code 1 + Msg = refused.
     */
    public synchronized JsonObject sendVerifyCode(String mobile, String appName) {
        if (!validMobile(mobile)) {
            return msg(1, "手机号码格式不正确");
        }
        String code = String.format(Locale.ROOT, "%05d", random.nextInt(100000));
        verifyCodes.put(mobile, code);
        System.out.println("[notes server] SMS to " + mobile + (appName == null ? "" : " (" + appName + ")")
                + ": verification code " + code);
        return msg(200, "验证码已发送");
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }

    /**
     * user/MobileRegistOrLoginSuiji {Mobile, Vcode, pkgName, TId}: the code sent to the number is
     * checked and used up; the number's account is made on first login (UserId = TId) and gets a
     * new Token on each login. UserInfo = {Code, Msg, Param, Detail}.
     */
    public synchronized JsonObject login(String mobile, String vcode, String tid) {
        JsonObject answer = new JsonObject();
        if (!validMobile(mobile)) {
            answer.addProperty("Code", 1);
            answer.addProperty("Msg", "手机号码格式不正确");
            return answer;
        }
        String expected = verifyCodes.get(mobile);
        if (expected == null || !expected.equals(vcode)) {
            answer.addProperty("Code", 1);
            answer.addProperty("Msg", "验证码错误");
            return answer;
        }
        verifyCodes.remove(mobile);
        JsonObject account = accounts.get(mobile);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("Mobile", mobile);
            account.addProperty("UserId", blank(tid) ? UUID.randomUUID().toString() : tid);
            account.addProperty("UName", mobile);
            account.addProperty("TName", mobile.substring(0, 3) + "****" + mobile.substring(7));
            accounts.put(mobile, account);
        }
        account.addProperty("Token", UUID.randomUUID().toString().replace("-", ""));
        account.addProperty("TokenExpired", date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
        answer.addProperty("Code", 200);
        answer.addProperty("Msg", "登录成功");
        answer.add("Detail", account.deepCopy());
        return answer;
    }

    /**
     * user/UpdateUserInfo {UserId, TName, UName, Icon, UnlockPwd, Password2, …}: the account with
     * that UserId (or, without one, that Mobile) takes the non-null profile fields sent.
     */
    public synchronized JsonObject updateProfile(JsonObject detail) {
        if (detail == null) {
            return msg(1, "用户信息无效");
        }
        String userId = str(detail, "UserId");
        String mobile = str(detail, "Mobile");
        JsonObject account = null;
        for (JsonObject a : accounts.values()) {
            if (userId != null ? userId.equals(str(a, "UserId")) : mobile != null && mobile.equals(str(a, "Mobile"))) {
                account = a;
                break;
            }
        }
        if (account == null) {
            return msg(1, "用户不存在");
        }
        for (String name : new String[]{"TName", "UName", "Icon", "UnlockPwd", "Password2"}) {
            JsonElement e = detail.get(name);
            if (e != null && !e.isJsonNull()) {
                account.add(name, e.deepCopy());
            }
        }
        return msg(200, "修改成功");
    }

    /**
     * /api/User/SyncUserData {UserId, TargetUserId} (SyncUserBean): the notes and columns kept
     * under UserId (the device's own id) are joined to the signed-in account TargetUserId, as
     * copies; a note or column the account already has stays as it is. Data = {NoteCount, Copied}.
     */
    public synchronized JsonObject syncUserData(String userId, String targetUserId) {
        if (blank(userId)) {
            return noUser();
        }
        if (blank(targetUserId)) {
            return answer(400, false, "缺少TargetUserId", null);
        }
        UserData target = user(targetUserId);
        int copied = 0;
        UserData source = userId.equals(targetUserId) ? null : users.get(userId);
        if (source != null) {
            for (Map.Entry<String, JsonObject> e : source.notes.entrySet()) {
                if (!target.notes.containsKey(e.getKey())) {
                    target.notes.put(e.getKey(), e.getValue().deepCopy());
                    copied++;
                }
            }
            for (Map.Entry<String, JsonObject> e : source.columns.entrySet()) {
                if (!target.columns.containsKey(e.getKey())
                        && columnNamed(target, str(e.getValue(), "columnName"), e.getKey()) == null) {
                    target.columns.put(e.getKey(), e.getValue().deepCopy());
                }
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("NoteCount", target.notes.size());
        result.addProperty("Copied", copied);
        return answer(200, true, "", result);
    }

    // ------------------------------------------------------------------ the rest

    /**
     * api/User/Feedback {UserId, Content, Contact, AppName, Version} (FeedBackBean): kept with the
     * time it came. MsgBean = {Code, Msg, Success}.
     */
    public synchronized JsonObject feedback(JsonObject body) {
        JsonObject answer;
        if (body == null || blank(str(body, "Content"))) {
            answer = msg(1, "反馈内容为空");
            answer.addProperty("Success", false);
            return answer;
        }
        JsonObject kept = body.deepCopy();
        kept.addProperty("ReceivedAt", date(System.currentTimeMillis()));
        feedback.add(kept);
        answer = msg(200, "提交成功");
        answer.addProperty("Success", true);
        return answer;
    }

    /** switch/GetSuijiValue {switchId, vname, brand, pkgName}: Detail = the switch kept for the package. */
    public synchronized JsonObject welfare(String pkgName, String switchId) {
        String detail = pkgName == null ? null : welfareSwitches.get(pkgName);
        JsonObject o = new JsonObject();
        o.addProperty("Code", 200);
        o.addProperty("Msg", "");
        o.addProperty("Param", switchId);
        o.addProperty("Detail", detail == null ? "close" : detail);
        return o;
    }

    /** te/tk/appEventLog: the event is kept. */
    public synchronized JsonObject event(Map<String, String> params) {
        eventLog.add(new LinkedHashMap<>(params));
        return msg(200, "ok");
    }

    /** utility/log: the record is kept. */
    public synchronized JsonObject log(Map<String, String> params) {
        uploadLog.add(new LinkedHashMap<>(params));
        return msg(200, "ok");
    }
}
