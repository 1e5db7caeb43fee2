/*
 * Receives bytes read so far, the total length and a completion flag.
 */
package com.example.administrator.haicangtiaojie.tools;

public interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
