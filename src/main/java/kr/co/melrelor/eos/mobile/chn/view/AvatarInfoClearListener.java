package kr.co.melrelor.eos.mobile.chn.view;

import android.view.View;
import android.widget.RadioGroup;

/**
 * 툴팁이 닫히면 선택된 라디오 그룹의 선택을 해제한다.
 */
class AvatarInfoClearListener implements TooltipAction {
    /** 아바타 정보 뷰를 통제할 수 있는 객체 */
    final AvatarInfoView avatarInfoView;

    /* package */AvatarInfoClearListener(AvatarInfoView avatarInfoView) {
        this.avatarInfoView = avatarInfoView;
    }

    @Override
    public void onTooltipAction() {
        // 0 means no group is selected. Only an exact RadioGroup is cleared; subclasses are
        // skipped.
        if (avatarInfoView.selectedGroupId != 0) {
            View view = avatarInfoView.findViewById(avatarInfoView.selectedGroupId);
            if (view.getClass() == RadioGroup.class) {
                ((RadioGroup) view).clearCheck();
            }
        }
    }
}
