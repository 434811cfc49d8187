/*
 * Binds each InvitationFriendInfo to a text-only row showing the time the friend came and their
 * user name.
 */
package com.norsafen.xiguaBook.readNative.adapter;

import android.content.Context;

import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.bean.InvitationFriendInfo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 邀请好友 Adapter
 */

public class InvitationFriendAdapter extends CommonAdapter<InvitationFriendInfo> {

    public InvitationFriendAdapter(Context context, List<InvitationFriendInfo> datas) {
        super(context, R.layout.adapter_invitation_friend, datas);
    }

    @Override
    protected void convert(ViewHolder holder, InvitationFriendInfo invitationFriendInfo, int position) {

        holder.setText(R.id.tv_in_friend_time, invitationFriendInfo.getComeTime());
        // The name is prefixed with "邀请好友 ", so user name abc shows "邀请好友 abc".
        holder.setText( R.id.tv_in_friend_name,"邀请好友 "+invitationFriendInfo.getUserName());

    }
}
