package com.netease.nimlib.k.a.b;

/**
 * Stand-in for the NetEase NIM SDK's internal upload callback: an upload reports a(current,
 * total) as bytes are stored, and ends with a(url) (stored; the file's URL in the store),
 * a(code) (failed) or a() (stopped by a cancel).
 */
public interface c {
    void a(long current, long total);

    void a(String url);

    void a(int code);

    void a();
}
