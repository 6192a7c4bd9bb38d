package com.zendetor.job.bean.event;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/**
 * Resume filters taken from a job (its trade, experience, education, district and site), posted
 * when the company asks for the resumes that match it; a null field resets that filter.
 */
public class ResumeMatchEvent implements LiveEvent {
    /**
     * Each id except site_id has a _value field after it that holds its label; all start null.
     */
    public Integer site_id;
    public Integer regions;
    public String regions_value;
    public Integer info_subarea;
    public String info_subarea_value;
    public Integer work_exp;
    public String work_exp_value;
    public Integer edu;
    public String edu_value;
}
