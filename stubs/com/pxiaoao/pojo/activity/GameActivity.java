package com.pxiaoao.pojo.activity;

import java.util.Date;

/** Stand-in for the promotion SDK's event record: its type, id, dates, text and extra fields, as given. */
public class GameActivity {
    final int type;
    final int id;
    final Date startDate;
    final Date endDate;
    final String content;
    final String extendedField;
    final String g2;

    public GameActivity(int type, int id, Date startDate, Date endDate, String content, String extendedField, String g2) {
        this.type = type;
        this.id = id;
        this.startDate = startDate;
        this.endDate = endDate;
        this.content = content;
        this.extendedField = extendedField;
        this.g2 = g2;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getContent() {
        return content;
    }

    public String getExtendedField() {
        return extendedField;
    }

    public String getG2() {
        return g2;
    }
}
