/*
 * Callback for one download started by f.download, holding the NosTransferInfo, transaction and
 * url for that transfer. Its start, completion and two failure methods set the info's status to
 * transferring, transferred or fail and pass the info to h.b.a. Completion also calls b(null).a()
 * on the transaction, and c() reports failure through f.reportFailure.
 */
package com.netease.nimlib.b.e;

import com.netease.nimlib.sdk.nos.constant.NosTransferStatus;
import com.netease.nimlib.sdk.nos.model.NosTransferInfo;

final class f$4 implements com.netease.nimlib.k.a.a.e {
    /**
     * Total size stored by b(long) and passed with every progress report; it stays 0 until b(long)
     * is called.
     */
    private long e;
    final f outer;
    final NosTransferInfo info;
    final com.netease.nimlib.h.j transaction;
    final String url;

    f$4(f outer, NosTransferInfo info, com.netease.nimlib.h.j transaction, String url) {
        this.outer = outer;
        this.info = info;
        this.transaction = transaction;
        this.url = url;
    }

    @Override
    public final void a() {
        this.info.setStatus(NosTransferStatus.transferring);
        com.netease.nimlib.h.b.a(this.info);
    }

    @Override
    public final void a(long progress) {
        com.netease.nimlib.h.b.b(this.url, progress, this.e);
    }

    @Override
    public final void b() {
        this.info.setStatus(NosTransferStatus.transferred);
        com.netease.nimlib.h.b.a(this.info);
        this.transaction.b(null).a();
    }

    @Override
    public final void b(long total) {
        this.e = total;
    }

    @Override
    public final void c() {
        this.info.setStatus(NosTransferStatus.fail);
        com.netease.nimlib.h.b.a(this.info);
        f.reportFailure(this.transaction);
        com.netease.nimlib.n.c.b.b.a().f();
    }

    @Override
    public final void d() {
        this.info.setStatus(NosTransferStatus.fail);
        com.netease.nimlib.h.b.a(this.info);
    }
}
