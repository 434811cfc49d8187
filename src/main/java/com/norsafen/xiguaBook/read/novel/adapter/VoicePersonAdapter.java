/*
 * Binds voice entries to rows that show each name, framing the checked entry in red and the rest
 * in gray. The constructor records the first checked index, and setDeChick moves the check from
 * that index to the entry with a given code.
 */
package com.norsafen.xiguaBook.read.novel.adapter;

import android.content.Context;
import android.widget.TextView;

import com.norsafen.xiguaBook.R;
import com.norsafen.xiguaBook.read.novel.base.VoicePerson;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class VoicePersonAdapter extends CommonAdapter<VoicePerson> {

    /**
     * Index into mDatas of the checked entry, or -1 when none is checked.
     */
    private int mSelectedPos = -1;

    public int getmSelectedPos() {
        return mSelectedPos;
    }

    public void setmSelectedPos(int mSelectedPos) {
        this.mSelectedPos = mSelectedPos;
    }

    public VoicePersonAdapter(Context context, List<VoicePerson> datas) {
        super(context, R.layout.adapter_voice_person, datas);
        // Only the first checked entry is recorded; with none checked, the index stays -1.
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isCheck()) {
                mSelectedPos = i;
                break;
            }
        }
    }

    public void setDeChick(String personCode) {

        // Example: A is checked, then the code of C is passed: A is unchecked, the index becomes
        // 2, and C is checked. If no code matches, nothing changes.
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getvPersonCode().equals(personCode)) {
                // no previous selection when nothing was checked initially
                if (mSelectedPos >= 0) {
                    mDatas.get(mSelectedPos).setCheck(false);
                }
                mSelectedPos = i;
                mDatas.get(i).setCheck(true);
                break;
            }
        }
    }

    @Override
    protected void convert(ViewHolder holder, VoicePerson voicePerson, int position) {
        TextView tvVoicePersonName = holder.getView(R.id.tv_voice_person_name);
        tvVoicePersonName.setText(voicePerson.getvPersonName());
        if (voicePerson.isCheck()) {
            tvVoicePersonName.setBackgroundResource(R.drawable.shape_red_frame5);
        } else {
            tvVoicePersonName.setBackgroundResource(R.drawable.shape_gray_frame5);
        }
    }

}
