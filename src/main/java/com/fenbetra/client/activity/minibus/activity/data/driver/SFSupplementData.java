package com.fenbetra.client.activity.minibus.activity.data.driver;

import java.io.Serializable;

/**
 * The driver's supplement check: status 1 when the answer holds datas, which tell whether the
 * driver's papers must be completed, how far the join form got and how it was handed in.
 */
public class SFSupplementData implements Serializable {

    private int status;
    private DatasBean datas;

    public int getStatus() {
        return status;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean implements Serializable {
        private int isSupplement;
        private int businessApplyStatus;
        private int step;
        private int commitType;

        public int getIsSupplement() {
            return isSupplement;
        }

        public int getBusinessApplyStatus() {
            return businessApplyStatus;
        }

        public int getStep() {
            return step;
        }

        public int getCommitType() {
            return commitType;
        }
    }
}
