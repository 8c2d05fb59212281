// Stand-in for Fetch2 (download manager; not served by any registry here): a small working
// replacement. It really downloads over HTTP with OkHttp, one request at a time, writes the file
// the request names and reports each change of state to its listeners on the main thread.
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;
import com.tonyodev.fetch2core.Func;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import com.tonyodev.fetch2core.Extras;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

public final class Fetch {
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Downloads run one at a time, in the order they were queued. The request's priority and
     * network type are never read here, unlike Fetch2, which picks the next download by priority
     * and waits for the allowed network.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "fetch2-download");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Integer, Item> downloads = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();

    private Fetch() {
    }

    /**
     * The configuration is ignored, and each call builds a fresh, empty instance. Fetch2 sets the
     * instance up from the configuration and keeps its downloads in a database, while here they
     * live only in this object's map.
     */
    public static Fetch getInstance(FetchConfiguration configuration) {
        return new Fetch();
    }

    public Fetch addListener(FetchListener listener) {
        listeners.add(listener);
        return this;
    }

    /** Queues [request]; func gets it back once queued. */
    public Fetch enqueue(Request request, Func<Request> func, Func<Error> func2) {
        Item item = new Item(request);
        downloads.put(item.getId(), item);
        Download added = item.copy();
        item.status = Status.QUEUED;
        Download queued = item.copy();
        post(() -> {
            for (FetchListener listener : listeners) listener.onAdded(added);
            for (FetchListener listener : listeners) listener.onQueued(queued, false);
            if (func != null) func.call(request);
        });
        executor.execute(() -> run(item));
        return this;
    }

    /** Stops the download [id] if it has not finished. */
    public Fetch cancel(int id) {
        Item item = downloads.get(id);
        if (item == null || item.status == Status.COMPLETED || item.status == Status.FAILED) return this;
        item.status = Status.CANCELLED;
        Call call = item.call;
        if (call != null) call.cancel();
        Download cancelled = item.copy();
        post(() -> {
            for (FetchListener listener : listeners) listener.onCancelled(cancelled);
        });
        return this;
    }

    /** Cancels the download [id], forgets it and deletes its file. */
    public Fetch delete(int id) {
        // Listeners hear only onCancelled here, and nothing at all for a completed or failed
        // download, unlike Fetch2, which calls onDeleted.
        cancel(id);
        Item item = downloads.remove(id);
        if (item != null) new File(item.request.getFile()).delete();
        return this;
    }

    /** Deletes every download of the group [groupId] and their files. */
    public Fetch deleteGroup(int groupId) {
        for (Item item : snapshot()) {
            if (item.getGroup() == groupId) delete(item.getId());
        }
        return this;
    }

    /** Downloads the failed or cancelled download [id] again, into the same file. */
    public Fetch retry(int id) {
        Item item = downloads.get(id);
        if (item == null || (item.status != Status.FAILED && item.status != Status.CANCELLED)) return this;
        item.status = Status.QUEUED;
        item.error = Error.NONE;
        Download queued = item.copy();
        post(() -> {
            for (FetchListener listener : listeners) listener.onQueued(queued, false);
        });
        // A retry starts over from the first byte and truncates the file, while Fetch2 resumes
        // from what is already on disk when the server allows ranges.
        executor.execute(() -> run(item));
        return this;
    }

    /** Gives the downloads of the group [groupId] to [func] on the main thread. */
    public Fetch getDownloadsInGroup(int groupId, Func<List<Download>> func) {
        List<Download> list = new ArrayList<>();
        for (Item item : snapshot()) {
            if (item.getGroup() == groupId) list.add(item);
        }
        post(() -> func.call(list));
        return this;
    }

    /** Gives every download, oldest first, to [func] on the main thread. */
    public Fetch getDownloads(Func<List<Download>> func) {
        List<Download> list = new ArrayList<>(snapshot());
        post(() -> func.call(list));
        return this;
    }

    /** Gives the downloads whose status is one of [statuses] to [func] on the main thread. */
    public Fetch getDownloadsWithStatus(List<Status> statuses, Func<List<Download>> func) {
        List<Download> list = new ArrayList<>();
        for (Item item : snapshot()) {
            if (statuses.contains(item.status)) list.add(item.copy());
        }
        post(() -> func.call(list));
        return this;
    }

    private List<Item> snapshot() {
        List<Item> list = new ArrayList<>();
        synchronized (downloads) {
            for (Item item : downloads.values()) list.add(item.copy());
        }
        return list;
    }

    private void run(Item item) {
        if (item.status == Status.CANCELLED) return;
        item.status = Status.DOWNLOADING;
        item.call = client.newCall(new okhttp3.Request.Builder().url(item.request.getUrl()).build());
        try (okhttp3.Response response = item.call.execute()) {
            if (!response.isSuccessful()) {
                fail(item, Error.REQUEST_NOT_SUCCESSFUL, new IOException("HTTP " + response.code()));
                return;
            }
            ResponseBody body = response.body();
            long total = body.contentLength();
            item.total = total;
            long done = 0;
            long started = System.currentTimeMillis();
            File file = new File(item.request.getFile());
            File parent = file.getParentFile();
            if (parent != null) parent.mkdirs();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    item.downloaded = done;
                    int progress = total > 0 ? (int) (done * 100 / total) : -1;
                    if (progress != item.progress) {
                        item.progress = progress;
                        long elapsed = Math.max(1, System.currentTimeMillis() - started);
                        long perSecond = done * 1000 / elapsed;
                        long eta = total > 0 && perSecond > 0 ? (total - done) * 1000 / perSecond : -1;
                        Download snapshot = item.copy();
                        post(() -> {
                            for (FetchListener listener : listeners) listener.onProgress(snapshot, eta, perSecond);
                        });
                    }
                }
            }
            item.progress = 100;
            item.total = item.downloaded;
            item.status = Status.COMPLETED;
            Download completed = item.copy();
            post(() -> {
                for (FetchListener listener : listeners) listener.onCompleted(completed);
            });
        } catch (SocketTimeoutException e) {
            fail(item, Error.CONNECTION_TIMED_OUT, e);
        } catch (IOException e) {
            if (item.status != Status.CANCELLED) fail(item, Error.UNKNOWN, e);
        }
    }

    private void fail(Item item, Error error, Throwable throwable) {
        item.status = Status.FAILED;
        item.error = error.withThrowable(throwable);
        Download failed = item.copy();
        post(() -> {
            for (FetchListener listener : listeners) listener.onError(failed, error, throwable);
        });
    }

    private void post(Runnable runnable) {
        main.post(runnable);
    }

    private static final class Item implements Download {
        final Request request;
        volatile Status status = Status.ADDED;
        volatile Error error = Error.NONE;
        volatile int progress = -1;
        volatile long downloaded;
        volatile long total = -1;
        volatile Call call;

        Item(Request request) {
            this.request = request;
        }

        /** The state as it is now, for a listener that runs later. */
        Item copy() {
            Item copy = new Item(request);
            copy.status = status;
            copy.error = error;
            copy.progress = progress;
            copy.downloaded = downloaded;
            copy.total = total;
            return copy;
        }

        @Override public int getId() { return request.getId(); }
        @Override public String getFile() { return request.getFile(); }
        @Override public Status getStatus() { return status; }
        @Override public Error getError() { return error; }
        @Override public int getProgress() { return progress; }
        @Override public String getUrl() { return request.getUrl(); }
        @Override public int getGroup() { return request.getGroupId(); }
        @Override public String getTag() { return request.getTag(); }
        @Override public Extras getExtras() { return request.getExtras(); }
        @Override public long getDownloaded() { return downloaded; }
        @Override public long getTotal() { return total; }
    }
}
