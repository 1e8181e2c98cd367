package com.NorsaVio.eNotebook;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/**
 * The tests' base: the application, screens opened as the user opens them (each closed after the
 * test, so that a later theme change recreates none of them) and helpers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The application Robolectric builds for each test; the screens and the helpers all use it.
     */
    protected final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller that start made, in the order opened, so that closeScreens reaches each
     * one.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * setup() takes the screen through create, start, resume and visible, so its views exist and
     * are laid out when this returns.
     */
    protected <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen;
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        return start(type, intent).get();
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(app, type));
    }

    /**
     * A screen the test has already destroyed is skipped, so it is not taken through its lifecycle
     * a second time.
     */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            if (!screen.get().isDestroyed()) screen.close();
        }
    }

    /** The resource that an image view of the screen was last given. */
    static int icon(View view, int imageViewId) {
        // Reads the resource id from the drawable's shadow, so it holds only for a drawable set
        // from a resource; the cast fails if the id names a view that is not an ImageView.
        return shadowOf(((ImageView) view.findViewById(imageViewId)).getDrawable()).getCreatedFromResId();
    }

    /** Gives the device's active network internet access (Robolectric's has none). */
    static void online() {
        ConnectivityManager connectivityManager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The internet capability goes on the active network only; code that asks for the active
        // network's capabilities sees internet access from here on.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.getActiveNetwork(), capabilities);
    }

    /** Runs what is due on the main looper, with time enough for layout and short animations. */
    static void idle() {
        // This is 500 ms of looper time, not real time: tasks posted with delays up to that run,
        // and longer delays stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Draws the screen frame by frame for a second, as a display does: views that scroll by
     * animation (the drawer) move only while they are drawn.
     */
    static void settle(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size, so the screen must already be laid out; a zero
        // width or height makes createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms come to 960 ms of looper time, close to one second at 60 frames a
        // second.
        for (int frame = 0; frame < 60; frame++) {
            screen.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Runs the main looper until the condition holds, as background work finishes. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A limit of 20 seconds of real time, because background threads run on real time rather
        // than on the looper's clock.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // The sleep gives background threads time to work; idle then runs what they posted
            // back to the main thread.
            Thread.sleep(20);
            idle();
        }
        // Checked once more so that a timeout fails the test with this message instead of
        // returning quietly.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    static View row(RecyclerView recyclerView, int position) {
        // Idles first so that pending adapter changes are laid out. The holder lookup gives null
        // for a position with no row on screen, and the call then throws NullPointerException.
        idle();
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of one view in every row of the list. */
    static List<String> texts(RecyclerView recyclerView, int viewId) {
        List<String> texts = new ArrayList<>();
        // Goes through row for every position, so each row must be on screen.
        for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(recyclerView, i).findViewById(viewId)).getText().toString());
        }
        return texts;
    }

    static Intent nextStartedActivity() {
        // Intents come back one at a time, oldest first, and null once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * A PDF of the given number of blank pages, built in memory; zero pages gives a document with
     * no page.
     */
    static byte[] pdf(int pages) throws IOException {
        try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            for (int i = 0; i < pages; i++) {
                document.addPage(new PDPage());
            }
            document.save(out);
            return out.toByteArray();
        }
    }

    /** A server on this machine that answers HEAD and GET for any path with the given file. */
    static HttpServer serve(byte[] file) throws IOException {
        // A latch whose count is zero is already open, so GET answers at once.
        return serve(file, new CountDownLatch(0));
    }

    /** As above, with each GET answered only once the latch is open. */
    static HttpServer serve(byte[] file, CountDownLatch held) throws IOException {
        // Port 0 lets the system pick a free port, which url reads back; a backlog of 0 takes the
        // system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Set before the method check, so HEAD reports the file's length without sending a
            // body.
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(file.length));
            if (exchange.getRequestMethod().equals("HEAD")) {
                // A length of -1 means no body follows.
                exchange.sendResponseHeaders(200, -1);
            } else {
                try {
                    // Only GET is held, so HEAD still answers while a download waits.
                    held.await();
                } catch (InterruptedException e) {
                    // On interrupt the flag is restored and the file is still sent.
                    Thread.currentThread().interrupt();
                }
                exchange.sendResponseHeaders(200, file.length);
                try (OutputStream body = exchange.getResponseBody()) {
                    body.write(file);
                }
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    /**
     * A server on this machine whose connection drops partway through the body: HEAD gives the
     * file's length, GET sends half of the file and then resets the connection.
     */
    static ServerSocket dropping(byte[] file) throws IOException {
        // Port 0 picks a free port; the socket accepts connections from the loopback address only.
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                    // Only the method is read and the path is ignored, so every path gets the same
                    // file. If a client closes before sending a request line, readLine gives null,
                    // and the exception this throws is caught below.
                    String method = request.readLine().split(" ")[0];
                    // Reads the headers up to the blank line, so the whole request is taken before
                    // the answer is sent.
                    while (!request.readLine().isEmpty()) {
                        // the request's headers
                    }
                    OutputStream response = socket.getOutputStream();
                    // Content-Length promises the full file even for GET, which then sends less,
                    // so the client sees a short body.
                    response.write(("HTTP/1.1 200 OK\r\nContent-Length: " + file.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                    if (method.equals("GET")) {
                        // Integer division rounds down: a 5-byte file sends 2 bytes.
                        response.write(file, 0, file.length / 2);
                        response.flush();
                        // The pause lets the client read the half before the connection is reset.
                        Thread.sleep(200);
                        // Linger on with a zero timeout makes the close at the end of the try send
                        // a reset rather than a normal end, so the client sees an error instead of
                        // a clean end of stream.
                        socket.setSoLinger(true, 0);
                    }
                } catch (Exception e) {
                    // the server was closed, or the client went away
                }
            }
        });
        // A daemon thread, so it never keeps the JVM alive; closing the socket makes accept throw,
        // and the loop then ends.
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    static String url(HttpServer server, String path) {
        // The path should begin with a slash.
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Drags the row sideways across the list, as a finger swipes it away. */
    static void swipe(RecyclerView recyclerView, int position) {
        View itemView = row(recyclerView, position);
        // The row's vertical centre in the list's coordinates, since getTop is measured from the
        // parent.
        float y = itemView.getTop() + itemView.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Down at x=20, moves in 20-pixel steps to x=460, each timed x ms after the down, then up
        // at 500 ms. That is a rightward drag of 440 pixels in half a second.
        recyclerView.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 20, y, 0));
        for (int x = 40; x <= 460; x += 20) {
            recyclerView.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + x, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        }
        recyclerView.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 500, android.view.MotionEvent.ACTION_UP, 460, y, 0));
        // Lets the swipe's removal and the list's update run.
        idle();
    }
}
