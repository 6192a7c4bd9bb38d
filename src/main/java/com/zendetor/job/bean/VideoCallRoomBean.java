package com.zendetor.job.bean;

import java.io.Serializable;
import java.util.List;

/** A video interview room as the room-id calls answer it: the interview (or application) id and its room. */
public class VideoCallRoomBean implements Serializable {
    /** The interview id, or the application id for an application's room. */
    private int id;
    /**
     * A string, though the other ids in this class are ints.
     */
    private String job_id;
    /** Null until the room is opened. */
    private String room_id;
    /**
     * Null when the response has no room object.
     */
    private Items items;

    /**
     * The interview or application id, not the room; the room id is items.getId().
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public Items getItems() {
        return items;
    }

    public void setItems(Items items) {
        this.items = items;
    }

    /** The room: its id, its state and who takes part. */
    public static class Items implements Serializable {
        /** The room id. */
        private int id;
        /** 0 or 12 free, 11 the interviewer is not in the room, anything else another candidate is in. */
        private int state;
        /**
         * Null when the response lists no roles. Check it before iterating.
         */
        private List<RolesBean> roles;
        /** The caller's own role, when the server knows it. */
        private RolesBean mine;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public List<RolesBean> getRoles() {
            return roles;
        }

        public void setRoles(List<RolesBean> roles) {
            this.roles = roles;
        }

        public RolesBean getMine() {
            return mine;
        }

        public void setMine(RolesBean mine) {
            this.mine = mine;
        }

        /**
         * One participant of the room.
         */
        public static class RolesBean implements Serializable {
            /** 1 interviewer, 2 candidate. */
            private int role_type;
            private String user_id;
            private String name;

            public int getRole_type() {
                return role_type;
            }

            public void setRole_type(int role_type) {
                this.role_type = role_type;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
