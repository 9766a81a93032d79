/*
 * Plain holder that Gson fills through a TypeToken list type; it has no setters, so its fields
 * come only from JSON.
 */
package com.lorleno.model;

/** One room of chatRoomList's "create" / "join" lists. */
public class ContactRoomBean {
    /**
     * Counts arrive as strings, so parse them before comparing.
     */
    private String roomid, name, descriptionname, num, max;

    public String getRoomid() { return roomid; }
    public String getName() { return name; }
    public String getDescriptionname() { return descriptionname; }
    public String getNum() { return num; }
    public String getMax() { return max; }
}
