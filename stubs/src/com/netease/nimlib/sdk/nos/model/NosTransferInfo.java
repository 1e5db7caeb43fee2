package com.netease.nimlib.sdk.nos.model;

import com.netease.nimlib.sdk.nos.constant.NosTransferStatus;

/**
 * Stand-in for the NetEase NIM SDK's NosTransferInfo: what one upload or download moves, and its
 * status.
 */
public class NosTransferInfo {
    private String url;
    private String path;
    private long size;
    private String extension;
    private String md5;
    private NosTransferStatus status;
    private TransferType transferType;

    public enum TransferType {
        UPLOAD, DOWNLOAD
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /** The content's md5 when the caller knows it; null lets the upload compute it. */
    public String getMd5() {
        return md5;
    }

    public void setStatus(NosTransferStatus status) {
        this.status = status;
    }

    public void setTransferType(TransferType transferType) {
        this.transferType = transferType;
    }

    @Override
    public String toString() {
        return transferType + " " + (transferType == TransferType.UPLOAD ? path : url) + " (" + size + " bytes, "
                + extension + "): " + status;
    }
}
