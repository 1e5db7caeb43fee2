/*
 * Implements NosService downloads and uploads by building a NosTransferInfo and handing the work
 * to a transfer queue or task runner. download resolves the target url, completes at once when the
 * local file already exists, and otherwise queues a k.a.a.d task whose f$4 callback updates status
 * and settles the transaction. upload sets the extension and transferring status before creating
 * its task, with f$3 as callback. Each started transfer is returned wrapped in a g subclass whose
 * abort cancels it and returns false.
 */
package com.netease.nimlib.b.e;

import android.text.TextUtils;

import com.netease.nimlib.k.a.b.a_2;
import com.netease.nimlib.r.l;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.nos.constant.NosTransferStatus;
import com.netease.nimlib.sdk.nos.model.NosThumbParam;
import com.netease.nimlib.sdk.nos.model.NosTransferInfo;

import java.io.File;

/**
 * Extends h.i, whose b() supplies the transaction each transfer settles.
 */
public class f extends com.netease.nimlib.h.i implements NosService {
    // Reports the failure code 415 on the given transaction, if any.
    static void reportFailure(com.netease.nimlib.h.j transaction) {
        if (transaction != null) {
            transaction.a(415).a();
        }
    }

    @Override
    public AbortableFuture<Void> download(String url, NosThumbParam nosThumbParam, String path) {
        NosTransferInfo nosTransferInfo = new NosTransferInfo();
        nosTransferInfo.setUrl(url);
        nosTransferInfo.setPath(path);
        nosTransferInfo.setTransferType(NosTransferInfo.TransferType.DOWNLOAD);
        com.netease.nimlib.k.a.a.d future = null;
        com.netease.nimlib.h.j transaction = b();
        // The url argument is replaced by the value computed from the info's url; only that
        // computed url is used from here on.
        url = com.netease.nimlib.k.a.c.c.a(nosTransferInfo.getUrl(), com.netease.nimlib.d.c.e());
        path = nosTransferInfo.getPath();
        // An empty url or path skips all work and leaves future null, so the caller gets null and
        // the transaction is not touched.
        if (!(TextUtils.isEmpty(url) || TextUtils.isEmpty(path))) {
            if (new File(path).exists()) {
                // An existing file counts as done: the transaction is settled at once, no task is
                // queued, and null is still returned.
                transaction.b(null).a();
            } else {
                if (nosThumbParam != null) {
                    com.netease.nimlib.k.a.c.d thumbType;
                    NosThumbParam.ThumbType thumb = nosThumbParam.thumb;
                    // Maps the public thumb type onto the internal one; any other value falls to
                    // Crop. A null thumb throws NullPointerException at this switch.
                    switch (thumb) {
                        case Internal:
                            thumbType = com.netease.nimlib.k.a.c.d.Internal;
                            break;
                        case External:
                            thumbType = com.netease.nimlib.k.a.c.d.External;
                            break;
                        default:
                            thumbType = com.netease.nimlib.k.a.c.d.Crop;
                            break;
                    }
                    url = com.netease.nimlib.k.a.c.c.a(url, thumbType, nosThumbParam.width, nosThumbParam.height);
                    // The thumbnail url is stored back so the callback's info and progress reports
                    // refer to the url actually fetched.
                    nosTransferInfo.setUrl(url);
                }
                future = new com.netease.nimlib.k.a.a.d(url, path, new f$4(this, nosTransferInfo, transaction, url));
                com.netease.nimlib.k.a.a.f.a().a(future);
            }
        }
        // Only a queued download gets a wrapper; abort hands its c to the queue's b method and
        // always returns false.
        return future == null ? null : new com.netease.nimlib.h.g<com.netease.nimlib.k.a.a.d>(future) {
            @Override
            public final boolean abort() {
                com.netease.nimlib.k.a.a.f.a().b(this.c);
                return false;
            }
        };
    }

    @Override
    public AbortableFuture upload(File file, String extension) {
        NosTransferInfo nosTransferInfo = new NosTransferInfo();
        nosTransferInfo.setPath(file.getPath());
        nosTransferInfo.setSize(file.length());
        nosTransferInfo.setTransferType(NosTransferInfo.TransferType.UPLOAD);
        // A null or empty extension is derived from the file name through l.a.
        if (TextUtils.isEmpty(extension)) {
            nosTransferInfo.setExtension(l.a(file.getName()));
        } else {
            nosTransferInfo.setExtension(extension);
        }
        com.netease.nimlib.h.j transaction = b();
        // Status is set and published before the task exists, so listeners see transferring even
        // if the upload fails right away.
        nosTransferInfo.setStatus(NosTransferStatus.transferring);
        com.netease.nimlib.h.b.a(nosTransferInfo);
        String path = nosTransferInfo.getPath();
        Runnable task = a_2.a().a(path, nosTransferInfo.getMd5(), transaction, new f$3(this, nosTransferInfo, transaction));
        // Unlike download, upload always returns a wrapper; abort passes its c to a_2.a().a and
        // returns false.
        return new com.netease.nimlib.h.g<Runnable>(task) {
            @Override
            public final boolean abort() {
                a_2.a().a(this.c);
                return false;
            }
        };
    }
}
