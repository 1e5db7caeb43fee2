package com.netease.nimlib.k.a.a;

/**
 * Stand-in for the NetEase NIM SDK's internal download listener. A download reports a() when it
 * starts, b(total) once the size is known, a(current) as bytes arrive, and ends with b()
 * (done), c() (failed) or d() (stopped by a cancel).
 */
public interface e {
    void a();

    void a(long current);

    void b();

    void b(long total);

    void c();

    void d();
}
