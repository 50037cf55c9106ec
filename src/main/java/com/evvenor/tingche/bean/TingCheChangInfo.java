/*
 * Describes car parks as a list of lots held directly under obj, with no paging wrapper. Each lot
 * has a name, a distance, the all and free values as text, coordinate strings, and a list of lamp
 * entries that each own a list of spaces with a number and a status. Everything is plain storage,
 * so no count is checked against the spaces actually listed. The three nested lot types are
 * Serializable, so a lot's whole tree can be written out together.
 */
package com.evvenor.tingche.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Car parks near a point: obj is a list of lots. A lot is passed as an Intent extra, so it and
 * its nested lamp and space beans are Serializable. latAndLong entries are "lng,lat".
 */
public class TingCheChangInfo {

    private String msg;
    /**
     * A bare list rather than a paged ObjBean, so getObj returns the lots themselves, or null when
     * unset.
     */
    private List<ObjBean> obj;
    private String status;
    private boolean success;
    private long timestamp;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public static class ObjBean implements Serializable {

        private String name;
        private String distance;
        /**
         * Strings, not ints: the bean does not check that free is at most all or that either
         * parses as a number.
         */
        private String all;
        private String free;
        /**
         * Each entry is one String that the reader must split; the bean stores it as given, so a
         * missing comma or swapped order passes through unnoticed.
         */
        private List<String> latAndLong;
        /**
         * For Java serialization to succeed, the runtime list objects here and in spaceList must
         * themselves be serializable (ArrayList is); the List interface guarantees nothing.
         */
        private List<LightlistBean> lightlist;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getAll() {
            return all;
        }

        public void setAll(String all) {
            this.all = all;
        }

        public String getFree() {
            return free;
        }

        public void setFree(String free) {
            this.free = free;
        }

        public List<String> getLatAndLong() {
            return latAndLong;
        }

        public void setLatAndLong(List<String> latAndLong) {
            this.latAndLong = latAndLong;
        }

        public List<LightlistBean> getLightlist() {
            return lightlist;
        }

        public void setLightlist(List<LightlistBean> lightlist) {
            this.lightlist = lightlist;
        }

        public static class LightlistBean implements Serializable {

            private String lightname;
            private List<SpaceListBean> spaceList;

            public String getLightname() {
                return lightname;
            }

            public void setLightname(String lightname) {
                this.lightname = lightname;
            }

            public List<SpaceListBean> getSpaceList() {
                return spaceList;
            }

            public void setSpaceList(List<SpaceListBean> spaceList) {
                this.spaceList = spaceList;
            }

            public static class SpaceListBean implements Serializable {

                private String spacenumber;
                /**
                 * Free text; no allowed values are enforced.
                 */
                private String pstatus;

                public String getSpacenumber() {
                    return spacenumber;
                }

                public void setSpacenumber(String spacenumber) {
                    this.spacenumber = spacenumber;
                }

                public String getPstatus() {
                    return pstatus;
                }

                public void setPstatus(String pstatus) {
                    this.pstatus = pstatus;
                }
            }
        }
    }
}
