/*
 * Mutable record of the current user, stored as JSON by UserLocalStore. Every field is a String
 * with a getter and setter, so Gson round-trips it unchanged.
 */
package com.lorleno.model;

/** The signed-in user kept on the device. */
public class User {
    /**
     * Uses the same names as UserBean.ResultEntity, so values can be copied field by field.
     * gameInfo has no counterpart there, and isHei has none here. sex is a string here, unlike the
     * int in list rows.
     */
    private String uid, nickname, url, birthday, province, city, huanXinuid, huanXinPassword, summary, sid, sex, gameInfo;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getHuanXinuid() { return huanXinuid; }
    public void setHuanXinuid(String huanXinuid) { this.huanXinuid = huanXinuid; }
    public String getHuanXinPassword() { return huanXinPassword; }
    public void setHuanXinPassword(String huanXinPassword) { this.huanXinPassword = huanXinPassword; }
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
    public String getSid() { return sid; }
    public void setSid(String sid) { this.sid = sid; }
    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }
    public String getGameInfo() { return gameInfo; }
    public void setGameInfo(String gameInfo) { this.gameInfo = gameInfo; }
}
