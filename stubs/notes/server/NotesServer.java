// Stand-in for the app's own notes server (notes, note index, columns, files, user space, SMS login, profile, feedback, welfare switch, event log), which can't be had: a small HTTP server on 127.0.0.1.
package notes.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.minetra.freenote.support.ServerConfig;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import loopback.LoopbackServer;

/**
 * The replacement for the notes server, in the same JVM as the app (start command, Robolectric tests).
 *
 * <h2>Start and stop</h2>
 * <pre>
 *   NotesServer server = NotesServer.start();      // free loopback port
 *   NotesServer server = NotesServer.start(8096);  // or a fixed one
 *   ...
 *   NotesServer.stop();
 * </pre>
 * {@code start} binds 127.0.0.1 only and sets the system property
 * {@link ServerConfig#PROPERTY} ("freenote.server") to {@link #baseUrl()} ("http://127.0.0.1:PORT/"),
 * which is where every base URL of the app ({@link ServerConfig#url()}) points; {@code stop} closes the
 * server and puts the property back as it was. {@code start} while running returns the running server;
 * {@link #running()} is the running server or null. Its threads are daemons.
 *
 * <h2>What it keeps</h2>
 * In memory, per UserId ({@link #store()}, a {@link NotesStore}): the notes and files the app uploads,
 * its columns; accounts per mobile number, SMS codes (printed to standard output, and
 * {@link NotesStore#verifyCode(String)}), feedback, event and log records, the welfare switch
 * ({@link NotesStore#setWelfareSwitch(String, String)}, "close" unless set) and the space quota
 * ({@link NotesStore#setQuota(long)}, 1 GiB). {@link NotesStore#clear()} forgets all of it. A new
 * {@code start} after {@code stop} begins empty.
 *
 * <h2>Endpoints</h2> (the paths of contract/NoteApi, case-insensitive, leading "/" optional;
 * answers are JSON {Code, Msg, Success, Data} unless said)
 * <pre>
 *   POST api/Column/SyncColumn        form UserId, strEntity=[Column]   Data = kept columns, Sort order
 *   POST api/Column/AddColumn         form UserId, strEntity=Column
 *   POST api/Column/DeleteColumn      form UserId, columnId
 *   POST api/Column/UpdateColumnSort  form UserId, strEntity=[Column]
 *   GET  api/NoteIndex/GetNoteIndex   UserId, page, pageSize, categoryName?   Data = {Total, Rows=[NoteIndex]}
 *   GET  api/Note/GetNoteInfo         UserId, NoteId                          Data = NoteBean
 *   POST api/Note/AddNote, UpdateNote multipart UserId, strEntity=NoteBean, file parts
 *                                     Data = {OldNoteId, TargetNoteId, lastVersion, title, rootVersion}
 *   POST api/Note/UpdateNoteState     form UserId, NoteId, Opt=delete|restore|remove
 *   POST api/Note/UpdateNoteProperty  form UserId, NoteId, strEntity={isFavourite|isDone|isLock:"1"|"0"}
 *   GET  api/User/GetUserInfo         UserId      Data = {TotalSize, UseSize, NoteCount}
 *   POST api/User/SyncUserData        JSON {UserId, TargetUserId}  copies UserId's notes and columns to TargetUserId
 *   POST api/User/Feedback            JSON FeedBackBean      answer {Code, Msg, Success}
 *   POST user/getvcode                JSON {Mobile, AppName} answer {Code, Msg}
 *   POST user/MobileRegistOrLoginSuiji JSON {Mobile, Vcode, pkgName, TId}  answer {Code, Msg, Detail}
 *   POST user/UpdateUserInfo          JSON UserInfo.DetailBean               answer {Code, Msg}
 *   POST switch/GetSuijiValue         JSON {switchId, vname, brand, pkgName} answer {Code, Msg, Param, Detail}
 *   GET  te/tk/appEventLog, utility/log  query parameters kept            answer {Code, Msg}
 *   VIP centre and H5 pay centre      see {@link PayCenter}
 *   GET  /{name}                      a file uploaded with a note (its netPath ends in name); 404 if none
 * </pre>
 * A missing UserId is answered with Code 400; an unknown path with HTTP 404; a wrong method with 405.
 * Uploads get version = lastVersion = the next server version; an UpdateNote made on an older copy
 * (its lastVersion is not the kept version) is kept as a new note "【冲突】title" and answered with
 * Success false and the new TargetNoteId. SMS codes have 5 digits and are used up by one login;
 * a refused SMS or login answers Code 1 with the reason in Msg. Without {@code start}, the app's
 * base URL is {@link ServerConfig#DEFAULT_URL} (port 8096), so {@code start(8096)} also serves an
 * app that never saw the property.
 */
public final class NotesServer extends LoopbackServer {

    private final NotesStore store = new NotesStore();
    private final PayCenter payCenter = new PayCenter();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private NotesServer(int port) throws IOException {
        super("notes-server", ServerConfig.PROPERTY, port);
        store.setFileBaseUrl(baseUrl());
        payCenter.setBaseUrl(baseUrl());
    }

    /** Starts the server on a free loopback port (or returns the running one). */
    public static NotesServer start() {
        return start(0);
    }

    /** Starts the server on the given loopback port, 0 for a free one (or returns the running one). */
    public static NotesServer start(int port) {
        return start(NotesServer.class, () -> new NotesServer(port));
    }

    /** Stops the running server, if any, and puts the base-URL property back as it was before start. */
    public static void stop() {
        stop(NotesServer.class);
    }

    /** The running server, or null. */
    public static NotesServer running() {
        return running(NotesServer.class);
    }

    /** "http://127.0.0.1:PORT/" */
    @Override
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** What the server keeps; tests read and set it here. */
    public NotesStore store() {
        return store;
    }

    /** The VIP-centre and pay-centre paths (see {@link PayCenter}) and the orders they kept. */
    public PayCenter payCenter() {
        return payCenter;
    }

    // ------------------------------------------------------------------ HTTP

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        try {
            NotesRequest request = NotesRequest.read(exchange);
            route(exchange, request);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange, NotesRequest r) throws IOException {
        String path = r.path.toLowerCase();
        boolean get = r.method.equals("GET");
        boolean post = r.method.equals("POST");
        JsonObject answer;
        switch (path) {
            case "api/column/synccolumn":
                answer = post ? store.syncColumns(r.param("UserId"), r.param("strEntity")) : null;
                break;
            case "api/column/addcolumn":
                answer = post ? store.addColumn(r.param("UserId"), r.param("strEntity")) : null;
                break;
            case "api/column/deletecolumn":
                answer = post ? store.deleteColumn(r.param("UserId"), r.param("columnId")) : null;
                break;
            case "api/column/updatecolumnsort":
                answer = post ? store.updateColumnSort(r.param("UserId"), r.param("strEntity")) : null;
                break;
            case "api/noteindex/getnoteindex":
                answer = get ? store.noteIndex(r.param("UserId"), r.param("page"), r.param("pageSize"),
                        r.param("categoryName")) : null;
                break;
            case "api/note/getnoteinfo":
                answer = get ? store.noteInfo(r.param("UserId"), r.param("NoteId")) : null;
                break;
            case "api/note/addnote":
                answer = post ? store.saveNote(r.param("UserId"), r.param("strEntity"), r.files, false) : null;
                break;
            case "api/note/updatenote":
                answer = post ? store.saveNote(r.param("UserId"), r.param("strEntity"), r.files, true) : null;
                break;
            case "api/note/updatenotestate":
                answer = post ? store.noteState(r.param("UserId"), r.param("NoteId"), r.param("Opt")) : null;
                break;
            case "api/note/updatenoteproperty":
                answer = post ? store.noteProperty(r.param("UserId"), r.param("NoteId"), r.param("strEntity")) : null;
                break;
            case "api/user/getuserinfo":
                answer = get ? store.userSpace(r.param("UserId")) : null;
                break;
            case "api/user/syncuserdata":
                answer = post ? store.syncUserData(r.param("UserId"), r.param("TargetUserId")) : null;
                break;
            case "api/user/feedback":
                answer = post ? store.feedback(r.json) : null;
                break;
            case "user/getvcode":
                answer = post ? store.sendVerifyCode(r.param("Mobile"), r.param("AppName")) : null;
                break;
            case "user/mobileregistorloginsuiji":
                answer = post ? store.login(r.param("Mobile"), r.param("Vcode"), r.param("TId")) : null;
                break;
            case "user/updateuserinfo":
                answer = post ? store.updateProfile(r.json) : null;
                break;
            case "switch/getsuijivalue":
                answer = post ? store.welfare(r.param("pkgName"), r.param("switchId")) : null;
                break;
            case "te/tk/appeventlog":
                answer = get ? store.event(r.params) : null;
                break;
            case "utility/log":
                answer = get ? store.log(r.params) : null;
                break;
            default:
                answer = payCenter.answer(path, r);
                if (answer != null) {
                    break;
                }
                if (get && !r.path.isEmpty() && r.path.indexOf('/') < 0) {
                    sendFile(exchange, r.path);
                } else {
                    send(exchange, 404, "text/plain; charset=utf-8", ("no such endpoint: " + r.path).getBytes(StandardCharsets.UTF_8));
                }
                return;
        }
        if (answer == null) {
            send(exchange, 405, "text/plain; charset=utf-8", ("method not allowed: " + r.method).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private void sendFile(HttpExchange exchange, String name) throws IOException {
        NotesStore.StoredFile file = store.file(name);
        if (file == null) {
            send(exchange, 404, "text/plain; charset=utf-8", ("no such file: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = file.contentType == null ? "application/octet-stream" : file.contentType;
        send(exchange, 200, type, file.data);
    }
}
