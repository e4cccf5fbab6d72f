package com.pxiaoao.pojo.task;

/** Stand-in for the publisher SDK's task gift: id 0 is coins, above 0 an item type; num the amount. */
public class TaskGift {
    int id;
    int num;

    public TaskGift(int id, int num) {
        this.id = id;
        this.num = num;
    }

    public int getId() {
        return id;
    }

    public int getNum() {
        return num;
    }
}
