/*
 * Wires the invitation screen's views into an InvitationActivity. bind looks up each view by id in
 * the given source and casts it into the matching field. For the back button, the right title
 * label and both invite buttons, it also attaches a debouncing listener that forwards to the
 * activity's onClick. unbind clears the same nine fields and is the counterpart to call when the
 * views go away.
 */
package com.norsafen.xiguaBook.readNative.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsafen.xiguaBook.R;

public class InvitationActivity$$ViewBinder<T extends InvitationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with the quoted field description if the id is absent from source,
   * so the layout must contain all nine ids before bind is called.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_tittle_back, "field 'ivTittleBack' and method 'onClick'");
    target.ivTittleBack = finder.castView(view, R.id.iv_tittle_back, "field 'ivTittleBack'");
    // The debouncing wrapper drops rapid repeat taps before target.onClick sees them, and onClick
    // then applies its own fast-double-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tittle_name, "field 'tvTittleName'");
    target.tvTittleName = finder.castView(view, R.id.tv_tittle_name, "field 'tvTittleName'");
    view = finder.findRequiredView(source, R.id.tv_tittle_right, "field 'tvTittleRight' and method 'onClick'");
    target.tvTittleRight = finder.castView(view, R.id.tv_tittle_right, "field 'tvTittleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tittle_search, "field 'tvTittleSearch'");
    target.tvTittleSearch = finder.castView(view, R.id.tv_tittle_search, "field 'tvTittleSearch'");
    view = finder.findRequiredView(source, R.id.tv_invitation_num, "field 'tvInvitationNum'");
    target.tvInvitationNum = finder.castView(view, R.id.tv_invitation_num, "field 'tvInvitationNum'");
    view = finder.findRequiredView(source, R.id.tv_to_in_friend, "field 'tvToInFriend' and method 'onClick'");
    target.tvToInFriend = finder.castView(view, R.id.tv_to_in_friend, "field 'tvToInFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llNoInFriend gets no listener; the activity only toggles its visibility.
    view = finder.findRequiredView(source, R.id.ll_no_in_friend, "field 'llNoInFriend'");
    target.llNoInFriend = finder.castView(view, R.id.ll_no_in_friend, "field 'llNoInFriend'");
    view = finder.findRequiredView(source, R.id.rv_invitation_friend, "field 'rvInvitationFriend'");
    target.rvInvitationFriend = finder.castView(view, R.id.rv_invitation_friend, "field 'rvInvitationFriend'");
    view = finder.findRequiredView(source, R.id.tv_to_in_friend_too, "field 'tvToInFriendToo' and method 'onClick'");
    target.tvToInFriendToo = finder.castView(view, R.id.tv_to_in_friend_too, "field 'tvToInFriendToo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Drops the references to the bound views. Listeners set in bind stay on the views themselves
   * and are not removed here.
   */
  @Override public void unbind(T target) {
    target.ivTittleBack = null;
    target.tvTittleName = null;
    target.tvTittleRight = null;
    target.tvTittleSearch = null;
    target.tvInvitationNum = null;
    target.tvToInFriend = null;
    target.llNoInFriend = null;
    target.rvInvitationFriend = null;
    target.tvToInFriendToo = null;
  }
}
