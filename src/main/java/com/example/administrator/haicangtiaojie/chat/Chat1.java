package com.example.administrator.haicangtiaojie.chat;

/**
 * A chat entity registered with the DaoSession (table "CHAT1"); the app reads none of its columns
 * beyond its key.
 */
public class Chat1 {

    private String KeyId;

    public Chat1() {
    }

    public Chat1(String KeyId) {
        this.KeyId = KeyId;
    }

    public String getKeyId() {
        return KeyId;
    }

    public void setKeyId(String KeyId) {
        this.KeyId = KeyId;
    }
}
