package com.netease.nimlib.b.e;

import com.netease.nimlib.sdk.nos.constant.NosTransferStatus;
import com.netease.nimlib.sdk.nos.model.NosTransferInfo;

final class f$4 implements com.netease.nimlib.k.a.a.e {
    /**
     * Holds the total size from b(long); it stays 0 until that call, and progress reported before
     * then carries a total of 0.
     */
    private long e;
    final f this$0;
    final NosTransferInfo val$a;
    final com.netease.nimlib.h.j val$b;
    final String val$c;

    f$4(f outer, NosTransferInfo info, com.netease.nimlib.h.j transaction, String url) {
        this.this$0 = outer;
        this.val$a = info;
        this.val$b = transaction;
        this.val$c = url;
    }

    @Override
    public final void a() {
        this.val$a.setStatus(NosTransferStatus.transferring);
        com.netease.nimlib.h.b.a(this.val$a);
    }

    @Override
    public final void a(long progress) {
        com.netease.nimlib.h.b.b(this.val$c, progress, this.e);
    }

    /**
     * On success, the status is published before the transaction completes with a null result.
     */
    @Override
    public final void b() {
        this.val$a.setStatus(NosTransferStatus.transferred);
        com.netease.nimlib.h.b.a(this.val$a);
        this.val$b.b(null).a();
    }

    @Override
    public final void b(long total) {
        this.e = total;
    }

    @Override
    public final void c() {
        this.val$a.setStatus(NosTransferStatus.fail);
        com.netease.nimlib.h.b.a(this.val$a);
        f.access$2600(this.val$b);
        com.netease.nimlib.n.c.b.b.a().f();
    }

    @Override
    public final void d() {
        this.val$a.setStatus(NosTransferStatus.fail);
        com.netease.nimlib.h.b.a(this.val$a);
    }
}
