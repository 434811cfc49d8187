/*
 * Wires a PersonFragment to its inflated layout. bind looks up twenty views by resource ID, casts
 * each to its field's type and stores it on the target. For nine of those views it also attaches a
 * click listener that forwards the tapped view to the fragment's onClick. unbind clears the same
 * twenty fields, so the fragment holds no view references once its view is torn down. The fragment
 * calls ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView. Bind must
 * therefore run before any field is read, and fields may be null after unbinding.
 */
package com.norsafen.xiguaBook.readNative.fragment;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.read.novel.view.CircleImageView;
import com.norsafen.xiguaBook.readNative.weight.ProgressBar;

/**
 * The bound T lets one binder serve PersonFragment or a subclass. It assigns the target's fields
 * directly, so those fields must stay non-private and in this package.
 */
public class PersonFragment$$ViewBinder<T extends PersonFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout missing any of these IDs makes binding
   * fail, with the quoted description naming the field. castView then checks the found view
   * against the field type. The view pairs do not depend on each other except through the shared
   * local variable.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This local is reused for every lookup. Each listener is attached right after its lookup,
    // while view still points at that widget. Moving a setOnClickListener below the next lookup
    // would attach it to the wrong widget.
    View view;
    view = finder.findRequiredView(source, R.id.iv_person_title_right, "field 'ivPersonTitleRight' and method 'onClick'");
    target.ivPersonTitleRight = finder.castView(view, R.id.iv_person_title_right, "field 'ivPersonTitleRight'");
    // The debouncing listener drops a click that arrives right on the heels of another before
    // calling doClick. doClick hands the tapped view to the fragment's onClick, which switches on
    // its ID. target is final because this anonymous class captures it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.civ_person_head_img, "field 'civPersonHeadImg'");
    target.civPersonHeadImg = finder.castView(view, R.id.civ_person_head_img, "field 'civPersonHeadImg'");
    view = finder.findRequiredView(source, R.id.tv_person_nickname, "field 'tvPersonNickname'");
    target.tvPersonNickname = finder.castView(view, R.id.tv_person_nickname, "field 'tvPersonNickname'");
    view = finder.findRequiredView(source, R.id.tv_person_id, "field 'tvPersonId'");
    target.tvPersonId = finder.castView(view, R.id.tv_person_id, "field 'tvPersonId'");
    view = finder.findRequiredView(source, R.id.iv_person_rmb, "field 'ivPersonRmb'");
    target.ivPersonRmb = finder.castView(view, R.id.iv_person_rmb, "field 'ivPersonRmb'");
    view = finder.findRequiredView(source, R.id.tv_book_rmb_txt, "field 'tvBookRmbTxt'");
    target.tvBookRmbTxt = finder.castView(view, R.id.tv_book_rmb_txt, "field 'tvBookRmbTxt'");
    view = finder.findRequiredView(source, R.id.tv_person_book_rmb, "field 'tvPersonBookRmb'");
    target.tvPersonBookRmb = finder.castView(view, R.id.tv_person_book_rmb, "field 'tvPersonBookRmb'");
    // The add-money text is a click target like the settings icon. Its description names both the
    // field and the method, so a missing view reports both uses.
    view = finder.findRequiredView(source, R.id.tv_person_book_rmb_add, "field 'tvPersonBookRmbAdd' and method 'onClick'");
    target.tvPersonBookRmbAdd = finder.castView(view, R.id.tv_person_book_rmb_add, "field 'tvPersonBookRmbAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_person_book_rmb, "field 'rlPersonBookRmb'");
    target.rlPersonBookRmb = finder.castView(view, R.id.rl_person_book_rmb, "field 'rlPersonBookRmb'");
    view = finder.findRequiredView(source, R.id.ll_person_vip, "field 'llPersonVip' and method 'onClick'");
    target.llPersonVip = finder.castView(view, R.id.ll_person_vip, "field 'llPersonVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_person_read, "field 'llPersonRead' and method 'onClick'");
    target.llPersonRead = finder.castView(view, R.id.ll_person_read, "field 'llPersonRead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_person_consume_record, "field 'tvPersonConsumeRecord' and method 'onClick'");
    target.tvPersonConsumeRecord = finder.castView(view, R.id.tv_person_consume_record, "field 'tvPersonConsumeRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_person_bought_book, "field 'tvPersonBoughtBook' and method 'onClick'");
    target.tvPersonBoughtBook = finder.castView(view, R.id.tv_person_bought_book, "field 'tvPersonBoughtBook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_person_recharge_record, "field 'tvPersonRechargeRecord' and method 'onClick'");
    target.tvPersonRechargeRecord = finder.castView(view, R.id.tv_person_recharge_record, "field 'tvPersonRechargeRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_person_buy_one, "field 'tvPersonBuyOne' and method 'onClick'");
    target.tvPersonBuyOne = finder.castView(view, R.id.tv_person_buy_one, "field 'tvPersonBuyOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_person_customer_service, "field 'tvPersonCustomerService' and method 'onClick'");
    target.tvPersonCustomerService = finder.castView(view, R.id.tv_person_customer_service, "field 'tvPersonCustomerService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last four views get no click handling. They are the scroll container, the badge image
    // and date text that the profile reply updates, and the progress bar that getPersonInfo shows
    // and hides.
    view = finder.findRequiredView(source, R.id.nsv_person, "field 'nsvPerson'");
    target.nsvPerson = finder.castView(view, R.id.nsv_person, "field 'nsvPerson'");
    view = finder.findRequiredView(source, R.id.iv_person_vip_img, "field 'ivPersonVipImg'");
    target.ivPersonVipImg = finder.castView(view, R.id.iv_person_vip_img, "field 'ivPersonVipImg'");
    view = finder.findRequiredView(source, R.id.tv_vip_end_date, "field 'tvVipEndDate'");
    target.tvVipEndDate = finder.castView(view, R.id.tv_vip_end_date, "field 'tvVipEndDate'");
    view = finder.findRequiredView(source, R.id.pb_person_loading, "field 'pbPersonLoading'");
    target.pbPersonLoading = finder.castView(view, R.id.pb_person_loading, "field 'pbPersonLoading'");
  }

  /**
   * Sets all twenty fields back to null. The fragment's response callbacks check each view for
   * null because a network reply can arrive after this has run.
   */
  @Override
  public void unbind(T target) {
    target.ivPersonTitleRight = null;
    target.civPersonHeadImg = null;
    target.tvPersonNickname = null;
    target.tvPersonId = null;
    target.ivPersonRmb = null;
    target.tvBookRmbTxt = null;
    target.tvPersonBookRmb = null;
    target.tvPersonBookRmbAdd = null;
    target.rlPersonBookRmb = null;
    target.llPersonVip = null;
    target.llPersonRead = null;
    target.tvPersonConsumeRecord = null;
    target.tvPersonBoughtBook = null;
    target.tvPersonRechargeRecord = null;
    target.tvPersonBuyOne = null;
    target.tvPersonCustomerService = null;
    target.nsvPerson = null;
    target.ivPersonVipImg = null;
    target.tvVipEndDate = null;
    target.pbPersonLoading = null;
  }
}
