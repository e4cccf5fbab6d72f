package com.brivira.car3d3view;

/** A driver: the skill and perk the race applies, how long a boost lasts, how fast a hit car reverses, the coin bonus. */
public final class Character {
    final int id;
    final int skill;
    final int perk;
    final float boostDuration;
    final float reverseSpeed;
    final float coinBonus;
    /** Saved level: -1 while not recruited. */
    int level;

    Character(int id, int skill, int perk, float boostDuration, float reverseSpeed, float coinBonus, int level) {
        this.id = id;
        this.skill = skill;
        this.perk = perk;
        this.boostDuration = boostDuration;
        this.reverseSpeed = reverseSpeed;
        this.coinBonus = coinBonus;
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public int getSkill() {
        return skill;
    }

    public int getPerk() {
        return perk;
    }

    /** Boost length in seconds. */
    public float getBoostDuration() {
        return boostDuration;
    }

    public float getReverseSpeed() {
        return reverseSpeed;
    }

    /** Share of the payout added as a bonus, e.g. 0.05. */
    public float getCoinBonus() {
        return coinBonus;
    }

    public int getLevel() {
        return level;
    }

    // ---- the in-game menu (CarMenuScreen) ----
    /** Share of a repair fee the driver saves: 5% a level once recruited. */
    public float getDiscount() {
        return level > 0 ? level * 0.05F : 0.0F;
    }

    /** The driver card's text, lines split on '\r'. */
    public String getDescription() {
        return "\u52a0\u901f" + boostDuration + "\u79d2\r\u91d1\u5e01+" + (int) (coinBonus * 100.0F) + "%";
    }

    // ---- PayManager.handleDriverPay ----
    /** Price to recruit the driver: 100000 for each place after the first. */
    public int getPrice() {
        return id * 100000;
    }
}
