/*
 * Holds one agent's id, name and phone, each with a plain getter and setter.
 */
package com.renvora.agent.bean;

/**
 * 成交经纪人 Bean 类
 */
public class CSAgentBean {

    public int getCsAgentid() {
        return csAgentid;
    }

    public void setCsAgentid(int csAgentid) {
        this.csAgentid = csAgentid;
    }

    public String getCsAgentName() {
        return csAgentName;
    }

    public void setCsAgentName(String csAgentName) {
        this.csAgentName = csAgentName;
    }

    public String getCsAgentPhone() {
        return csAgentPhone;
    }

    public void setCsAgentPhone(String csAgentPhone) {
        this.csAgentPhone = csAgentPhone;
    }

    /**
     * The id is a primitive int, so an unset id reads as 0 rather than null. Name and phone stay
     * null until set.
     */
    private int csAgentid;
    private String csAgentName;

    private String csAgentPhone;
}
