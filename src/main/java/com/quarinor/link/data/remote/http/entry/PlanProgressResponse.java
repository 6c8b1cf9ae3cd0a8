/*
 * Carries the changeplan and tip strings that completeTrainPlanById and updatePhiPlanProgress
 * return inside a CommonResponse; both stay null until set.
 */
package com.quarinor.link.data.remote.http.entry;

public class PlanProgressResponse {
    private String changeplan;
    private String tip;

    public String getChangeplan() {
        return changeplan;
    }

    public void setChangeplan(String changeplan) {
        this.changeplan = changeplan;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
