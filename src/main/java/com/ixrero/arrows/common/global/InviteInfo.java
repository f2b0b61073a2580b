/*
 * Holds one user's invitation record: the user's own invite code, the code of the person who
 * invited them, how many people they have invited, when their free period ends, and the times the
 * record was created and updated. The accessors only get and set values and do no checking. The
 * field names use snake_case while the accessors use camelCase, so anything that binds by field
 * name sees keys such as user_id.
 */
package com.ixrero.arrows.common.global;

public class InviteInfo {
    /**
     * Integer rather than int, so an unset id stays null, while invite_count starts at 0.
     */
    private Integer id;
    private String user_id;
    private String own_invite_code;
    private String inviter_code;
    private int invite_count;
    /**
     * This and the two timestamps below are kept as raw strings; their format is whatever the code
     * that fills them supplies, since nothing here parses them.
     */
    private String free_end_time;
    private String create_data_time;
    private String update_data_time;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUserId() {
        return user_id;
    }

    public void setUserId(String user_id) {
        this.user_id = user_id;
    }

    public String getOwnInviteCode() {
        return own_invite_code;
    }

    public void setOwnInviteCode(String own_invite_code) {
        this.own_invite_code = own_invite_code;
    }

    public String getInviterCode() {
        return inviter_code;
    }

    public void setInviterCode(String inviter_code) {
        this.inviter_code = inviter_code;
    }

    public int getInviteCount() {
        return invite_count;
    }

    public void setInviteCount(int invite_count) {
        this.invite_count = invite_count;
    }

    public String getFreeEndTime() {
        return free_end_time;
    }

    public void setFreeEndTime(String free_end_time) {
        this.free_end_time = free_end_time;
    }

    public String getCreateDataTime() {
        return create_data_time;
    }

    public void setCreateDataTime(String create_data_time) {
        this.create_data_time = create_data_time;
    }

    public String getUpdateDataTime() {
        return update_data_time;
    }

    public void setUpdateDataTime(String update_data_time) {
        this.update_data_time = update_data_time;
    }
}
