package com.cn.garreren.floorpager.live.entity;

import java.util.List;

/**
 * One channel's programme guide for one day: the reply's entry under the channel's name.
 */
public class JieMuListBean {
    private List<ProgramBean> program;

    public List<ProgramBean> getProgram() {
        return program;
    }

    /**
     * A programme: title t, start st and end et in seconds since the epoch.
     */
    public static class ProgramBean {
        private String t;
        private long st;
        private long et;

        public String getT() {
            return t;
        }

        public long getSt() {
            return st;
        }

        public long getEt() {
            return et;
        }
    }
}
