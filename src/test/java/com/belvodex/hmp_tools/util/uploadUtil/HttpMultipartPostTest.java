package com.belvodex.hmp_tools.util.uploadUtil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;

import com.belvodex.hmp_tools.entity.UploadItem;
import com.belvodex.hmp_tools.util.MyApplication;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

/**
 * Chunked upload: the file server's position is asked first, the rest goes up in Base64 chunks of 100 KB.
 * The in-test file server answers as stubs/server.py does: GetFileInfo gives FileName and UploadedBytes
 * (a new name when a whole file holds the name), UploadFileByBase64 appends at fpos.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpMultipartPostTest {
    private HttpServer server;
    private final Map<String, ByteArrayOutputStream> held = new HashMap<>();
    private final Map<String, String> renamed = new HashMap<>();
    private final List<String> chunks = new ArrayList<>();
    private String lost;
    private String serverPath;

    @Before
    public void start() throws Exception {
        MyApplication.token = "T1";
        // Port 0 lets the system pick a free port, and serverPath is built from it.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/filemanage/api/", ex -> {
            Map<String, String> q = new HashMap<>();
            // The query is split on & and = with no URL decoding, so names must arrive as plain
            // text.
            for (String kv : ex.getRequestURI().getRawQuery().split("&")) {
                String[] p = kv.split("=", 2);
                q.put(p[0], p.length > 1 ? p[1] : "");
            }
            String name = q.get("fileName");
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String answer;
            if (!"T1".equals(q.get("token"))) {
                answer = "{\"Tag\":\"0\",\"Message\":\"令牌无效\"}";
            } else if (ex.getRequestURI().getPath().endsWith("GetFileInfo")) {
                // A renamed entry makes the server answer with a different name than the one asked
                // for.
                name = renamed.getOrDefault(name, name);
                // UploadedBytes is the number of bytes held, which is where the client resumes.
                int n = held.containsKey(name) ? held.get(name).size() : 0;
                answer = "{\"Tag\":\"1\",\"Result\":{\"FileName\":\"" + name + "\",\"UploadedBytes\":\"" + n + "\"}}";
            } else if ((name + "@" + q.get("fpos")).equals(lost)) {
                answer = "busy";    // no answer the client can read
            } else {
                chunks.add(name + "@" + q.get("fpos") + "/" + q.get("TotalLength"));
                // The MIME decoder accepts line breaks inside the Base64 body.
                byte[] data = Base64.getMimeDecoder().decode(body);
                held.computeIfAbsent(name, k -> new ByteArrayOutputStream()).write(data, 0, data.length);
                // Tag 3 once the held bytes reach TotalLength; otherwise 1.
                answer = "{\"Tag\":\"" + (held.get(name).size() == Integer.parseInt(q.get("TotalLength")) ? "3" : "1") + "\"}";
            }
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            // Any path ending in Missing gets a 404.
            ex.sendResponseHeaders(ex.getRequestURI().getPath().endsWith("Missing") ? 404 : 200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        serverPath = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private Object upload(Activity activity, String path, UploadItem item) throws Exception {
        List<UploadItem> list = new ArrayList<>();
        list.add(item);
        HttpMultipartPost task = new HttpMultipartPost(activity, path, list, 0);
        task.executeTask();
        try {
            // The timeout turns a hung upload into a failure instead of a stalled test.
            return task.get(20, TimeUnit.SECONDS);
        } catch (CancellationException e) {
            return e;
        } finally {
            // The looper is idled even on failure so the task's main-thread steps and dialog
            // changes run.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static UploadItem item(File file) {
        UploadItem item = new UploadItem();
        item.setItemPath(file.getPath());
        return item;
    }

    @Test
    public void resumesFromTheServerPositionInChunksAndTakesTheServerName() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        byte[] content = new byte[300000];
        // The seed makes the content the same on every run.
        new Random(7).nextBytes(content);
        File file = new File(activity.getFilesDir(), "photo 1.jpg");
        Files.write(file.toPath(), content);
        // an earlier try left 150000 bytes of photo1.jpg (spaces and & are taken out of the name)
        held.put("photo1.jpg", new ByteArrayOutputStream());
        held.get("photo1.jpg").write(content, 0, 150000);

        UploadItem item = item(file);
        assertEquals(Boolean.TRUE, upload(activity, serverPath, item));
        // Chunks are 102400 bytes. 150000 + 102400 = 252400, and the last 47600 bytes reach
        // 300000.
        assertEquals(List.of("photo1.jpg@150000/300000", "photo1.jpg@252400/300000"), chunks);
        assertArrayEquals(content, held.get("photo1.jpg").toByteArray());
        // the local file now carries the server's name
        assertFalse(file.exists());
        assertEquals(new File(activity.getFilesDir(), "photo1.jpg").getPath(), item.getItemPath());
        ProgressDialog pd = (ProgressDialog) ShadowDialog.getLatestDialog();
        // 84 matches the last chunk's start: 252400 of 300000 is 84.1%.
        assertEquals(84, pd.getProgress());

        // a whole file of that name is there: the server gives a new name, the upload starts at 0
        chunks.clear();
        File again = new File(activity.getFilesDir(), "a.txt");
        // Three characters of 3 UTF-8 bytes each give the TotalLength of 9.
        Files.write(again.toPath(), "第二次".getBytes(StandardCharsets.UTF_8));
        renamed.put("a.txt", "a(1).txt");
        item = item(again);
        assertEquals(Boolean.TRUE, upload(activity, serverPath, item));
        // The upload starts at 0 because a(1).txt holds nothing yet.
        assertEquals(List.of("a(1).txt@0/9"), chunks);
        assertEquals("第二次", held.get("a(1).txt").toString("UTF-8"));
        assertTrue(item.getItemPath().endsWith("/a(1).txt"));

        // a name that leaves the folder is refused; a refused token uploads nothing
        renamed.put("b.txt", "../b.txt");
        File b = new File(activity.getFilesDir(), "b.txt");
        Files.write(b.toPath(), new byte[]{1});
        // The "../" name is refused, and the local file stays where it was.
        assertEquals(Boolean.FALSE, upload(activity, serverPath, item(b)));
        assertTrue(b.exists());
        // the server's name is taken here by a folder: the file can't be moved, nothing is done
        renamed.put("c.txt", "c(1).txt");
        // A folder holds the target name, so the rename fails.
        assertTrue(new File(activity.getFilesDir(), "c(1).txt").mkdir());
        File c = new File(activity.getFilesDir(), "c.txt");
        Files.write(c.toPath(), new byte[]{1});
        assertEquals(Boolean.FALSE, upload(activity, serverPath, item(c)));
        assertTrue(c.exists());
        MyApplication.token = "bad";
        assertEquals(Boolean.FALSE, upload(activity, serverPath, item(b)));
        // Still only the a(1).txt chunk: b.txt, c.txt and the bad token sent nothing.
        assertEquals(1, chunks.size());

        // no answer from the file server: the task is cancelled and its dialog closed
        Object none = upload(activity, "http://127.0.0.1:" + server.getAddress().getPort() + "/Missing", item(b));
        assertTrue(none instanceof CancellationException);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // a chunk in the middle gets no answer: the upload is not done
        MyApplication.token = "T1";
        // The second chunk of d.txt, at fpos 102400, is answered with "busy".
        lost = "d.txt@102400";
        File d = new File(activity.getFilesDir(), "d.txt");
        // 250000 bytes need chunks at 0, 102400 and 204800.
        Files.write(d.toPath(), new byte[250000]);
        assertEquals(Boolean.FALSE, upload(activity, serverPath, item(d)));
    }
}
