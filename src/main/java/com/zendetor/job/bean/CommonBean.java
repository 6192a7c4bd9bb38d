/*
 * Holds one Mate of three option lists, and none of the getters on that path return null: getMate
 * builds an empty Mate on its first call, and each Mate list getter builds and keeps an empty
 * ArrayList the same way.
 */
package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The site's common option lists; mate holds the resume qualification options. */
public class CommonBean implements Serializable {
    private Mate mate;

    /**
     * The new Mate is stored, so later calls return the same instance. After setMate(null), the
     * next call builds a fresh empty one.
     */
    public Mate getMate() {
        if (mate == null) {
            mate = new Mate();
        }
        return mate;
    }

    public void setMate(Mate mate) {
        this.mate = mate;
    }

    /** Certificates, class (hyzk) options and language levels. */
    public static class Mate implements Serializable {
        private List<GYPTypeBean> certificate;
        private List<GYPTypeBean> is_class;
        private List<GYPTypeBean> l_level;

        /**
         * All three list getters follow this create-and-keep rule and return the stored list
         * itself, so adding to it changes the bean. The setters keep the caller's list without
         * copying it.
         */
        public List<GYPTypeBean> getCertificate() {
            if (certificate == null) {
                certificate = new ArrayList<>();
            }
            return certificate;
        }

        public void setCertificate(List<GYPTypeBean> certificate) {
            this.certificate = certificate;
        }

        public List<GYPTypeBean> getIs_class() {
            if (is_class == null) {
                is_class = new ArrayList<>();
            }
            return is_class;
        }

        public void setIs_class(List<GYPTypeBean> is_class) {
            this.is_class = is_class;
        }

        public List<GYPTypeBean> getL_level() {
            if (l_level == null) {
                l_level = new ArrayList<>();
            }
            return l_level;
        }

        public void setL_level(List<GYPTypeBean> l_level) {
            this.l_level = l_level;
        }
    }
}
