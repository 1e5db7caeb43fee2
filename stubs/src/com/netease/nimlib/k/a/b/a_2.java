/*
 * The stored name is the md5, given or computed over the whole file, plus the extension. An upload
 * that yields the same name replaces the file stored before. Progress is reported for each 8 KB
 * read, and a cancel answers callback.a() with no code.
 */
package com.netease.nimlib.k.a.b;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the NetEase NIM SDK's internal upload manager. The cloud file store is a local
 * folder (com.netease.nimlib.d.c.nosStore()): an upload copies the file there under its md5 and
 * extension, on a background thread, and answers with the stored file's URL. Codes: 404 no such
 * file, 415 the copy failed.
 */
public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "nim-nos-upload");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static a_2 a() {
        return INSTANCE;
    }

    /**
     * Starts uploading the file at path (md5 may be null: it is then computed) for the request
     * tag, reporting to callback; the returned task is what a(Runnable) cancels.
     */
    public Runnable a(String path, String md5, Object tag, c callback) {
        Task task = new Task(path, md5, callback);
        executor.execute(task);
        return task;
    }

    /** Cancels an upload task; it stops and reports a() to its callback. */
    public void a(Runnable task) {
        if (task instanceof Task) {
            ((Task) task).cancelled = true;
        }
    }

    private static final class Task implements Runnable {
        private final String path;
        private final String md5;
        private final c callback;
        private volatile boolean cancelled;

        Task(String path, String md5, c callback) {
            this.path = path;
            this.md5 = md5;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (cancelled) {
                callback.a();
                return;
            }
            File source = new File(path);
            if (!source.isFile()) {
                callback.a(404);
                return;
            }
            File store = com.netease.nimlib.d.c.nosStore();
            File part = null;
            try {
                String name = md5 != null ? md5 : md5Of(source);
                String extension = com.netease.nimlib.r.l.a(source.getName());
                if (extension.length() > 0) {
                    name = name + "." + extension;
                }
                store.mkdirs();
                File target = new File(store, name);
                part = new File(store, name + ".part");
                long total = source.length();
                InputStream in = new FileInputStream(source);
                try {
                    OutputStream out = new FileOutputStream(part);
                    try {
                        byte[] buffer = new byte[8192];
                        long current = 0;
                        int n;
                        while (!cancelled && (n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            current += n;
                            callback.a(current, total);
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
                if (cancelled) {
                    part.delete();
                    callback.a();
                    return;
                }
                target.delete();
                if (!part.renameTo(target)) {
                    throw new IOException("cannot store " + path);
                }
                // The answer is a file: URI of the local copy. The NIM SDK answers with the web
                // URL from which its cloud store serves the file.
                callback.a(target.toURI().toString());
            } catch (IOException e) {
                if (part != null) {
                    part.delete();
                }
                callback.a(415);
            }
        }

        private static String md5Of(File file) throws IOException {
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                throw new IOException(e);
            }
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        }
    }
}
