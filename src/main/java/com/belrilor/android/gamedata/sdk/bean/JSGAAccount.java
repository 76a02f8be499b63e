/*
 * Holds one game role's name, id, zone, sex, level, age and name id as a Serializable value. The
 * constructor sets every field once and the class offers only getters, so a record keeps its
 * contents after creation and can be handed to reporting code or stored.
 */
package com.belrilor.android.gamedata.sdk.bean;

import java.io.Serializable;

/**
 * Game account (role) record handed to the reporting code, sent by the userInfo report.
 */
public class JSGAAccount implements Serializable {

    private String gameUserName;
    private String gameUserId;
    private String gameUserZone;
    private String gameUserSex;
    private int gameUserLevel;
    private String gameUserAge;
    private String gameUserNameId;

    /**
     * Arguments go in field order. Level is the only int. The six strings are stored without any
     * null or empty check.
     */
    public JSGAAccount(String gameUserName, String gameUserId, String gameUserZone, String gameUserSex, int gameUserLevel, String gameUserAge, String gameUserNameId) {
        this.gameUserName = gameUserName;
        this.gameUserId = gameUserId;
        this.gameUserZone = gameUserZone;
        this.gameUserSex = gameUserSex;
        this.gameUserLevel = gameUserLevel;
        this.gameUserAge = gameUserAge;
        this.gameUserNameId = gameUserNameId;
    }

    public String getGameUserName() {
        return gameUserName;
    }

    public String getGameUserId() {
        return gameUserId;
    }

    public String getGameUserZone() {
        return gameUserZone;
    }

    public String getGameUserSex() {
        return gameUserSex;
    }

    public int getGameUserLevel() {
        return gameUserLevel;
    }

    public String getGameUserAge() {
        return gameUserAge;
    }

    public String getGameUserNameId() {
        return gameUserNameId;
    }
}
