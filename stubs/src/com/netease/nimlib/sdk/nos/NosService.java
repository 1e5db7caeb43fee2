package com.netease.nimlib.sdk.nos;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.nos.model.NosThumbParam;

import java.io.File;

/**
 * Stand-in for the NetEase NIM SDK's NosService: uploads a file to the cloud store (answering
 * with its URL) and downloads a URL to a local path. The SDK's own com.netease.nimlib.b.e.f
 * implements it.
 */
public interface NosService {
    AbortableFuture<String> upload(File file, String extension);

    AbortableFuture<Void> download(String url, NosThumbParam thumbParam, String path);
}
