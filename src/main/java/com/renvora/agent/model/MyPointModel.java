package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

import java.util.List;

/**
 * A page of the agent's point records (GetPointRecordList, type "1" earned, "-1" spent). The
 * list screens read the rows from "records".
 */
public class MyPointModel extends BaseModel {
    private List<RecordsEntity> records;

    public List<RecordsEntity> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsEntity> records) {
        this.records = records;
    }

    /**
     * One record: what the points were for (type), the points and when (date, time).
     */
    public static class RecordsEntity extends BaseModel {
        private String type;
        private String point;
        private String date;
        private String time;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
