/*
 * Nested response model in which data holds outlist, and each OutlistBean pairs a time label with
 * its ListBean items. The fields are private with getters only, so nothing in these classes
 * assigns them except checkState, which also has a setter.
 */
package com.zenrerix.ticketholder.bean;

import java.util.List;

/**
 * 票夹列表数据：按月分组的发票
 */
public class NetdataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<OutlistBean> outlist;

        public List<OutlistBean> getOutlist() {
            return outlist;
        }

        public static class OutlistBean {
            private String time;
            private List<ListBean> list;

            public String getTime() {
                return time;
            }

            /**
             * Returns the stored list itself, so callers share it; it is null until assigned.
             */
            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                private String a;
                private String b;
                //0 正常，其他 重复
                private int state;
                /**
                 * Defaults to false and is the only field here with a setter.
                 */
                private boolean checkState;

                public String getA() {
                    return a;
                }

                public String getB() {
                    return b;
                }

                public int getState() {
                    return state;
                }

                public boolean isCheckState() {
                    return checkState;
                }

                public void setCheckState(boolean checkState) {
                    this.checkState = checkState;
                }
            }
        }
    }
}
