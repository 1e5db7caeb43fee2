package com.example.administrator.haicangtiaojie.chat;

/**
 * One emoji of the panel: its drawable id, the code that stands for it in a message (for example
 * "[微笑]") and the drawable's name. An empty character marks a blank filler cell.
 */
public class ChatEmoji {

    /**
     * Drawable resource id. The delete key carries icon_del's id; blank filler cells keep the
     * default 0.
     */
    private int id;
    private String character;
    private String faceName;

    public ChatEmoji() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getFaceName() {
        return faceName;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }
}
