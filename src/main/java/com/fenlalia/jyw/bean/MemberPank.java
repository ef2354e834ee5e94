/*
 * Holds one membership rank as plain fields: its name, an int level, and month, fee, order and
 * point values named for upgrading, each read and written through a getter and setter with no
 * checks. It implements Serializable, so instances can be written with Java object serialization.
 * Any int left unset reads as 0.
 */
package com.fenlalia.jyw.bean;

import java.io.Serializable;

public class MemberPank implements Serializable {

    /**
     * rankName : 注册会员  等级名称
     * rankLevel : 0   会员等级
     * upgradeMonth : 5 成为会员的时间
     * upgradeFees : 1500  升级所需花费
     * upgradeOrders : 0  升级订单数
     * upgradePoints : 0   升级向所需积分数
     */

    private String rankName;
    private int rankLevel;
    private int upgradeMonth;
    /**
     * The fee is a double, so a value such as 1500 is stored as 1500.0, and adding several fees
     * can pick up small binary rounding errors.
     */
    private double upgradeFees;
    private int upgradeOrders;
    private int upgradePoints;

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public int getRankLevel() {
        return rankLevel;
    }

    public void setRankLevel(int rankLevel) {
        this.rankLevel = rankLevel;
    }

    public int getUpgradeMonth() {
        return upgradeMonth;
    }

    public void setUpgradeMonth(int upgradeMonth) {
        this.upgradeMonth = upgradeMonth;
    }

    public double getUpgradeFees() {
        return upgradeFees;
    }

    public void setUpgradeFees(double upgradeFees) {
        this.upgradeFees = upgradeFees;
    }

    public int getUpgradeOrders() {
        return upgradeOrders;
    }

    public void setUpgradeOrders(int upgradeOrders) {
        this.upgradeOrders = upgradeOrders;
    }

    public int getUpgradePoints() {
        return upgradePoints;
    }

    public void setUpgradePoints(int upgradePoints) {
        this.upgradePoints = upgradePoints;
    }
}
