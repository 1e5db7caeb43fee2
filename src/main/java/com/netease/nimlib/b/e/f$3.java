package com.netease.nimlib.b.e;

import com.netease.nimlib.sdk.nos.constant.NosTransferStatus;
import com.netease.nimlib.sdk.nos.model.NosTransferInfo;

final class f$3 implements com.netease.nimlib.k.a.b.c {
    final f this$0;
    final NosTransferInfo val$a;
    final com.netease.nimlib.h.j val$b;

    f$3(f outer, NosTransferInfo info, com.netease.nimlib.h.j transaction) {
        this.this$0 = outer;
        this.val$a = info;
        this.val$b = transaction;
    }

    /**
     * Progress is keyed by the local path, the key of an upload.
     */
    @Override
    public final void a(long current, long total) {
        com.netease.nimlib.h.b.b(this.val$a.getPath(), current, total);
    }

    /**
     * On success, the URL of the stored file is kept and published with the status before the
     * transaction completes with that URL.
     */
    @Override
    public final void a(String url) {
        this.val$a.setUrl(url);
        this.val$a.setStatus(NosTransferStatus.transferred);
        com.netease.nimlib.h.b.a(this.val$a);
        this.val$b.b(url).a();
    }

    @Override
    public final void a(int code) {
        this.val$a.setStatus(NosTransferStatus.fail);
        com.netease.nimlib.h.b.a(this.val$a);
        this.val$b.a(code).a();
    }

    /**
     * A cancelled upload publishes the failure without a reply, as a stopped download does.
     */
    @Override
    public final void a() {
        this.val$a.setStatus(NosTransferStatus.fail);
        com.netease.nimlib.h.b.a(this.val$a);
    }
}
