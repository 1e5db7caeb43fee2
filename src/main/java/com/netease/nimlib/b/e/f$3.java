package com.netease.nimlib.b.e;

import com.netease.nimlib.sdk.nos.constant.NosTransferStatus;
import com.netease.nimlib.sdk.nos.model.NosTransferInfo;

final class f$3 implements com.netease.nimlib.k.a.b.c {
    final f outer;
    final NosTransferInfo info;
    final com.netease.nimlib.h.j transaction;

    f$3(f outer, NosTransferInfo info, com.netease.nimlib.h.j transaction) {
        this.outer = outer;
        this.info = info;
        this.transaction = transaction;
    }

    /**
     * Progress is keyed by the local path, the key of an upload.
     */
    @Override
    public final void a(long current, long total) {
        // Only the path and the two counts are passed on; info is not changed per step.
        com.netease.nimlib.h.b.b(this.info.getPath(), current, total);
    }

    /**
     * On success, the URL of the stored file is kept and published with the status before the
     * transaction completes with that URL.
     */
    @Override
    public final void a(String url) {
        // Url and status are set before info is passed on, so both are already in it there.
        this.info.setUrl(url);
        this.info.setStatus(NosTransferStatus.transferred);
        com.netease.nimlib.h.b.a(this.info);
        this.transaction.b(url).a();
    }

    @Override
    public final void a(int code) {
        // As on success, the status is set before info is passed on; then the transaction gets the
        // code instead of a url.
        this.info.setStatus(NosTransferStatus.fail);
        com.netease.nimlib.h.b.a(this.info);
        this.transaction.a(code).a();
    }

    /**
     * A cancelled upload publishes the failure without a reply, as a stopped download does.
     */
    @Override
    public final void a() {
        this.info.setStatus(NosTransferStatus.fail);
        com.netease.nimlib.h.b.a(this.info);
    }
}
