/*
 * Carries one store's id, name and company name together with a list of agent records, each stored
 * by a setter and returned as is by its getter.
 */
package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

import java.util.List;

public class MyShopAgentModel extends BaseModel {

    private String csStoreName;

    public String getCsStoreName() {
        return csStoreName;
    }

    public void setCsStoreName(String csStoreName) {
        this.csStoreName = csStoreName;
    }

    /**
     * Fields are declared between accessors rather than at the top; Java permits this, so their
     * position has no effect on behaviour.
     */
    private String csStoreId;
    private String csCompanyName;

    public String getCsStoreId() {
        return csStoreId;
    }

    public void setCsStoreId(String csStoreId) {
        this.csStoreId = csStoreId;
    }

    public String getCsCompanyName() {
        return csCompanyName;
    }

    public void setCsCompanyName(String csCompanyName) {
        this.csCompanyName = csCompanyName;
    }

    public List<CsAgentsModel> getCsAgents() {
        return csAgents;
    }

    public void setCsAgents(List<CsAgentsModel> csAgents) {
        this.csAgents = csAgents;
    }

    /**
     * Stays null until setCsAgents runs; the list reference is kept, not copied, so the caller's
     * later edits remain visible.
     */
    private List<CsAgentsModel> csAgents;

    /**
     * Static nested agent record with an id, name and phone, all held as strings that read null
     * until set.
     */
    public static class CsAgentsModel extends BaseModel{
        private String csAgentid;

        public String getCsAgentid() {
            return csAgentid;
        }

        public void setCsAgentid(String csAgentid) {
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

        private String csAgentName;
        private String csAgentPhone;

    }

}
